import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * The dialog that asks where to save an exported or submitted file.
 */
final class ExportDialog extends FileDialog {
   public ExportDialog(AppBase app) {
      super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, app), "Save", FileDialog.SAVE);
   }

   /**
    * Shows the dialog and waits for it to close.
    * 
    * @return the chosen file, or null when cancelled
    */
   public File getContent() {
      setVisible(true);
      return getFile() == null ? null : new File(getDirectory(), getFile());
   }
}
