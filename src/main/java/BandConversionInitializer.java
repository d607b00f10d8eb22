import java.awt.image.BandCombineOp;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Read a resource file containing initialization descriptions and matrices
 * for converting multiband images, and present the available matrices to the
 * program for use in conversions.
 * <p>
 * Usage:
 * <pre>
 * BandConversionInitializer processor = new BandConversionInitializer("resource.ini");
 * java.util.Collection converters = processor.getConverters();
 * </pre>
 * @see BandConversion
 */ 
public class BandConversionInitializer {

    //array of band conversions descriptions.
    private Collection converters;



    /**
     * Read and parse the named resource.
     * <p>
     * The resource is an ASCII file. Blanks are whitespace, and blank
     * lines are ignored. &quot;/* ... *&#47;&quot; and &quot;// ...&quot;
     * comments are skipped by the parser.
     * <pre>
     *
     * &lt;conversion&gt;      = &lt;name&gt;
     *                      &lt;band definition&gt;   // 1/N destination bands
     *                    INVERSE
     *                      &lt;band definition&gt;   // 1/M source bands
     *                    END
     *
     * &lt;band definition&gt; = &lt;band name&gt; &lt;float list&gt; [&lt;variable list&gt;]
     * &lt;variable list&gt;   = VARS &lt;key&gt; &lt;number or word&gt; ... END
     * 
     * </pre>
     */
    public BandConversionInitializer(String resourceName) throws IOException {
        // A list keeps conversions in file order and keeps any duplicate names.
        converters = new ArrayList();
        loadMatrixFile(resourceName);
    }


    /**
     * Parse the named resource and append the results to this object.
     * <pre>
     * BandConversionInitializer processor = new BandConversionInitializer("resource.ini");
     * processor.loadMatrixFile("otherresource.ini");
     * java.util.Collection converters = processor.getConverters();
     * </pre>
     * @see #BandConversionInitializer(String)
     */
    public void loadMatrixFile(String resourceName) throws IOException {
        // Resolved like Class.getResourceAsStream: relative to this class's package unless the
        // name starts with "/".
        InputStream in = this.getClass().getResourceAsStream(resourceName);
        if (in == null) {
            throw new IOException("Error opening initialization file "
                                  + resourceName + ".");
        }
        // Decoded with the platform default charset.
        Reader r = new InputStreamReader(in);
        try {
            parseMatrixDefinitions(r, converters);
        } finally {
            r.close();
        }
    }

    /**
     * Return the collection of band conversions that were extracted from
     * all of the INI files.  The collection is unmodifiable.
     * @see #BandConversionInitializer(String)
     */
    public Collection getConverters() {
        // A read-only view, not a copy, so later loadMatrixFile calls show up in it.
        return Collections.unmodifiableCollection(converters);
    }       

