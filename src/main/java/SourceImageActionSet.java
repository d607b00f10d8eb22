import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * An example implementation of an action set for a source image.
 *
 */
public class SourceImageActionSet extends AbstractImageActionSet
{
	public SourceImageActionSet(SourceImagePanel panel)
	{
		// Define and save an actor for the File menu to load the source image.
		AbstractImageAction action =
			new OpenSourceActor(this, panel, "File");
		// The open group decides where this entry falls among the other File menu actions.
		action.setSortOrder(AbstractImageAction.OPEN_GROUP);
		menuActors.add(action);
	}

	/**
	 * Load a chosen source image file into the underlying model.
	 */
	public static class OpenSourceActor extends AbstractImageAction
	{
		private final SourceImageActionSet actionSet;

		public OpenSourceActor(SourceImageActionSet actionSet,
			JPanel thePanel, String preferredMenu)
		{
			super(thePanel, "Open Source Image ...");
			this.actionSet = actionSet;
			setPreferredMenu(preferredMenu);
		}

		public void actionPerformed(ActionEvent evt)
		{
			System.out.println(evt.getActionCommand());

			// The root pane is repainted after this block even when the dialog is cancelled.
			if (chooser.showOpenDialog(thePanel.getRootPane())
					== JFileChooser.APPROVE_OPTION) {
				File outputFile = chooser.getSelectedFile();
				System.out.println("Open " + outputFile);

				// The panel must be an ImagePanel whose model is a SourceImageModel, otherwise the
				// cast throws.
				SourceImageModel sim =
					(SourceImageModel)(((ImagePanel)thePanel).getModel());
				sim.loadSourceImageFile(outputFile.getPath());
			}

			// Force repaint on root pane in case new image is of different size.
			thePanel.getRootPane().repaint();
		}
	}
}
