/*
 * Runs the File menu's Export Applet and Submit Project through ExportTask as a user would: the
 * applet is shown in a frame and the task runs on its own thread. The test then finds the task's
 * save dialog among the open windows, fills in the file, closes the dialog and checks what was
 * written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Runs a File menu action of an applet in a window, choosing file in the action's own dialog.
    */
   private static void runAction(Boggle applet, String action, File file) throws Exception {
      JFrame frame = new JFrame();
      frame.add(applet);
      frame.pack();
      frame.setVisible(true);
      Thread task = new Thread(new ExportTask(applet, action));
      task.start();
      FileDialog dialog = null;
      // Polls every 10 ms, for up to about 10 seconds, until the dialog is showing.
      for (int i = 0; i < 1000 && dialog == null; i++) {
         Thread.sleep(10);
         for (Window window : Window.getWindows()) {
            if (window instanceof ExportDialog && window.isShowing()) {
               dialog = (FileDialog) window;
            }
         }
      }
      assertNotNull(dialog);
      dialog.setDirectory(file.getParent());
      dialog.setFile(file.getName());
      // Hiding the dialog ends getContent's wait, and getContent then reads the directory and name
      // set above.
      dialog.setVisible(false);
      task.join(10000);
      frame.dispose();
   }

   @Test
   public void exportWritesARunnableJarOfTheProgram() throws Exception {
      File file = new File(folder.getRoot(), "boggle-export.jar");
      runAction(new Boggle(), "Export Applet", file);
      try (JarFile jar = new JarFile(file)) {
         assertEquals("Boggle", jar.getManifest().getMainAttributes().get(Attributes.Name.MAIN_CLASS));
         // When run from a classes folder, export packs with an empty prefix, so the class files
         // sit at the jar's root.
         assertNotNull(jar.getEntry("Boggle.class"));
         assertNotNull(jar.getEntry("BoggleModel.class"));
      }
   }

   @Test
   public void submitWithoutASourceFolderReportsItOnTheConsole() throws Exception {
      String workingDirectory = System.getProperty("user.dir");
      // submit reads user.dir on each call, so pointing it at the empty temporary folder leaves no
      // src folder to find.
      System.setProperty("user.dir", folder.getRoot().getPath());
      try {
         Boggle applet = new Boggle();
         File file = new File(folder.getRoot(), "project.zip");
         runAction(applet, "Submit Project", file);
         // Calling submit directly throws the same exception, which gives the message the task is
         // expected to have written to the console, followed by a newline; no zip is created
         // because the check comes before the output stream opens.
         String message = assertThrows(ConsoleException.class, () -> AppUtil.submit(applet, file)).getMessage();
         assertEquals(message + "\n", applet.getHandler().getConsole().getText());
         assertFalse(file.exists());
      } finally {
         System.setProperty("user.dir", workingDirectory);
      }
   }
}
