/*
 * Lays out a list of image panels in a three-column GridBagLayout, one entry after another down
 * the grid. Each entry places the left component, then the panel itself (under its top component
 * if it has one), then the right component. A black separator strip goes between entries. The row
 * counter carries across iterations and marks the next free grid row.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ImagePanelGrid extends JPanel
{
    public ImagePanelGrid(List rows)
    {
        super();
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		int row = 0;

		for (Iterator iter = rows.iterator(); iter.hasNext(); ) {
			// Each list element must be an ImagePanel, or the cast throws ClassCastException.
			ImagePanel ipanel = (ImagePanel)iter.next();

			JComponent topComponent = ipanel.getTopComponent();

			c.insets = new Insets(3, 3, 3, 3);
			c.anchor = GridBagConstraints.NORTHWEST;

			// After the first row, put a seperator above each row.
			if (row != 0) {
				JComponent sep = new JPanel();
				sep.setPreferredSize(new Dimension(10, 3));
				sep.setBackground(Color.black);
				c.gridwidth = 3;
				c.gridheight = 1;
				c.gridx = 0;
				c.gridy = row;
				c.weightx = 1;
				c.weighty = 0;
				c.fill = GridBagConstraints.HORIZONTAL;
				add(sep, c);
				++row;
			}

			c.gridwidth = 1;
			c.insets = new Insets(3, 3, 3, 3);
			// With a top component the entry spans two rows, so the side columns run beside both
			// the title and the panel.
			c.gridheight = topComponent == null ? 1 : 2;
			c.gridx = 0;
			c.gridy = row;
			c.weightx = 0;
			c.weighty = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			JComponent leftComponent = ipanel.getLeftComponent();
			if (leftComponent != null) {
				add(leftComponent, c);
			}

			c.gridx++;
			c.gridheight = 1;
			if (topComponent == null) {
				c.weightx = 1;
				c.weighty = 1;
				c.fill = GridBagConstraints.BOTH;
				if (ipanel instanceof Component) {
					add((Component)ipanel, c);
				}
			} else {
				c.weightx = 1;
				c.weighty = 0;
				c.fill = GridBagConstraints.HORIZONTAL;
				add(topComponent, c);

				c.weightx = 1;
				c.weighty = 1;
				c.fill = GridBagConstraints.BOTH;
				c.gridy++;
				if (ipanel instanceof Component) {
					add((Component)ipanel, c);
				}
			}

			c.gridheight = topComponent == null ? 1 : 2;
			c.gridx++;
			// Back to the entry's first row, since the top-component branch advanced gridy.
			c.gridy = row;
			c.weightx = 0;
			c.weighty = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			JComponent rightComponent = ipanel.getRightComponent();
			if (rightComponent != null) {
				add(rightComponent, c);
			}

			// Example: a first entry with a top component fills rows 0–1, so row becomes 2. The
			// next separator then sits at row 2, and that entry starts at row 3.
			row += topComponent == null ? 1 : 2;
		}
	}
}
