/**
 * Writes styled text into a ConsolePane.
 */
final class OutputWriter {
   private final ConsolePane pane;

   public OutputWriter(ConsolePane pane) {
      this.pane = pane;
   }

   public final void write(String s, int style) {
      pane.appendOutput(s, style);
   }
}
