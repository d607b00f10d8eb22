/*
 * Checks the band-conversion ini reader. It tests the matrices that main prints for the default
 * conversions and the names, band counts, matrices and band variables parsed from a test resource.
 * It also checks that a second load adds to the first and that each malformed file fails with its
 * message.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BandConversionInitializerTest {

  @Test
  public void mainPrintsEachConversionsMatrices() throws Exception {
    // Ini.printedBy swaps System.out for a buffer while main runs, so the matrices can be matched
    // as text.
    String printed = Ini.printedBy(() -> BandConversionInitializer.main(new String[0]));
    for (String line : new String[] {"YIQ", "I:\t 0.596 -0.274 -0.322 128.0",
        "Red:\t 1.0 0.956 0.621 -201.856", "CMY", "Cyan:\t -1.0 0.0 0.0 255.0",
        "Gray:\t 0.299 0.587 0.114", "Blue:\t 1.0"}) {
      // Each expected line must end where the row ends; the newline stops "Blue:\t 1.0" from
      // matching a longer row that starts the same way.
      assertTrue(line, printed.contains(line + "\n"));
    }
  }

  @Test
  public void parsesNamesRowsAndVariables() throws Exception {
    BandConversionInitializer init = new BandConversionInitializer("conversion-rules.ini");
    List conversions = new ArrayList(init.getConverters());
    assertEquals(2, conversions.size());
    BandConversion two = (BandConversion)conversions.get(0);
    assertEquals("Two Bands", two.getName());
    assertEquals("copy", ((BandConversion)conversions.get(1)).getName());

    assertEquals(2, two.getDestinationBandCount());
    assertEquals(3, two.getSourceBandCount());
    assertEquals("B", two.getDestinationBandName(1));
    assertEquals("Blue", two.getSourceBandName(2));
    float[][] convert = two.getConvert().getMatrix();
    assertArrayEquals(new float[] {1, 0, 0, 0}, convert[0], 0);
    // Convert rows hold a fourth number after the three source-band weights; this row takes the
    // second source band with 5 as that fourth term.
    assertArrayEquals(new float[] {0, 1, 0, 5}, convert[1], 0);
    // Inverse rows hold one weight per destination band, here two: the third source band is
    // rebuilt from half of each.
    assertArrayEquals(new float[] {0.5f, 0.5f}, two.getInvert().getMatrix()[2], 0);

    assertEquals("Dark", two.getDestinationBandVariable(0, "clear_label"));
    // The numeric value comes back as a Double, while the labels come back as strings.
    assertEquals(Double.valueOf(10), two.getDestinationBandVariable(0, "clear_value"));
    assertEquals("Very Light", two.getDestinationBandVariable(0, "fill_label"));
    // A band without that variable gives null rather than failing.
    assertNull(two.getDestinationBandVariable(1, "clear_label"));

    // A second file adds to the first, and the collection can't be changed from outside.
    init.loadMatrixFile("conversion-rules.ini");
    // Loading the same file again doubles the count, so same-named conversions are kept side by
    // side rather than replaced.
    assertEquals(4, init.getConverters().size());
    try {
      init.getConverters().clear();
      fail();
    } catch (UnsupportedOperationException expected) {
    }
  }

  @Test
  public void rejectsBadFiles() {
    // Each case pairs a resource with the start of the IOException message; a load that succeeds,
    // or fails with other text, fails the test.
    Ini.assertRejected(name -> new BandConversionInitializer(name), new String[][] {
      {"missing.ini", "Error opening initialization file missing.ini."},
      {"conversion-convert-columns.ini", "Number of columns in convert"},
      {"conversion-inverse-columns.ini", "Number of columns in inverse"},
      {"conversion-no-end.ini", "Unexpected end of stream"},
      {"conversion-key-without-value.ini", "Unexpected token type"},
      {"conversion-no-bands.ini", "Must define at least one band in the conversion matrix."},
      {"conversion-number-for-name.ini", "Unexpected token type"},
    });
  }
}
