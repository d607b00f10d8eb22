/*
 * Supplies the File menu actions of the main window: about, print preview, print and exit, each
 * given a sort order from the AbstractImageAction groups. Preview and print both ask for a page
 * format first and go on only when the page dialog returns a different object than the default
 * page, then render through the window's PrintFormatter.
 */
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class BanditGUIActionSet extends AbstractImageActionSet {
  BanditGUI panel;

  public BanditGUIActionSet(BanditGUI panel) {
    AbstractImageAction c;
    this.panel = panel;
    c = new AboutActor(this, "File");
    c.setSortOrder(AbstractImageAction.ABOUT_GROUP);
    menuActors.add(c);
    c = new PrintPreviewActor(this, "File");
    c.setSortOrder(AbstractImageAction.PRINT_GROUP);
    menuActors.add(c);
    c = new PrintActor(this, "File");
    // Offset by one from Print Preview so the two print actions get distinct sort orders.
    c.setSortOrder(AbstractImageAction.PRINT_GROUP + 1);
    menuActors.add(c);
    c = new ExitActor(this, "File");
    c.setSortOrder(AbstractImageAction.EXIT_GROUP);
    menuActors.add(c);
  }

  private static class AboutActor extends AbstractImageAction {
    private String aboutMessage =
      "This program is a simple application that demonstrates \n"
      + "some aspects of banded images.\n"
      + "\n"
      + "The program reads a jpeg or gif file, and then transforms \n"
      + "the color bands of the source image with a BandConversionOp.\n"
      + "Various ConvolveOps can be applied to the individual bands,\n"
      + "and then the image is transformed back to the original bands\n"
      + "with an inverse BandConversionOp.  The BandConversionOps\n"
      + "and the ConvolveOps are all user definable in ini files.\n"
      + "\n"
      + "Example University, Computer Science and Engineering.\n"
      + "Written by Alex Sample, March 2001, based on an idea from\n"
      + "Jordan Placeholder.  Copyright Alex Sample, 2001.";
    
    private final BanditGUIActionSet actionSet;
    public AboutActor(BanditGUIActionSet parent, String menu) {
      super("About");
      actionSet = parent;
      setPreferredMenu(menu);
    }
    public void actionPerformed(ActionEvent ev) {
      // A null parent places the message dialog independently of the main window.
      JOptionPane.showMessageDialog(null,aboutMessage,"About this program",
          JOptionPane.INFORMATION_MESSAGE);
    }
  }

  // exit

  private static class ExitActor extends AbstractImageAction {
    private final BanditGUIActionSet actionSet;

    public ExitActor(BanditGUIActionSet parent, String menu) {
      super("Exit");
      actionSet = parent;
      setPreferredMenu(menu);
    }
    public void actionPerformed(ActionEvent ev) {
      // Ends the program directly, the same as closing the main window.
      System.exit(0);
    }
  }

  // print preview

  private static class PrintPreviewActor extends AbstractImageAction {
    private final BanditGUIActionSet actionSet;

    public PrintPreviewActor(BanditGUIActionSet parent, String menu) {
      super("Print Preview ...");
      actionSet = parent;
      setPreferredMenu(menu);
    }
    /**
     * Holds the page format chosen on the latest run; each run reassigns it.
     */
    PageFormat newPageFormat;
    public void actionPerformed(ActionEvent ev) {
      PrinterJob printJob = PrinterJob.getPrinterJob();
      PageFormat pf = printJob.defaultPage();
      newPageFormat = printJob.pageDialog(pf);
      // pageDialog returns the same object when the user cancels, so an identity comparison
      // detects a cancel and skips the preview.
      if (newPageFormat != pf) {
        // The root pane's parent is the main JFrame, which becomes the preview's owner.
        JFrame f = (JFrame)actionSet.panel.getRootPane().getParent();
        PrintPreviewDialog dialog = new PrintPreviewDialog(f, 
                                                actionSet.panel.getPrintFormatter(), newPageFormat) ;
        dialog.show();
      }
      actionSet.panel.getRootPane().repaint();
    }
  }

  // print

  private static class PrintActor extends AbstractImageAction {
    private final BanditGUIActionSet actionSet;

    public PrintActor(BanditGUIActionSet parent, String menu) {
      super("Print ...");
      actionSet = parent;
      setPreferredMenu(menu);
    }
    public void actionPerformed(ActionEvent ev) {
      PrintFormatter pf = actionSet.panel.getPrintFormatter();
      PrinterJob printJob = PrinterJob.getPrinterJob();
      PageFormat pageFormat = printJob.defaultPage();
      PageFormat newPageFormat = printJob.pageDialog(pageFormat);
      if (newPageFormat != pageFormat) {
        // printDialog returns false when the user cancels, in which case nothing is printed.
        if (printJob.printDialog()) {
          printJob.setPrintable(pf, newPageFormat);
          try {
            printJob.print();
          } catch (PrinterException e) {
            // A failed print is reported both as a stack trace and in an error dialog; the action
            // still repaints the window afterwards.
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Printing failed: " + e, "Print",
                JOptionPane.ERROR_MESSAGE);
          }
        }
      }
      // Runs whether printing happened, was cancelled or failed.
      actionSet.panel.getRootPane().repaint();
    }
  }

}
