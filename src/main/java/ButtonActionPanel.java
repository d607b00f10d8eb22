import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/** makes a default "vertical button column" for performing actions.
 * Assumes each button goes in column 0, and that the rows are numbered
 * consecutively from 0.
 */

public class ButtonActionPanel extends JPanel {
  private int buttonRow;
  private GridBagConstraints bag;

  /** builds a vertical button column from an ordered set. */
  public ButtonActionPanel(Set actions) {
    // Zero weights keep buttons at their preferred height; fill BOTH stretches each to the widest
    // in the column.
    this.setLayout(new GridBagLayout());
    bag = new GridBagConstraints();
    bag.insets = new Insets(3,3,3,3);
    bag.weightx = 0;
    bag.weighty = 0;
    bag.gridx = 0;
    bag.gridy = 0;
    bag.gridheight = 1;
    bag.gridwidth = 1;
    bag.fill = GridBagConstraints.BOTH;
    buttonRow = 0;
    // Rows follow the set's iteration order, so an ordered set gives ordered buttons.
    for (Iterator i = actions.iterator(); i.hasNext();) {
      JButton button = new JButton((Action)i.next());
      bag.gridy = buttonRow++;
      add(button, bag);
    }
  }

  /** adds another component that spreads across the whole column.
   */
  public void addComponentAtEnd(Component comp) {
    // buttonRow keeps counting, so extra components land below the last button.
    bag.gridy = buttonRow++;
    add(comp,bag);
  }

}
