/*
 * Builds the Bands menu and a band edit dialog for a banded image panel: a save action, then one
 * BandActor for the panel's starting conversion followed by one for each conversion read from the
 * ini file, with sort orders counting up in that order. Choosing a BandActor switches the model's
 * conversion and recreates the dialog at the old dialog's screen position.
 */
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JPanel;

public class BandedImageActionSet extends AbstractImageActionSet {
  private BandedImagePanel bip;
  private BandEditDialog bed;

  private static BandConversionInitializer conversionInit;

  static {
    // Loaded once for the class; if the ini file cannot be read the trace is printed and the
    // program exits.
    try {
      conversionInit = new BandConversionInitializer("bandconversion.ini");
    } catch (IOException e) {
      e.printStackTrace();
      System.exit(0);
    }
  }

  public BandedImageActionSet(BandedImagePanel bip, BandConversion cbc) {
    this.bip = bip;
    AbstractImageAction c = new SaveImageActor(this, bip, "Save Banded Image ...", "File");
    c.setSortOrder(AbstractImageAction.SAVE_GROUP);
    menuActors.add(c);
    int i = 0;
    c = new BandActor(this, bip, cbc);
    c.setSortOrder(i++);
    menuActors.add(c);
    for (Iterator e = conversionInit.getConverters().iterator(); e.hasNext();) {
      c = new BandActor(this, bip, (BandConversion)e.next());
      c.setSortOrder(i++);
      menuActors.add(c);
    }
    bed = new BandEditDialog(this.bip);
    bed.setLocation(40,20);
    bed.setVisible(true);
  }

  public static class BandActor extends AbstractImageAction {
    private final BandedImageActionSet actionSet;
    private BandConversion bc;

    public BandActor(BandedImageActionSet parent, JPanel panel, BandConversion bc) {
      super(panel,bc.getName());
      actionSet = parent;
      setPreferredMenu("Bands");
      this.bc = bc;
    }

    public void actionPerformed(ActionEvent ev) {
      System.out.println(ev.getActionCommand());
      BandedImageModel bim = (BandedImageModel) actionSet.bip.getModel();
      // Leaves the panel as the model's only listener; everything else registered on the model is
      // dropped before the conversion changes.
      bim.removeAllBufferedImageListeners();
      bim.addBufferedImageListener(actionSet.bip);
      // The position is read before dispose so the replacement dialog opens where the old one was.
      Point p = actionSet.bed.getLocationOnScreen();
      actionSet.bed.dispose();
      bim.setBandConversion(bc);
      actionSet.bed = new BandEditDialog(actionSet.bip);
      actionSet.bed.setLocation(p);
      actionSet.bed.setVisible(true);
      thePanel.getRootPane().repaint();
    }
  }

}
