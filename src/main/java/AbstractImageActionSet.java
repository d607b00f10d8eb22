/*
 * Holds the actions an image panel offers, in three sets for menus, cursor modes and buttons. Each
 * set is a TreeSet, so actions stay ordered by AbstractImageAction.compareTo. SaveImageActor uses
 * the shared file chooser and asks the panel's model to write the chosen file.
 */
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class holds references to actions for an image panel.
 * 
 */

public abstract class AbstractImageActionSet {

    /**
     * The live set is returned, so changes made by callers show up in this action set.
     */
    public Set getMenuActions() {
        return menuActors;
    }

    public Set getCursorActions() {
        return cursorActors;
    }

    public Set getButtonActions() {
        return buttonActors;
    }

    /* 
     * not meant for final implementations, but for internal use only.
     */
    protected Set menuActors = new TreeSet();
    /**
     * Two actions with equal sort order and equal name compare as 0, so a second add of such an
     * action is dropped.
     */
    protected Set cursorActors = new TreeSet();
    protected Set buttonActors = new TreeSet();
    
    /**
     * One chooser is shared by every action set, so the static block adds the image filter only
     * once.
     */
    protected static JFileChooser chooser =
        new JFileChooser("Image File");

    static {
        chooser.addChoosableFileFilter(new ImageFileFilter());
    }

    public static class SaveImageActor extends AbstractImageAction {

        private final AbstractImageActionSet owner;

        public SaveImageActor(AbstractImageActionSet owner, JPanel thePanel,
                               final String name, final String menu) {
            super(thePanel, name);
            this.owner = owner;
            setPreferredMenu(menu);
        } 
        
        // file chooser
        public void actionPerformed(ActionEvent e) {
            System.out.println(e.getActionCommand());
            boolean done = false;
            while (! done) {
                // thePanel must be set for this actor, since the dialog is parented to its root
                // pane.
                int returnVal = chooser.showSaveDialog(thePanel.getRootPane());
                switch(returnVal) {
                case JFileChooser.CANCEL_OPTION:
                case JFileChooser.ERROR_OPTION:
                    done = true;
                    break;
                case JFileChooser.APPROVE_OPTION:
                    try {
                        File file = chooser.getSelectedFile();
                        int response = JOptionPane.OK_OPTION;
                        // A new file keeps OK_OPTION and skips the prompt; JOptionPane's
                        // YES_OPTION equals OK_OPTION, so answering Yes also saves.
                        if (file.exists()) {
                            response =
                                JOptionPane
                                    .showConfirmDialog(null,
                                                       "File exists.  Okay to overwrite?",
                                                       "Overwrite file?",
                                                       JOptionPane.YES_NO_OPTION);
                        }
                        if (response == JOptionPane.OK_OPTION) {
                            System.out.println("Save As " + file);
                            // The panel must be an ImagePanel; a failed cast is not caught below.
                            ImagePanel ip = (ImagePanel) thePanel;
                            ImageModel model = ip.getModel();
                            model.saveImageFile(file.getPath());
                            done = true;
                        } else {
                            // And stay active until we get it 
                            // right, or they cancel ...
                        }
                        // Leaves the switch only; if No was chosen, done stays false and the
                        // dialog shows again.
                        break;
                    } catch (IOException ioe) {
                        // done stays false, so a failed save reopens the chooser.
                        System.out.println(ioe.getMessage());
                    }
                }
            }
            thePanel.getRootPane().repaint();
        }
    }
}
