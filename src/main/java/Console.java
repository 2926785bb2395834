import java.awt.Color;
import java.awt.Component;
import java.awt.PrintJob;
import java.io.BufferedReader;

/**
 * A text console: styled output, line input (from a script reader first, then the keyboard), the
 * edit commands and printing. Implemented by ConsolePane (window) and ConsoleInput (standard
 * streams).
 */
interface Console {
   public void setKeyTarget(KeyTarget target);

   public void setCommandHandler(CommandHandler handler);

   public void write(String s, int style);

   public String readInput();

   public void setInputReader(BufferedReader reader);

   public void clear();

   public String getText();

   public Component getScrollPane();

   public Component getTextPane();

   public void copySelection();

   public void copyOutput();

   public void paste();

   public void selectAll();

   public void focus();

   public void print(PrintJob job);

   public void setInputFontStyle(int style);

   public void setInputColor(Color color);

   public void setOutputFontStyle(int style);

   public void setOutputColor(Color color);

   /**
    * Puts s in place of the line being typed.
    */
   public void replaceInput(String s);
}
