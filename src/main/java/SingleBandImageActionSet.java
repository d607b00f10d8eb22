import java.awt.Color;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * An example implementation of an action set for a single band image.
 *
 */
public class SingleBandImageActionSet extends AbstractImageActionSet
{
	/**
	 * bim and band must be set before the actors are built, because ClearActor and FloodActor read
	 * them in their constructors.
	 */
	public SingleBandImageActionSet(SingleBandImagePanel panel,
		BandedImageModel imageModel, int bandIndex)
	{
		// Save reference to BIM and band index for later use.
		bim = imageModel;
		band = bandIndex;

		// Define and save the save-image actor for our button bar
		// (preferring the "File" menu).
		buttonActors.add(new SaveImageActor(this,
			panel, "Save Image ...", "File"));

		// Define and save the actors for the cursor bar.
		AbstractImageAction action = new ResetActor(this, panel);
		// Sort orders 0, 1 and 2 fix the cursor bar order as Reset, Clear, Fill.
		action.setSortOrder(0);
		cursorActors.add(action);
		action = new ClearActor(this, panel);
		action.setSortOrder(1);
		cursorActors.add(action);
		action = new FloodActor(this, panel);
		action.setSortOrder(2);
		cursorActors.add(action);

		// Generate the filter button and filter list actions.
		filterButtonActor = new FilterButtonActor(this, panel);
		filterListActor = new FilterListActor(this);
	}

	/**
	 * Retrieve image convolvers associated with this set of actions.
	 */
	public Collection getImageConvolvers()
	{
		// All instances share the one static initializer, so every band is offered the same
		// filters.
		return convolverInit.getConvolvers();
	}

	public AbstractAction getFilterButtonAction()
	{
		return filterButtonActor;
	}

	public AbstractAction getFilterListAction()
	{
		return filterListActor;
	}


	/////////////
	// Nested //
	///////////
	public static class FilterButtonActor extends AbstractImageAction
	{
		private final SingleBandImageActionSet actionSet;

		public FilterButtonActor(SingleBandImageActionSet actionSet,
			SingleBandImagePanel thePanel)
		{
			super(thePanel, "Apply Filter");
			this.actionSet = actionSet;
		}

		/**
		 * activeIC is set only by FilterListActor. A convolver must already have been chosen in
		 * the combo box before this runs.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			System.out.println(evt.getActionCommand());

			// Filter the band's image with the active convolver.
			actionSet.bim.filterBandImage(actionSet.band,
				actionSet.activeIC.getConvolver());
		}
	}

	public static class FilterListActor extends AbstractAction
	{
		private final SingleBandImageActionSet actionSet;

		public FilterListActor(SingleBandImageActionSet actionSet)
		{
			super();
			this.actionSet = actionSet;
		}

		public void actionPerformed(ActionEvent evt)
		{
			// Select the image convolver chosen in the combo box as the
			// new active image convolver.
			JComboBox jcb = (JComboBox)evt.getSource();
			// The combo box is filled from getImageConvolvers, so every item it holds is an
			// ImageConvolver.
			actionSet.activeIC = (ImageConvolver)jcb.getSelectedItem();
			System.out.println(actionSet.activeIC);
		}
	}

	// Reset the specified band.
	public static class ResetActor extends AbstractImageAction
	{
		private final SingleBandImageActionSet actionSet;

		public ResetActor(SingleBandImageActionSet actionSet,
			SingleBandImagePanel thePanel)
		{
			super(thePanel, "Reset");
			this.actionSet = actionSet;
		}

		public void actionPerformed(ActionEvent evt)
		{
			System.out.println(evt.getActionCommand());

			// Reset the band's image.
			actionSet.bim.resetBandImage(actionSet.band);
		}
	}

	// Clear only the specified band/
	public static class ClearActor extends AbstractImageAction
	{
		private Paint clearPaint;
		private final SingleBandImageActionSet actionSet;

		public ClearActor(SingleBandImageActionSet actionSet,
			SingleBandImagePanel thePanel)
		{
			super(thePanel, "Clear");
			this.actionSet = actionSet;
			// Black is used unless the band defines a numeric "clear_value".
			this.clearPaint = new Color(0, 0, 0);

			Object strObj =
				actionSet.bim.getDestinationBandVariable(
					actionSet.band, "clear_label");
			// A "clear_label" variable renames the action only when it is a String; any other type
			// is ignored.
			if (strObj != null && strObj instanceof String) {
				putValue(NAME, strObj);
			}

			Object dblObj =
				actionSet.bim.getDestinationBandVariable(
					actionSet.band, "clear_value");
			if (dblObj != null && dblObj instanceof Double) {
				// The value is truncated, e.g. 127.9 becomes 127, and gives a grey level. Color
				// throws if the result lies outside 0 to 255.
				int value = ((Double)dblObj).intValue();
				this.clearPaint = new Color(value, value, value);
			}
		}

		public void actionPerformed(ActionEvent evt)
		{
			System.out.println(evt.getActionCommand());

			// Clear the band's image.
			actionSet.bim.fillBandImage(actionSet.band, clearPaint);
		}
	}

	// Fill the specified band with a selected solid color.
	public static class FloodActor extends AbstractImageAction
	{
		private Paint fillPaint;
		private final SingleBandImageActionSet actionSet;

		public FloodActor(SingleBandImageActionSet actionSet,
			SingleBandImagePanel thePanel)
		{
			super(thePanel, "Fill");
			this.actionSet = actionSet;
			// White is used unless the band defines a numeric "fill_value", which is handled like
			// "clear_value".
			this.fillPaint = new Color(255, 255, 255);

			Object strObj =
				actionSet.bim.getDestinationBandVariable(
					actionSet.band, "fill_label");
			if (strObj != null && strObj instanceof String) {
				putValue(NAME, strObj);
			}

			Object dblObj =
				actionSet.bim.getDestinationBandVariable(
					actionSet.band, "fill_value");
			if (dblObj != null && dblObj instanceof Double) {
				int value = ((Double)dblObj).intValue();
				this.fillPaint = new Color(value, value, value);
			}
		}

		public void actionPerformed(ActionEvent evt)
		{
			System.out.println(evt.getActionCommand());

			// Insert/"flood fill" the band's image.
			actionSet.bim.fillBandImage(actionSet.band, fillPaint);
		}
	}

	// private data
	private ImageConvolver activeIC;
	private AbstractImageAction filterButtonActor;
	private AbstractAction filterListActor;
	private BandedImageModel bim;
	private int band;

	// Initialize only once.
	private static ImageConvolverInitializer convolverInit;
	static {
		try {
			convolverInit = new ImageConvolverInitializer("convolution.ini");
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(0);
		}
	}
}
