/*
 * Wraps a SourceImageModel built from an optional file path in the shared image-panel superclass.
 * Menu actions come from a SourceImageActionSet bound to this panel, and the top component is a
 * single "Source Image" label.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel holds the source image.
 */
public class SourceImagePanel extends AbstractImagePanel {
    public SourceImagePanel( String fileSpec) {
        super( new SourceImageModel( fileSpec));
    }

    public SourceImagePanel() {
        this( null);
    }

    public Set getMenuActions() {
        return actors.getMenuActions();
    }

    public JComponent getTopComponent() {
        return topPanel;
    }

    /**
     * Initialized after the superclass constructor returns, so the action set receives a fully
     * built panel.
     */
    AbstractImageActionSet actors = new SourceImageActionSet( this);
    JPanel buttonPanel;
    private JPanel topPanel = new TopPanel( this);

    private static class TopPanel extends JPanel {
        public TopPanel( SourceImagePanel me) {
            sourcePanel = me;

            // Make the top info:
            setLayout( new GridLayout( 0,1));
            JComponent title = new JLabel( "Source Image");
            title.setForeground( Color.black);
            add( title);
        }
        /**
         * Stored but not read anywhere in the code shown.
         */
        private final SourceImagePanel sourcePanel; // The host.
    }

}
