/*
 * Tests the console's line input and its style rules. A CommandHandler built with no arguments has
 * the window console, which the tests drive by calling its key listener methods directly while a
 * second thread blocks in readLine; ConsoleMode is the standard-stream console. Reads must take a
 * script reader's lines first and echo them, then go on to the keyboard or standard input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ConsoleTest {
   /** Reads a line through the handler on a thread of its own, as the program's game thread does. */
   static FutureTask<String> read(CommandHandler handler) {
      // The spin ends once the reader thread is WAITING, blocked for keys, or has already
      // finished, as when a script line answered the read at once.
      FutureTask<String> line = new FutureTask<String>(handler::readLine);
      Thread reader = new Thread(line);
      reader.start();
      // until the read waits for keys
      while (reader.getState() != Thread.State.WAITING && !line.isDone()) {
         Thread.yield();
      }
      return line;
   }

   // Key events go straight to the console, the text pane's key listener: a window without the
   // focus would not hand them on.
   static void type(Console console, String keys) {
      Component pane = console.getTextPane();
      for (char c : keys.toCharArray()) {
         ((KeyListener) console).keyTyped(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
      }
   }

   static void press(Console console, int code, int modifiers) {
      Component pane = console.getTextPane();
      ((KeyListener) console).keyPressed(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
   }

   @Test
   public void typedLineComesBackAfterTheOutput() throws Exception {
      CommandHandler handler = new CommandHandler();
      Console console = handler.getConsole();
      handler.write("Word: ");
      FutureTask<String> line = read(handler);
      // Backspace removes c, Left puts the caret between a and b, X is inserted there, and the
      // newline ends the line: abc, then ab, then aXb.
      type(console, "abc\b");
      press(console, KeyEvent.VK_LEFT, 0);
      type(console, "X\n");
      assertEquals("aXb", line.get(5, TimeUnit.SECONDS));
      // The prompt and the echoed input share one text, in the order they happened.
      assertEquals("Word: aXb\n", console.getText());
   }

   /**
    * The timeout ends the test if a read never returns, so the test cannot hang.
    */
   @Test(timeout = 10000)
   public void scriptLinesComeFirstAndAreEchoedThenTheKeyboardGoesOn() throws Exception {
      CommandHandler window = new CommandHandler();
      window.getConsole().setInputReader(new BufferedReader(new StringReader("one\n")));
      assertEquals("one", window.readLine());
      FutureTask<String> line = read(window);
      // a script that is already at its end gives no line to the waiting read
      window.getConsole().setInputReader(new BufferedReader(new StringReader("")));
      type(window.getConsole(), "two\n");
      assertEquals("two", line.get(5, TimeUnit.SECONDS));
      // The script line is echoed just like typed input.
      assertEquals("one\ntwo\n", window.getConsole().getText());

      InputStream in = System.in;
      // Standard input is swapped for a stream and restored in finally, so later tests read the
      // real one.
      System.setIn(new ByteArrayInputStream("two\n".getBytes()));
      try {
         CommandHandler terminal = new ConsoleMode();
         terminal.getConsole().setInputReader(new BufferedReader(new StringReader("one\n")));
         assertEquals("one", terminal.readLine());
         assertEquals("two", terminal.readLine());
         // the end of standard input gives an empty line
         assertEquals("", terminal.readLine());
         // On the terminal only the script line appears in the console's text; the line from
         // standard input does not.
         assertEquals("one\n", terminal.getConsole().getText());
      } finally {
         System.setIn(in);
      }
   }

   @Test
   public void stylesAndColoursCannotChangeOnceIoHasStarted() {
      Console console = new CommandHandler().getConsole();
      // Setting a colour before any output is allowed; after the first write, every style and
      // colour setter throws.
      console.setInputColor(Color.BLUE);
      console.write("x", 2);
      assertThrows(ConsoleException.class, () -> console.setInputFontStyle(Font.BOLD));
      assertThrows(ConsoleException.class, () -> console.setInputColor(Color.RED));
      assertThrows(ConsoleException.class, () -> console.setOutputFontStyle(Font.BOLD));
      assertThrows(ConsoleException.class, () -> console.setOutputColor(Color.RED));
   }
}
