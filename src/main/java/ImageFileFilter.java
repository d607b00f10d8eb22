import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for the image files the program reads: JPEG and GIF. Folders are accepted so the
 * user can move through them.
 */
public class ImageFileFilter extends FileFilter {

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif");
    }

    public String getDescription() {
        return "Image files (*.jpg, *.jpeg, *.gif)";
    }
}
