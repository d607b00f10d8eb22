import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * @see ImageConvolver
 */
public class ImageConvolverInitializer
{
	public ImageConvolverInitializer(String fileName) throws IOException
	{
		this.convolvers = new ArrayList();
		loadInitializationFile(fileName);
	}

	/**
	 * Load and parse the convolution initialization file identified by the
	 * given name.
	 */
	public void loadInitializationFile(String fileName) throws IOException
	{
		// The name is resolved as a classpath resource relative to this class's package, not as a
		// file-system path. A missing resource comes back as null and is reported as an
		// IOException.
		InputStream fileStream = getClass().getResourceAsStream(fileName);
		if (fileStream == null) {
			throw new IOException(
				"Error opening initialization file " + fileName + ".");
		} else {
			// Parsed filters are appended to the existing list, so loading a second file adds to
			// the filters already loaded.
			try {
				parse(new InputStreamReader(fileStream), convolvers);
			} finally {
				fileStream.close();
			}
		}
	}

	/**
	 * Provide access to the loaded convolvers.  The collection returned by
	 * this method is immutable.
	 */
	public Collection getConvolvers()
	{
		// This is a read-only view, so filters added by a later load show up through it.
		return Collections.unmodifiableCollection(convolvers);
	}

	///////////
	// Private
	private Collection convolvers;

	/**
	 * Parse the given character stream, interpretting what is found there,
	 * and add an image convolver to the output for each filter entry in the
	 * initialization stream.
	 */
	private void parse(Reader istream, Collection output) throws IOException
	{
		if (istream == null)  return;

		StreamTokenizer tokenizer =
			new StreamTokenizer(new BufferedReader(istream));
		tokenizer.eolIsSignificant(false);
		tokenizer.lowerCaseMode(false);
		// Underscore counts as a word character, so a filter name such as edge_x is read as one
		// token.
		tokenizer.wordChars('_', '_');
		tokenizer.parseNumbers();
		tokenizer.slashSlashComments(true);
		tokenizer.slashStarComments(true);

		// State variables used in our parsing state machine.
		String name = null;        // name given to filter being parsed
		ArrayList kernel = null;   // kernel coefficients found in parse
		double divisor = 1d;       // kernel mulitplicative divisor
		int state = 0;             // current state of state machine
		int tt;

		// Read the ascii stream .
		while ((tt = tokenizer.nextToken()) != StreamTokenizer.TT_EOF) {
			// Each step of the machine must start with a word or a quoted string. Numbers are only
			// allowed right after "divisor" or "kernel", and any other token throws.
			if (tt != StreamTokenizer.TT_WORD &&
					tt != '\'' && tt != '"') {
				throw new IOException("Unexpected token type " + tt +
				" at line " + tokenizer.lineno() + ".");
			}

			// Define an action that contributes to the state of the machine.
			switch (state) {
			// Begin a new filter with its name.
			case 0:
				// Any word or quoted string starts a new filter, including a keyword. The divisor
				// is reset to 1 so a value from the previous filter does not carry over.
				name = tokenizer.sval;
				kernel = new ArrayList();
				divisor = 1d;
				state = 1;

				break;

			// Retrieve the next keyword and its values.
			case 1:
				// Keywords are matched case-insensitively. Any other word in this state is
				// silently skipped.
				if (tokenizer.sval.toLowerCase().equals("divisor")) {
					// Try to obtain a numeric token.
					int tst;
					if ((tst = tokenizer.nextToken())
							== StreamTokenizer.TT_NUMBER) {
						divisor = tokenizer.nval;
					} else {
						// Unexpected next token type.
						throw new IOException("Unexpected token type " + tst
							+ " at line " + tokenizer.lineno() + ".");
					}
				} else if (tokenizer.sval.toLowerCase().equals("kernel")) {
					// Reset the kernel and gather coefficients until the
					// next token is not a number.
					kernel = new ArrayList();
					int tst;
					// Collection stops at the first non-number token. That token is pushed back so
					// the main loop reads it as the next keyword, or sees end of stream.
					while ((tst = tokenizer.nextToken())
							== StreamTokenizer.TT_NUMBER) {
						kernel.add(new Double(tokenizer.nval));
					}

					// Push the last (non-numeric) token back down.
					tokenizer.pushBack();
				} else if (tokenizer.sval.toLowerCase().equals("end")) {
					// Check the divisor value.
					if (divisor == 0d) {
						// The divisor is checked only at "end", so the last divisor given before
						// "end" is the one used.
						throw new IOException("Divisor cannot be zero.");
					}

					// Deduce kernel size.
					int kernelSide = (int)Math.sqrt(kernel.size());
					// For example, 9 coefficients give a 3x3 kernel, while 8 give a side of 2 and
					// are rejected. An empty kernel passes this check.
					if (kernelSide * kernelSide != kernel.size()) {
						throw new IOException(
							"Kernel support must be square.");
					}

					// Build the kernel and create the image convolver.
					float[] data = new float[kernel.size()];
					for (int i = 0; i < kernel.size(); ++i) {
						// Each coefficient is divided by the divisor, e.g. 2 with divisor 16
						// becomes 0.125.
						data[i] = (float)(((Double)kernel.get(i)).floatValue()
							/ divisor);
					}
					output.add(new ImageConvolver(name, data));

					// Roll back to the first state
					state = 0;
				}

				break;
			}
		}
		// A filter that lacks its closing "end" makes the whole load fail.
		if (state != 0) {
			throw new IOException("Unexpected end of stream at line " +
				tokenizer.lineno() + ".");
		}
	}

	/**
	 * Simple command-line test for image convolver initializer.
	 */
	public static void main(String[] args) throws IOException
	{
		// Load the initialization file.
		ImageConvolverInitializer ici =
			new ImageConvolverInitializer("convolution.ini");

		// Print out all of the filters (i.e. image convolvers) that were
		// loaded from the initialization file.
		for (Iterator iter = ici.getConvolvers().iterator();
				iter.hasNext(); ) {
			ImageConvolver ic = (ImageConvolver)iter.next();
			System.out.print(ic.getName());
			float[] kernel = ic.getConvolver().getKernel().getKernelData(null);
			for (int i = 0; i < kernel.length; ++i) {
				System.out.print(" " + kernel[i]);
			}
			System.out.println();
		}
	}
}