    /**
     * Parse reader contents, putting BandConversion objects in
     * the converters collection.
     * @param r Reader
     * @param converters Collection of BandConversion
     */
    private void parseMatrixDefinitions(Reader r, Collection converters) throws IOException {
        // A null reader adds nothing.
        if (r == null) return; // No stream

        // Set up a tokenizer
        StreamTokenizer st = new StreamTokenizer(new BufferedReader(r));
        st.eolIsSignificant(false);
        st.lowerCaseMode(false);
        // Underscores are word characters; parse numbers as numbers
        st.wordChars('_','_');
        st.parseNumbers();
        // With comment parsing on, '/' is never returned as a token, so stray slashes start
        // comments.
        st.slashSlashComments(true);
        st.slashStarComments(true);

        String name = null;
        // Source band definitions (after "inverse")
        ArrayList inName = null;
        ArrayList inMtx = null;
        ArrayList inVars = null;
        int nic = 0;
        // Destination band definitions (before "inverse")
        ArrayList outName = null;
        ArrayList outMtx = null;
        ArrayList outVars = null;
        int noc = 0;

        // 0: expecting a conversion name, 1: destination bands,
        // 2: source bands.
        int state = 0;
        // Holds the last token read. TT_NUMBER only continues a band row; anywhere else it reaches
        // the default case below.
        int token = 0;

        while ((token = st.nextToken()) != StreamTokenizer.TT_EOF ) {

          switch(token) {

          case StreamTokenizer.TT_WORD:
          // Quoted strings come back with their text in sval, so names may contain blanks.
          case '\'':
          case '"':
            switch (state) {
              // Any word here starts a new conversion and resets the band lists of the previous
              // one.
              case 0: // Read the conversion name
                name = st.sval;
            
                state = 1;

                inName = new ArrayList();
                inMtx = new ArrayList();
                inVars = new ArrayList();
                nic = 0;
    
                outName = new ArrayList();
                outMtx = new ArrayList();
                outVars = new ArrayList();
                noc = 0;
                break;

              case 1: // Read definitions for each destination band
                // "inverse" is matched case-insensitively, so no destination band can have that
                // name. "end" here is taken as a band name.
                if (st.sval.toLowerCase().equals("inverse")) {
                    state = 2;
                } else {
                    outName.add(st.sval);
                    ArrayList row = new ArrayList();
                    // Reads numbers until the first non-number. pushBack hands that token to
                    // readVariables or the next band.
                    while ((token = st.nextToken()) == StreamTokenizer.TT_NUMBER) {
                        Double d = new Double(st.nval);
                        row.add(d);
                    }
                    st.pushBack();
                    outMtx.add(row);
                    // noc is the widest row. Shorter rows are padded with zeros in the new float
                    // array, e.g. rows of 3 and 4 numbers give noc 4 and a trailing 0.
                    noc = Math.max(noc,row.size());
                    outVars.add(readVariables(st));
                }
                break;

              case 2: // Read definitions for each source band
                // "end" closes the conversion, so no source band can have that name.
                if (st.sval.toLowerCase().equals("end")) {

                    //-------------------------------------
                    // obtain current state in matrix form

                    // define convert matrix
                    int ndb = outName.size();
                    int nsb = inName.size();
                    if (ndb < 1) {
                        throw new IOException("Must define at least "
                                              + "one band in the conversion matrix.");
                    }
                    // With 3 source bands, 3 or 4 columns are accepted. A fourth column is the
                    // constant term of BandCombineOp.
                    if (noc != nsb && noc != nsb+1) {
                        throw new IOException("Number of columns in convert "
                                              + "matrix must equal number of source bands "
                                              + "or nsb+1.");
                    }
                    float[][] matrix1 = new float[ndb][noc];
                    for (int i = 0; i < ndb; i++) {
                        ArrayList row = (ArrayList)outMtx.get(i);
                        for (int j = 0; j < row.size(); j++) {
                            matrix1[i][j] = ((Double)row.get(j)).floatValue();
                        }
                    }
                    // define inverse matrix
                    if (nsb < 1) {
                        throw new IOException("Must define at least "
                                              + "one band in the inverse matrix.");
                    }
                    // With 2 destination bands, the inverse needs 2 or 3 columns.
                    if (nic != ndb && nic != ndb+1) {
                        throw new IOException("Number of columns in inverse "
                                              + "matrix must equal number of "
                                              + "destination bands or ndb+1.");
                    }
                    float[][] matrix2 = new float[nsb][nic];
                    for (int i = 0; i < nsb; i++) {
                        ArrayList row = (ArrayList)inMtx.get(i);
                        for (int j = 0; j < row.size(); j++) {
                            matrix2[i][j] = ((Double)row.get(j)).floatValue();
                        }
                    }

                    // Arrays are sized by band count, so toArray fills them in file order.
                    String[] outNames = (String[]) outName.toArray(new String[ndb]);
                    Map[] outVarList = (Map[]) outVars.toArray(new Map[ndb]);
                    String[] inNames  = (String[]) inName.toArray(new String[nsb]);
                    Map[] inVarList  = (Map[]) inVars.toArray(new Map[nsb]);
                
                    converters.add(new BandConversion
                                   (name, outNames, outVarList, matrix1, inNames, inVarList, matrix2));
                    //--------------------------------------

                    // Done!
                    state = 0; 
                } else {
                    // Add name and continue to read the band fields
                    inName.add(st.sval);
                    ArrayList row = new ArrayList();
                    while ((token = st.nextToken()) == StreamTokenizer.TT_NUMBER) {
                        Double d = new Double(st.nval);
                        row.add(d);
                    }
                    st.pushBack();
                    inMtx.add(row);
                    nic = Math.max(nic,row.size());
                    inVars.add(readVariables(st));
                }
                break;
            }
            break;

          // Anything other than a word or quoted string where a band or name is expected, such as
          // a bare number, stops parsing with IOException.
          default:
            throw new IOException("Unexpected token type " + token +
                                  " at line " + st.lineno() + ".");
          }
        }
        // A stream ending inside a conversion is an error. An empty stream just adds nothing.
        if (state != 0) {
            throw new IOException("Unexpected end of stream at line " +
                                  st.lineno() + ".");
        }
    }

