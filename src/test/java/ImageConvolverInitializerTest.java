/*
 * Checks the convolution-filter ini reader. It tests the kernels that main prints for the default
 * filters, the filters parsed from a test resource, and the message each malformed file fails
 * with.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ImageConvolverInitializerTest {

  @Test
  public void mainPrintsEachFiltersKernel() throws Exception {
    String printed = Ini.printedBy(() -> ImageConvolverInitializer.main(new String[0]));
    // 0.11111111 is 1/9, printed once for each of blur's nine weights.
    String ninth = " 0.11111111";
    assertEquals("blur" + ninth.repeat(9) + "\n"
        + "sharpen 0.0 -1.0 0.0 -1.0 5.0 -1.0 0.0 -1.0 0.0\n"
        + "edge -1.0 -1.0 -1.0 -1.0 8.0 -1.0 -1.0 -1.0 -1.0\n", printed);
  }

  @Test
  public void parsesKeywordsInAnyCaseAndResetsTheDivisor() throws Exception {
    List filters = new ArrayList(
        new ImageConvolverInitializer("convolution-rules.ini").getConvolvers());
    assertEquals(2, filters.size());
    ImageConvolver soft = (ImageConvolver)filters.get(0);
    assertEquals("soft blur", soft.getName());
    // A width of 2 with four weights of 0.25 each: a square 2 x 2 kernel that sums to 1.
    assertEquals(2, soft.getConvolver().getKernel().getWidth());
    assertArrayEquals(new float[] {0.25f, 0.25f, 0.25f, 0.25f},
                      soft.getConvolver().getKernel().getKernelData(null), 0);
    // The second filter is a one-weight kernel whose weight reads 2.
    assertArrayEquals(new float[] {2},
        ((ImageConvolver)filters.get(1)).getConvolver().getKernel().getKernelData(null), 0);
  }

  @Test
  public void rejectsBadFiles() {
    // Messages are matched by prefix, so any text after the given start is not checked.
    Ini.assertRejected(name -> new ImageConvolverInitializer(name), new String[][] {
      {"missing.ini", "Error opening initialization file missing.ini."},
      {"convolution-not-square.ini", "Kernel support must be square."},
      {"convolution-zero-divisor.ini", "Divisor cannot be zero."},
      {"convolution-no-end.ini", "Unexpected end of stream"},
      {"convolution-divisor-without-number.ini", "Unexpected token type"},
      {"convolution-number-for-name.ini", "Unexpected token type"},
    });
  }
}
