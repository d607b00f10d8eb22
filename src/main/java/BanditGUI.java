/*
 * Builds the main window: a scrolling grid with the source image panel and a banded panel over its
 * model, and a menu bar merged from the window's own actions and each panel's actions. Menus
 * appear in the order their names are first seen, starting with File, and each keeps its actions
 * in a TreeSet, so items follow the actions' ordering and any that compare equal keep only the
 * first.
 */
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

public class BanditGUI extends JFrame implements MenuPanel {
  private PrintFormatter formatter;

  private BanditGUIActionSet guiActors;

  // the join image panel, which the printed page shows
  private ImagePanel joinPanel;

  /**
   * Parallel lists: index i holds a menu name and the set of actions for that menu.
   */
  private ArrayList definedMenus;
  private ArrayList definedMenuItems; // ArrayList<TreeSet<AbstractImageAction>>

  public BanditGUI(String sourceImage) {
    super();
    setTitle("Bandit - Source and Join Images");
    formatter = new PrintFormatter(this);
    List images = new ArrayList();
    images.add(new SourceImagePanel(sourceImage));
    // The banded panel is built over the source panel's model, so the source panel must be created
    // first.
    images.add(new BandedImagePanel(((ImagePanel)images.get(0)).getModel()));
    joinPanel = (ImagePanel)images.get(1);
    JScrollPane p = new JScrollPane(new ImagePanelGrid(images));
    getContentPane().add(p);
    definedMenus = new ArrayList();
    definedMenus.add("File");
    definedMenuItems = new ArrayList();
    for (int i = 0; i < definedMenus.size(); i++) {
      definedMenuItems.add(new TreeSet());
    }
    guiActors = new BanditGUIActionSet(this);
    // file menu items for gui
    this.integrateMenuActions(this);
    // The window's own actions go in before any panel's, and panels in grid order, which fixes the
    // order new menu names are appended.
    for (Iterator i = images.iterator(); i.hasNext();) {
      this.integrateMenuActions((ImagePanel)i.next());
    }
    for (int i = 0; i < definedMenus.size(); i++) {
      JMenu m = new JMenu((String)definedMenus.get(i));
      TreeSet menuItems = (TreeSet)definedMenuItems.get(i);
      for (Iterator j = menuItems.iterator(); j.hasNext();) {
        m.add(new JMenuItem((Action)j.next()));
      }
      // menuBar is set by its field initializer, which runs before this constructor body.
      menuBar.add(m);
    }
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    setLocation(10,10); // top left
    setJMenuBar(menuBar);
    pack();
    setVisible(true);
  }

  // implement MenuPanel

  public void renderVisionPage(Graphics g) {
    // Printing and preview render only the join image, sized by the join model's image dimensions.
    joinPanel.renderImage(g);
  }

  public int getRenderedWidth() {
    return joinPanel.getModel().getImageWidth();
  }

  public int getRenderedHeight() {
    return joinPanel.getModel().getImageHeight();
  }

  public PrintFormatter getPrintFormatter() {
    return formatter;
  }
  
  public Set getMenuActions() {
    return guiActors.getMenuActions();
  }

  // the mini menu manager for this gui

  private JMenuBar menuBar = new JMenuBar();

  private void integrateMenuActions(MenuPanel panel) {
    Set s = panel.getMenuActions();
    if (s == null) {
      return;
    }
    for (Iterator i = s.iterator(); i.hasNext();) {
      // process
      AbstractImageAction a = (AbstractImageAction)i.next();
      String menuName = a.getPreferredMenu();
      int menuIndex = 0;
      // Linear search; if no name matches, menuIndex ends equal to the size, which is the index
      // the new menu then gets.
      for (; menuIndex < definedMenus.size(); menuIndex++) {
        if (menuName.equals(definedMenus.get(menuIndex))) {
          break;
        }
      }
      if (menuIndex == definedMenus.size()) {
        // new menu name
        definedMenus.add(menuName);
        definedMenuItems.add(new TreeSet());
      }
      // add menu item
      ((TreeSet)definedMenuItems.get(menuIndex)).add(a);
    }
  }

}
