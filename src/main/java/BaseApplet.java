import java.awt.BorderLayout;
import java.awt.Font;

public abstract class BaseApplet extends AppBase {
   /**
    * Places the command handler panel in the centre and lays it out again.
    */
   public BaseApplet() {
      // show the command handler panel
      add(getHandler(), BorderLayout.CENTER);
      validate();
   }

   /**
    * Does nothing.
    */
   @Override
   public void run() {
   }

   /*
    * Does nothing.
    */
   @Override
   public void init() {
   }

   /**
    * How to construct this panel
    * 
    * @return the panel appropriate for this level of the application
    */
   @Override
   protected final CommandHandler createPanel() {
      return new CommandHandler();
   }

   /**
    * Scales the font and applies it to the command handler, if present, and
    * to this applet.
    */
   @Override
   public void setFont(Font f) {
      // The handler may be absent here. In that case only this applet receives the font.
      CommandHandler handler = getHandler();
      // The same scaled font goes to both the handler and the applet so their text matches.
      f = AppUtil.scaleFont(f);
      if (handler != null) {
         handler.setFont(f);
      }
      super.setFont(f);
   }
}
