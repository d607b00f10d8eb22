import java.awt.Color;
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SingleBandImagePanel extends AbstractImagePanel
{
	public SingleBandImagePanel(BandedImageModel bim, int band)
	{
		// The band model is handed to the superclass first, so getModel works for the nested
		// panels built below.
		super(new SingleBandImageModel(bim, band));
		// actors must be assigned before LeftPanel is built, because LeftPanel reads its actions
		// and convolvers.
		actors = new SingleBandImageActionSet(this, bim, band);
		leftComponent = new LeftPanel(this);
		buttonPanel = new ButtonActionPanel(actors.getButtonActions());
		topComponent = new TopPanel(this);
	}

	/**
	 * Access to the left component installed by this GUI panel representing
	 * the images actions.
	 */
	public JComponent getLeftComponent()
	{
		return leftComponent;
	}

	/**
	 * Access to the right component: the button bar of the band's actions.
	 */
	public JComponent getRightComponent()
	{
		return buttonPanel;
	}

	/**
	 * Access to the top component installed by this panel representing
	 * the images titles.
	 */
	public JComponent getTopComponent()
	{
		return topComponent;
	}

	///////////////
	// Nested //
	//////////

	/**
	 * Composed of a label naming the band shown by this panel.
	 */
	private static class TopPanel extends JPanel
	{
		private SingleBandImagePanel panel;
		public TopPanel(SingleBandImagePanel panel)
		{
			super();
			this.panel = panel;
			setLayout(new GridLayout(0, 1));
			String name =
				((SingleBandImageModel)panel.getModel()).getName()
				+ " Band";
			JLabel label = new JLabel(name);
			label.setForeground(Color.black);
			add(label);
		}
	}

	/**
	 * Composed of the ActionButton's determined by the panel's
	 * ActionSet.
	 */
	private static class LeftPanel extends ButtonActionPanel
	{
		private SingleBandImagePanel panel;
		public LeftPanel(SingleBandImagePanel panel)
		{
			super(panel.actors.getCursorActions());
			this.panel = panel;

			// Obtain the set of image convolvers configured in actors, if
			// any.  If found, attach the filter button and a combo box.
			Collection ics = panel.actors.getImageConvolvers();
			// The filter button and list appear only when at least one convolver was loaded.
			if (ics.size() > 0) {
				addComponentAtEnd(
					new JButton(panel.actors.getFilterButtonAction()));
				JComboBox jcb = new JComboBox(ics.toArray());
				jcb.addActionListener(panel.actors.getFilterListAction());
				// This is called after the listener is attached, so the action event it fires sets
				// activeIC to the first convolver.
				jcb.setSelectedIndex(0);
				addComponentAtEnd(jcb);
			}
		}
	}

	// private data
	private JPanel leftComponent;
	private JPanel buttonPanel;
	private JPanel topComponent;
	private SingleBandImageActionSet actors;
}
