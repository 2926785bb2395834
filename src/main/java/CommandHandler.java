import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The panel that holds a Console and offers it as a TextChannel, remembering the lines read for the
 * Previous and Next Command history.
 */
public class CommandHandler extends JPanel implements TextChannel {
   /**
    * The console on the standard streams.
    */
   public static final CommandHandler defaultChannel = new ConsoleMode();

   private final Console console;

   private final List<String> history = new ArrayList<String>();

   private int historyIndex;

   /**
    * Creates the console, hands it this handler and lets its scroll pane, if any, fill the panel.
    */
   public CommandHandler() {
      super(new BorderLayout());
      console = createSession();
      console.setCommandHandler(this);
      if (console.getScrollPane() != null) {
         add(console.getScrollPane(), BorderLayout.CENTER);
      }
   }

   /**
    * How to construct the console
    * 
    * @return a new console for this handler
    */
   protected Console createSession() {
      return new ConsolePane();
   }

   final Console getConsole() {
      return console;
   }

   /**
    * Hands the menu bar to the console.
    */
   public void bindTarget(KeyTarget target) {
      console.setKeyTarget(target);
   }

   /**
    * Sets the font of this panel and of the console's text pane.
    */
   @Override
   public void setFont(Font f) {
      super.setFont(f);
      // JPanel's constructor sets a font before the console exists.
      if (console != null && console.getTextPane() != null) {
         console.getTextPane().setFont(f);
      }
   }

   /**
    * Puts the line read before the one shown in place of the line being typed.
    */
   public void previousCommand() {
      if (historyIndex > 0) {
         console.replaceInput(history.get(--historyIndex));
      }
   }

   /**
    * Puts the line read after the one shown in place of the line being typed; past the newest, the
    * typed line is empty.
    */
   public void nextCommand() {
      if (historyIndex < history.size()) {
         historyIndex++;
      }
      console.replaceInput(historyIndex < history.size() ? history.get(historyIndex) : "");
   }

   /**
    * Writes s in the console's output style.
    */
   public void write(String s) {
      console.write(s, 2);
   }

   public void writeLine(String s) {
      write(s + "\n");
   }

   public void writeObject(Object object) {
      write(String.valueOf(object));
   }

   public void writeError(String s) {
      writeLine(s);
   }

   /**
    * Focuses the console and reads a line, remembering it for the history.
    */
   public String readLine() {
      console.focus();
      String line = console.readInput();
      history.add(line);
      historyIndex = history.size();
      return line;
   }

   public String readPrompt(String s) {
      write(s);
      return readLine();
   }

   public void flush() {
      System.out.flush();
   }
}
