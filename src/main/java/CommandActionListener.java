import java.awt.Frame;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Carries out the Edit menu's commands and Print Console on a handler's console.
 */
final class CommandActionListener implements ActionListener {
   private final CommandHandler handler;

   public CommandActionListener(CommandHandler handler) {
      this.handler = handler;
   }

   /**
    * Carries out the command named by the event's action command.
    */
   public void actionPerformed(ActionEvent e) {
      Console console = handler.getConsole();
      String command = e.getActionCommand();
      if (command.equals("Cut")) {
         console.copySelection();
      } else if (command.equals("Copy")) {
         console.copyOutput();
      } else if (command.equals("Paste")) {
         console.paste();
      } else if (command.equals("Select All")) {
         console.selectAll();
      } else if (command.equals("Previous Command")) {
         handler.previousCommand();
      } else if (command.equals("Next Command")) {
         handler.nextCommand();
      } else if (command.equals("Print Console")) {
         Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, handler);
         PrintJob job = Toolkit.getDefaultToolkit().getPrintJob(frame, command, null);
         // null when cancelled, or when there is no printer
         if (job != null) {
            console.print(job);
         }
      }
   }
}
