/*
 * Tests drive a console through Ctrl-key shortcuts and through its print routine. The first test
 * gives the console focus, then takes it away temporarily (the true flag in FocusEvent). It reads
 * typed lines through a handler's background read and checks how each shortcut changes the console
 * text and the system clipboard. The second test passes print a fake PrintJob whose pages record
 * each drawn string and when they are disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.DebugGraphics;

import org.junit.Test;

public class MenuTest {
   /**
    * Presses the key with Ctrl held down, using the ConsoleTest helper.
    */
   private static void control(Console console, int key) {
      ConsoleTest.press(console, key, InputEvent.CTRL_DOWN_MASK);
   }

   private static String clipboard() throws Exception {
      // The cast holds because stringFlavor data is always a String.
      return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
   }

   @Test
   public void shortcutsReachTheConsoleThroughTheMenuBar() throws Exception {
      CommandHandler handler = new Boggle().getHandler();
      Console console = handler.getConsole();
      // the console gains the focus: the menu bar's items now act on it
      ((FocusListener) console).focusGained(new FocusEvent(console.getTextPane(), FocusEvent.FOCUS_GAINED));
      // and keeps them while an open menu takes the focus for a while
      ((FocusListener) console).focusLost(new FocusEvent(console.getTextPane(), FocusEvent.FOCUS_LOST, true));
      handler.write("Word: ");
      FutureTask<String> line = ConsoleTest.read(handler);
      ConsoleTest.type(console, "first\n");
      assertEquals("first", line.get(5, TimeUnit.SECONDS));

      line = ConsoleTest.read(handler);
      ConsoleTest.type(console, "x");
      // Waits up to 500 × 10 ms = 5 s for the typed "x" to show, since a key may reach the text
      // only after a delay.
      for (int i = 0; i < 500 && !console.getText().endsWith("x"); i++) {
         Thread.sleep(10);
      }
      // Ctrl+P replaces the pending "x" with the earlier line "first".
      control(console, KeyEvent.VK_P);
      assertEquals("Word: first\nfirst", console.getText());
      // Ctrl+S removes the pending input and keeps the finished first line.
      control(console, KeyEvent.VK_S);
      assertEquals("Word: first\n", console.getText());
      control(console, KeyEvent.VK_P);
      // Cut takes the whole selection, but only the typed line leaves the console
      control(console, KeyEvent.VK_A);
      control(console, KeyEvent.VK_X);
      // The clipboard holds the prompt and the finished line as well, not just the typed part.
      assertEquals("Word: first\nfirst", clipboard());
      assertEquals("Word: first\n", console.getText());
      control(console, KeyEvent.VK_A);
      control(console, KeyEvent.VK_C);
      // Copy now finds no "first", because the cut removed it.
      assertEquals("Word: first\n", clipboard());
      ConsoleTest.type(console, "again\n");
      // The read started before the shortcuts completes with just "again", so none of the edited
      // text reached it.
      assertEquals("again", line.get(5, TimeUnit.SECONDS));
   }

   @Test
   public void printDrawsTheLinesAndStartsANewPageWhenOneIsFull() {
      Console console = new CommandHandler().getConsole();
      console.write("one\ntwo\nthree\nfour\n", 2);
      Component pane = console.getTextPane();
      int lineHeight = pane.getFontMetrics(pane.getFont()).getHeight();
      List<List<String>> pages = new ArrayList<List<String>>();
      // a printer whose pages are images, three lines high
      console.print(new PrintJob() {
         public Graphics getGraphics() {
            List<String> page = new ArrayList<String>();
            pages.add(page);
            return new DebugGraphics(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).getGraphics()) {
               public void drawString(String s, int x, int y) {
                  page.add(s);
                  super.drawString(s, x, y);
               }

               // disposing a page sends it to the printer
               public void dispose() {
                  page.add("sent");
                  super.dispose();
               }
            };
         }

         public Dimension getPageDimension() {
            // The height is three line heights plus 72 points, and the resolution below is 72, so
            // the test expects three lines per page.
            return new Dimension(200, 72 + 3 * lineHeight);
         }

         public int getPageResolution() {
            return 72;
         }

         public boolean lastPageFirst() {
            return false;
         }

         public void end() {
            // The null records that the job ended after its last page.
            pages.add(null);
         }
      });
      // The four lines split into pages of three and one, each closed by "sent", followed by the
      // null from end.
      assertEquals(Arrays.asList(Arrays.asList("one", "two", "three", "sent"), Arrays.asList("four", "sent"), null), pages);
   }
}
