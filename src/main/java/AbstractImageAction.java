import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Base for menu, cursor and button actions: a Swing action that can also follow a checkbox and,
 * while it is selected, receive mouse events from thePanel. It compares by sort order, then name,
 * so sorted sets list actions in menu order.
 */
public abstract class AbstractImageAction extends AbstractAction implements ItemListener, MouseListener, MouseMotionListener, Comparable {

    /**
     * The panel for which the action will be performed.  This might
     * not be set for your action -- e.g. a window close or exit
     * action.
     */
    protected JPanel thePanel = null;
    
    /**
     * The file menu is organized into groups.  Similar commands should
     * sort together.  In addition, the menu should be in the order
     * About, Open, Save, Print, Exit.
     */
    public static final int ABOUT_GROUP =  0;
    /**
     * Groups are spaced by ten so related actions can take the values between them and still sort
     * inside their group.
     */
    public static final int OPEN_GROUP  = 10;
    public static final int SAVE_GROUP  = 20;
    public static final int PRINT_GROUP = 80;
    public static final int EXIT_GROUP  = 90;

    public AbstractImageAction(String name) {
        super(name);
    }

    public AbstractImageAction(String name, Icon icon) {
        super(name, icon);
    }

    public AbstractImageAction(JPanel thePanel, String name) {
        super(name);
        this.thePanel = thePanel;
    }

    public AbstractImageAction(JPanel thePanel, String name, Icon icon) {
        super(name, icon);
        this.thePanel = thePanel;
    }

    public void setPreferredMenu(String menuName) {
        putValue("PreferredMenu", menuName);
    }

    /**
     * Stored under "SortOrder" in the action's value table, where getSortOrder reads it back.
     */
    public void setSortOrder(int order) {
        putValue("SortOrder", new Integer(order));
    }

    public String getPreferredMenu() {
        return (String) getValue("PreferredMenu");
    }

    /**
     * Return the sort order for this action.  Sort order is used to
     * sort the set of actions before going into the menu.
     */
    public int getSortOrder() {
        Object oi = getValue("SortOrder");
        if (oi == null) {
            // An action with no sort order sorts after every action that has one.
            return Integer.MAX_VALUE;
        } else {
            return ((Integer) oi).intValue();
        }
    }

    /**
     * For debugging purposes, we'll print the command to the console ...
     */
    public void actionPerformed(ActionEvent e) {
        System.out.println(e.getActionCommand());
    }

    /**
     * You are likely to want to override these methods, they are here
     * if you want to trap mouse events.
     */
    public void mouseClicked(MouseEvent e) { }
    
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }

    public void mouseDragged(MouseEvent e) { }
    public void mouseMoved(MouseEvent e) { }

    /**
     * For debugging purpose, we'll print the item's name to the console
     */
    public void itemStateChanged(ItemEvent ie) {
        Object item = ie.getItem();
        String selectState = (ie.getStateChange() == ItemEvent.SELECTED) ? " selected" : " unselected";
        if (item instanceof AbstractButton) {
            String command = ((AbstractButton) item).getActionCommand();
            System.out.println(command + selectState);
        } else {
            System.out.println(ie.getItem() + selectState);
        }
        
        /*
         * If an action is a checkbox action, we register as a
         * mouse listener on the panel when the user selects the
         * checkbox, and remove the listener when the user unselects it.
         */
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            // Needs thePanel set by a panel-taking constructor. Otherwise selecting the checkbox
            // fails here.
            thePanel.addMouseListener(this);
            thePanel.addMouseMotionListener(this);
        } else {
            thePanel.removeMouseListener(this);
            thePanel.removeMouseMotionListener(this); 
        }
    }

    /**
     * Compare by sort order, then by name.  This is used to sort
     * actions into menu groups.
     */
    public int compareTo(Object o) {
        // Throws ClassCastException when compared with anything other than an AbstractImageAction.
        AbstractImageAction other = (AbstractImageAction) o;
        int myOrder = getSortOrder();
        int otherOrder = other.getSortOrder();
        if (myOrder == otherOrder) {
            // Same order falls back to the "Name" value. Equal order and equal name give 0, so a
            // sorted set keeps only the first such action.
            return ((String) getValue("Name")).compareTo((String) other.getValue("Name"));
        } else {
            // Negative when this action sorts first. For example, OPEN_GROUP against SAVE_GROUP
            // gives 10 - 20 = -10.
            return myOrder - otherOrder;
        }
    }
}
