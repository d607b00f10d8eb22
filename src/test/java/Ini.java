import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** Test helper for the two ini file initializers. */
class Ini {
  interface Main {
    void run() throws IOException;
  }

  interface Loader {
    void load(String resourceName) throws IOException;
  }

  /** What a program's main prints. */
  static String printedBy(Main main) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      main.run();
    } finally {
      System.setOut(old);
    }
    return out.toString();
  }

  /** Each case is a resource name and the start of the message that loading it must fail with. */
  static void assertRejected(Loader loader, String[][] cases) {
    for (String[] c : cases) {
      try {
        loader.load(c[0]);
        fail(c[0]);
      } catch (IOException e) {
        assertTrue(c[0] + ": " + e.getMessage(), e.getMessage().startsWith(c[1]));
      }
    }
  }
}
