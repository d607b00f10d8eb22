import java.awt.image.BandCombineOp;
import java.util.Map;

/**
 * Immutable value class containing the name, source band names, and
 * conversion matrix for multi-band image conversions.
 */

public class BandConversion implements Comparable {
    /**
     * Holds the arrays by reference as passed in. Index i of each name and variable array
     * describes band i.
     */
    private String name;
    private String[] srcName;
    private String[] dstName;
    private Map[] srcVariables;
    private Map[] dstVariables;
    private BandCombineOp convert;
    private BandCombineOp invert;

    public BandConversion(String name,
                          String[] dstName, Map[] dstVariables, float matrix1[][],
                          String[] srcName, Map[] srcVariables, float matrix2[][]) {
        this.name = name;
        this.dstName = dstName;
        this.dstVariables = dstVariables;
        // Each matrix row is one destination band. Columns equal the source band count, or one
        // more, where the last column is a constant added to the result.
        this.convert = new BandCombineOp(matrix1, null);
        this.srcName = srcName;
        this.srcVariables = srcVariables;
        // Maps destination bands back to source bands, so its rows are source bands.
        this.invert = new BandCombineOp(matrix2, null);
    }
        
    /**
     * Return the conversion name.
     */
    public String getName() {
        return name;
    }

    /**
     * Return the ith source band name.
     */
    public String getSourceBandName(int i) {
        // Out-of-range indexes throw ArrayIndexOutOfBoundsException.
        return srcName[i];
    }

    /**
     * Return the ith destination band name.
     */
    public String getDestinationBandName(int i) {
        return dstName[i];
    }

    /**
     * Return the value of the named user defined variable for the ith source band.
     */
    public Object getSourceBandVariable(int i, String varName) {
        Map m = srcVariables[i];
        // A null map and a missing key both give null.
        return (m == null) ? null : m.get(varName);
    }

    /**
     * Return the value of the named user defined variable for the ith destination band.
     */
    public Object getDestinationBandVariable(int i, String varName) {
        Map m = dstVariables[i];
        return (m == null) ? null : m.get(varName);
    }

    /**
     * Number of source bands.
     */
    public int getSourceBandCount() {
        return srcName.length;
    }

    /**
     * Number of destination bands.
     */
    public int getDestinationBandCount() {
        return dstName.length;
    }

    /**
     * The conversion matrix as a band combine op.
     */
    public BandCombineOp getConvert() {
        return convert;
    }

    /**
     * The inverse matrix as a band combine op.
     */
    public BandCombineOp getInvert() {
        return invert;
    }

    /**
     * For sorting by name.
     */
    public int compareTo(Object o) {
        // Compares by name only, so two conversions with the same name compare equal.
        BandConversion another = (BandConversion) o;
        String myname = this.getName();
        String othername = another.getName();
        return myname.compareTo(othername);
    }
}
