/**
 * Writes styled text into a ConsolePane.
 */
final class OutputWriter {
   private final ConsolePane pane;

   public OutputWriter(ConsolePane pane) {
      this.pane = pane;
   }

   /**
    * Puts text in the pane's output, in the given style.
    */
   public final void write(String s, int style) {
      pane.appendOutput(s, style);
   }
}