    /** 
     * read the variables in the stream, returning a Map of strings to
     * strings or doubles representing the variable list.  The map will
     * remain empty if a variable block is not in the stream.
     */
    private Map readVariables(StreamTokenizer st) throws IOException {
        // An empty map is returned when no VARS block follows, so every band gets a map.
        Map varList = new HashMap();
        int token = st.nextToken();

        // variable tokens define a set of user defined keys and values
        boolean vars = (token == StreamTokenizer.TT_WORD
                        || token == '\'' || token == '"')
            && st.sval.toLowerCase().equals("vars");
        // The peeked token is pushed back for the caller when it is not "vars".
        if (!vars) {
            st.pushBack();
            return varList;
        }

        String k;
        boolean done = false;
        while (!done) {
            token = st.nextToken();

            switch(token) {

            case StreamTokenizer.TT_WORD:
            case '\'':
            case '"':
                // "end" closes the block, so "end" cannot be used as a key.
                if (st.sval.toLowerCase().equals("end")) {
                    done = true; 
                } else {
                    k = st.sval;
                    token = st.nextToken();
                    switch (token) { 
                    case StreamTokenizer.TT_NUMBER:
                        // A repeated key keeps only its last value.
                        varList.put(k, new Double(st.nval));
                        break;
                    case StreamTokenizer.TT_WORD:
                    case '\'':
                    case '"':
                        varList.put(k, st.sval);
                        break;
                    default:
                        // A key without a value, including end of stream after a key, is an error.
                        throw new IOException("Unexpected token type " + token +
                                              " at line " + st.lineno() + ".");
                    }
                }
                break;
            default:
                // End of stream inside a VARS block also lands here.
                throw new IOException("Unexpected token type " + token +
                                      " at line " + st.lineno() + ".");
            }
        }
        return varList;
    }

    /**
     * For testing the resource files.
     */
    public static void main(String[] args)
        throws IOException {
        // Loads "bandconversion.ini" next to this class and prints each matrix row by band name.
        BandConversionInitializer processor = 
            new BandConversionInitializer("bandconversion.ini");
        for (Iterator i = processor.getConverters().iterator(); i.hasNext(); ) {
            BandConversion bc = (BandConversion) i.next();
            System.out.println(bc.getName());
            BandCombineOp conv = bc.getConvert();
            System.out.println(conv);
            float[][] m = conv.getMatrix();
            for (int j = 0; j < bc.getDestinationBandCount(); j++) {
                System.out.print(bc.getDestinationBandName(j)+":\t");
                for (int k = 0; k < m[j].length; k++) {
                    System.out.print(" " + m[j][k]);
                }
                System.out.println();
            }
            BandCombineOp invert = bc.getInvert();
            System.out.println(invert);
            float[][] n = invert.getMatrix();
            for (int j = 0; j < bc.getSourceBandCount(); j++) {
                System.out.print(bc.getSourceBandName(j)+":\t");
                for (int k = 0; k < n[j].length; k++) {
                    System.out.print(" " + n[j][k]);
                }
                System.out.println();
            }
        }
    }

}
