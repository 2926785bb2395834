/**
 * Reads lines from a ConsolePane.
 */
final class LineReader {
   private final ConsolePane pane;

   public LineReader(ConsolePane pane) {
      this.pane = pane;
   }

   /**
    * @return the next line typed into the pane, or read from its input reader
    */
   public final String readLine() {
      return pane.readLine();
   }
}
