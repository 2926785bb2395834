import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The program's menu bar. The console hands it every key press and, while it has the focus, the
 * listener that carries out the Edit commands and Print Console.
 */
final class KeyTarget extends JMenuBar {
   private final AppBase app;

   private ActionListener actionListener;

   public KeyTarget(AppBase app) {
      this.app = app;
      JMenu file = new JMenu("File");
      file.add(item("Export Applet", 0));
      file.add(item("Submit Project", 0));
      file.add(item("Print Console", 0));
      JMenu edit = new JMenu("Edit");
      edit.add(item("Cut", KeyEvent.VK_X));
      edit.add(item("Copy", KeyEvent.VK_C));
      edit.add(item("Paste", KeyEvent.VK_V));
      edit.add(item("Select All", KeyEvent.VK_A));
      edit.add(item("Previous Command", KeyEvent.VK_P));
      edit.add(item("Next Command", KeyEvent.VK_S));
      add(file);
      add(edit);
   }

   private JMenuItem item(String name, int key) {
      JMenuItem item = new JMenuItem(name);
      if (key != 0) {
         item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK));
      }
      item.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if (command.equals("Export Applet") || command.equals("Submit Project")) {
               new Thread(new ExportTask(app, command)).start();
            } else if (actionListener != null) {
               actionListener.actionPerformed(e);
            }
         }
      });
      return item;
   }

   /**
    * Sets where the Edit commands and Print Console go; null while the console has no focus.
    */
   public void setActionListener(ActionListener listener) {
      actionListener = listener;
   }

   /**
    * Fires the menu item whose accelerator matches a key press.
    */
   public void handleKey(KeyEvent event) {
      KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(event);
      for (int m = 0; m < getMenuCount(); m++) {
         JMenu menu = getMenu(m);
         for (int i = 0; i < menu.getItemCount(); i++) {
            if (stroke.equals(menu.getItem(i).getAccelerator())) {
               menu.getItem(i).doClick(0);
            }
         }
      }
   }
}
