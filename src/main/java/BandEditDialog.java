/*
 * Shows each band of a banded image in its own panel, laid out in a scrollable grid.
 */
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class BandEditDialog extends JDialog {

    public BandEditDialog(BandedImagePanel bip) {
        super();
        setTitle("Bandit - Individual Band Images");
        // The panel's model must be a BandedImageModel, or the cast fails.
        final BandedImageModel source = (BandedImageModel) bip.getModel();

        int nb = source.getBandCount();
        List bandPanels = new ArrayList(nb);
        for (int i = 0; i < nb; i++) {
            bandPanels.add(new SingleBandImagePanel(source, i));
        }
        ImagePanelGrid panels = new ImagePanelGrid(bandPanels);

        JScrollPane scroller = new JScrollPane(panels);
        getContentPane().add(scroller);
        pack();
    }
}
