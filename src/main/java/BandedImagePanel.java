/*
 * Shows the join image of a BandedImageModel built over a source model, starting with an identity
 * RGB conversion in which the three bands map to themselves in both directions. The panel supplies
 * its menu actions through a BandedImageActionSet and a labeled top component.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BandedImagePanel extends AbstractImagePanel {
  // default conversion: identity RGB

  private static String[] dstBands = {"Red", "Green", "Blue"};

  private static String[] srcBands = {"Red", "Green", "Blue"};

  /**
   * One variable map per band, matching the three band names.
   */
  private static Map[] dstVars = { new HashMap(), new HashMap(), new HashMap() };
  private static Map[] srcVars = { new HashMap(), new HashMap(), new HashMap() };

  /**
   * Identity matrices: each destination band equals its source band, so the join image starts out
   * matching the source image.
   */
  private static float[][] convert = {
     { 1.0F, 0.0F, 0.0F },
     { 0.0F, 1.0F, 0.0F },
     { 0.0F, 0.0F, 1.0F }
   };

  private static float[][] invert = {
     { 1.0F, 0.0F, 0.0F },
     { 0.0F, 1.0F, 0.0F },
     { 0.0F, 0.0F, 1.0F }
   };

  private static BandConversion defaultBandConversion = new BandConversion(
      "RGB (def)",
      dstBands,
      dstVars,
      convert,
      srcBands,
      srcVars,
      invert
      );

  // GUI components for presenting this panel

  private JPanel buttonPanel; // not used since no buttons here

  private AbstractImageActionSet actors;
  private JPanel topPanel;

  public BandedImagePanel(ImageModel sourceModel) {
    // The model is handed to the superclass before the action set is built, since the action set
    // reads this panel's model.
    super(new BandedImageModel(sourceModel, defaultBandConversion));
    this.actors = new BandedImageActionSet(this, defaultBandConversion);
    this.topPanel = new TopPanel(this);
  }

  // default decorations for this panel

  private static class TopPanel extends JPanel {
    private final BandedImagePanel bandedImagePanel;

    public TopPanel(BandedImagePanel bi) {
      bandedImagePanel = bi;
      setLayout(new GridLayout(0,1));
      JComponent l = new JLabel("Join Image");
      l.setForeground(Color.black);
      add(l);
    }
  }

  // MenuPanel overrides

  public Set getMenuActions() {
    return actors.getMenuActions();
  }

  public JComponent getTopComponent() {
    return topPanel;
  }

}
