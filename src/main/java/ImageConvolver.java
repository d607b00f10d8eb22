/*
 * Wraps a named ConvolveOp built from a flat kernel array, taking the side length as the truncated
 * square root of the array length, e.g. nine values give a 3 by 3 kernel. Instances sort and print
 * by name.
 */
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

public class ImageConvolver implements Comparable {
  private String name;
  private ConvolveOp convolver;

  public ImageConvolver(String name, float[] convo) {
    this.name = name;
    int s = (int)Math.sqrt(convo.length);
    Kernel k = new Kernel(s,s,convo);
    convolver = new ConvolveOp(k);
  }

  public String getName() {
    return name;
  }

  public ConvolveOp getConvolver() {
    return convolver;
  }

  public int compareTo(Object o) {
    return this.getName().compareTo(((ImageConvolver)o).getName());
  }

  public String toString() {
    return name;
  }

}
