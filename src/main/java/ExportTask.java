/*
 * Opens an ExportDialog and hands its content to AppUtil.export or AppUtil.submit, chosen by the
 * action string. Any exception hides the dialog and reports an error to the owner's channel, or
 * failing that its handler, or failing that CommandHandler.defaultChannel.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

final class ExportTask implements Runnable {
   private AppBase owner;

   private String action;

   public ExportTask(AppBase owner, String action) {
      this.owner = owner;
      this.action = action;
   }

   public final void run() {
      ExportDialog d = new ExportDialog(owner);
      try {
         // Any action other than these two strings only creates the dialog and does nothing more.
         if (action.equals("Export Applet")) {
            AppUtil.export(owner, d.getContent());
         } else if (action.equals("Submit Project")) {
            AppUtil.submit(owner, d.getContent());
         }
      } catch (Exception e) {
         d.setVisible(false);
         // fall back to the handler, then to the default channel
         TextChannel channel = owner.getChannel();
         if (channel == null) {
            channel = owner.getHandler();
         }
         if (channel == null) {
            channel = CommandHandler.defaultChannel;
         }
         String errorMessage = e.getMessage();
         // ConsoleException messages are shown as they are; other exceptions are shown as their
         // toString text plus the top stack frame.
         if (!(e instanceof ConsoleException)) {
            errorMessage = e + "";
            StringWriter s = new StringWriter();
            PrintWriter p = new PrintWriter(s);
            e.printStackTrace(p);
            p.close();
            BufferedReader r;
            try {
               // append the first stack frame line to the message
               r = new BufferedReader(new StringReader(s.toString()));
               // This skips the header line that printStackTrace writes first, so the next
               // readLine returns the top frame.
               r.readLine();
               errorMessage += r.readLine();
            } catch (IOException ee) {
            }
         }
         channel.writeError(errorMessage);
      }
   }
}
