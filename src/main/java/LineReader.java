/**
 * Reads lines from a ConsolePane.
 */
final class LineReader {
   private final ConsolePane pane;

   public LineReader(ConsolePane pane) {
      this.pane = pane;
   }

   public final String readLine() {
      return pane.readLine();
   }
}
