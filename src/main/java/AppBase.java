import javax.swing.JApplet;

/**
 * An applet whose centre is a command handler's console, with the program's menu bar; start() runs
 * the program on its own thread.
 */
public abstract class AppBase extends JApplet implements Runnable {
   private final CommandHandler handler;

   /**
    * Keeps the panel that createPanel() builds and gives it the menu bar.
    */
   public AppBase() {
      handler = createPanel();
      KeyTarget target = new KeyTarget(this);
      setJMenuBar(target);
      getHandler().bindTarget(target);
   }

   /**
    * How to construct this panel
    * 
    * @return the panel appropriate for this level of the application
    */
   protected abstract CommandHandler createPanel();

   /**
    * @return the command handler, or null while the constructor has not yet made it
    */
   public CommandHandler getHandler() {
      return handler;
   }

   /**
    * @return the channel the program's text goes through
    */
   public TextChannel getChannel() {
      return handler;
   }

   /**
    * Runs the program on a new thread.
    */
   @Override
   public void start() {
      new Thread(this).start();
   }
}
