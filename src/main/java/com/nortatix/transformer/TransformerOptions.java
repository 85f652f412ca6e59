/*
 * Helps a command-line tool map its arguments to transformer inputs, outputs and logs.
 * getTransformerOutput turns an output that names an existing directory into a single file for the
 * input, named after the input's file or URL path plus an optional component ID and the output's
 * suffix; getTransformerLog likewise names the log after the output file, or else the input file,
 * with a ".log" suffix. isURI and isMultiDestination classify argument strings, and every member
 * is static behind a private constructor.
 */
package com.nortatix.transformer;

import com.nortatix.core.Public;
import com.nortatix.core.Strings;
import com.nortatix.offisor.TransformerLogger;
import com.nortatix.util.JavaEnvironmentInfo;
import com.nortatix.util.XMLEnvironmentInfo;

import java.io.File;
import java.io.PrintWriter;

/**
 * Utility methods related to <code>Transformer</code> use in 
 * command line interfaces.
 *
 * @see Transformer
 */
public class TransformerOptions 
implements Public { 
    /**
     * <code>OPTION_KEYCHAR_XXX</code> values represent the supported 
     * short forms of tool options.
     *
     * Short form options typically start with a single dash followed 
     * by a single character.
     */
    public static final char OPTION_KEYCHAR_DATAPATH = 'd';
    public static final char OPTION_KEYCHAR_ENVIRONMENT = 'e';
    public static final char OPTION_KEYCHAR_FONTPATH = 'f';
    public static final char OPTION_KEYCHAR_HELP = 'h';
    public static final char OPTION_KEYCHAR_INPUTPATH = 'i';
    public static final char OPTION_KEYCHAR_LOGPATH = 'l';
    public static final char OPTION_KEYCHAR_OUTPUTPATH = 'o';
    public static final char OPTION_KEYCHAR_OUTPUTSUFFIX = 's';
    public static final char OPTION_KEYCHAR_PAGE = 'p';
    public static final char OPTION_KEYCHAR_VERSION = 'v';
    public static final char OPTION_KEYCHAR_WORKDIRECTORY = 'w';
    /**
     * The short forms are case sensitive, so the upper-case letters here are distinct from any
     * lower-case ones.
     */
    public static final char OPTION_KEYCHAR_CUSTOM = 'C';
    public static final char OPTION_KEYCHAR_DEFINE = 'D';
    public static final char OPTION_KEYCHAR_REMOTE = 'R';
    public static final char OPTION_KEYCHAR_SERVER = 'S';
    public static final char OPTION_KEYCHAR_FILESFROM = 'T';
    /**
     * <code>OPTION_KEYCHAR_NONE</code> is the reserved value signifying
     * the absence of a short form.
     */
    public static final char OPTION_KEYCHAR_NONE = ' '; 
    /**
     * <code>PREFIX_DISABLE</code> represents the prefix of disable
     * long form options.
     */
    public static final String PREFIX_DISABLE = "--disable-"; 
    /**
     * <code>DEFAULT_XXX</code> apply to missing tool options
     */
    public static final String DEFAULT_OUTPUTPATH = "."; 
    /**
     * Both defaults are "-", the text that isMultiDestination treats as a destination for several
     * outputs and that isURI never accepts as a URI, since it begins with a dash.
     */
    public static final String DEFAULT_ERRORPATH = "-"; 
    public static final String DEFAULT_OUTPUTSTREAM = "-";

    private TransformerOptions() {
    }

    /**
     * Output takes precedence: if output is a TransformerOutputFile its file is used even when
     * that is null, and the input file is consulted only when output is of another type.
     */
    public static TransformerLog getTransformerLog (
    TransformerInput input, 
    TransformerOutput output, 
    TransformerLog log) {
        File file = null;

        if (output instanceof TransformerOutputFile)
            file = ((TransformerOutputFile)output).getFile();
        else if (input instanceof TransformerInputFile)
            file = ((TransformerInputFile)input).getFile();
    
        TransformerLog result = null;
        
        if (file != null) {
            // With a file, log must be a TransformerLogger, since it is cast before getLogger is
            // called; the child logger's name is the file's last path component passed through
            // Strings.setSuffix with ".log".
            String name = Strings.setSuffix(new File(file.getName()), ".log");
            result = new TransformerLogProxy((TransformerLog)((TransformerLogger)log).getLogger(name));
        } else
            result = new TransformerLogProxy(log);
        return result;
    } 
    
    public static TransformerOutput getTransformerOutput(
    TransformerInput input,
    TransformerParameters parameters, 
    TransformerOutput output) 
    throws TransformerException {
        TransformerOutput result = output;
    
        // Outputs that are not files, and file outputs that do not name an existing directory, are
        // returned unchanged.
        if (output instanceof TransformerOutputFile) {
            TransformerOutputFile outputFile = (TransformerOutputFile)output;
            File file = outputFile.getFile();
        
            if (file == null)
                throw new TransformerException("Invalid unspecified output file");
        
            if (file.isDirectory()) {
                if (input instanceof TransformerInputFile) {
                    result = 
                    getTransformerOutput(
                    (TransformerInputFile)input, 
                    parameters.getComponentID(), 
                    outputFile);
                } else if (input instanceof TransformerInputURL) {
                    result = 
                    getTransformerOutput(
                    (TransformerInputURL)input, 
                    parameters.getComponentID(), 
                    outputFile);
                } else if (input instanceof TransformerInputList)
                    throw new TransformerException("Invalid combination:input=list, output=directory");
                else
                    throw new TransformerException("Invalid combination:input=stream, output=directory");
            }
        }

        return result;
    }

    /**
     * Example: input "docs/report.xml", componentID "main" and output suffix "pdf" give
     * "report-main.pdf" in the output directory, keeping the output's MIME type.
     */
    public static TransformerOutputFile getTransformerOutput(
    File file, 
    String componentID, 
    TransformerOutputFile outputFile) {
        File outputDirectory = outputFile.getFile();
        String suffix = "."+outputFile.getFileSuffix();
        String name = file.getName();
        int index = name.lastIndexOf('.');
        
        // index > 0 keeps a leading dot, so ".profile" is not cut and becomes ".profile.pdf"
        // rather than ".pdf".
        if (index > 0) name = name.substring(0, index);
        if (componentID != null) name = name+"-"+componentID;
        name += suffix;
    
        return new TransformerOutputFile(
        new File(outputDirectory, name), outputFile.getMIMEType());
    }

    public static TransformerOutputFile getTransformerOutput(
    TransformerInputFile inputFile,
    String componentID, 
    TransformerOutputFile outputFile) {
        return getTransformerOutput(inputFile.getFile(), componentID, outputFile);
    }

    public static TransformerOutputFile getTransformerOutput(
    TransformerInputURL inputURL,
    String componentID, 
    TransformerOutputFile outputFile) {
        return getTransformerOutput(new File(inputURL.getURL().getFile()),
        componentID, 
        outputFile);
    }

    /**
     * True for a null path, for "-", or for a path naming an existing directory; a file path or a
     * directory not yet created gives false.
     */
    public static boolean isMultiDestination(String path) {
        boolean result = path == null || 
        path.equals(DEFAULT_OUTPUTSTREAM) || 
        (new File(path)).isDirectory();
        return result;
    }

    public static boolean isURI(String[] args, int index) {
        boolean result = false;
        if (index < args.length) {
            // Any URI can't begin with a short or a long form tool option.
            String arg = args[index];
            // An empty argument counts as a URI, while a lone "-" does not.
            result = arg.length() == 0 || arg.charAt(0) != '-';
        }
        return result;
    }

    public static void printEnvironmentInfo(PrintWriter out) {
        out.println("--- Runtime environment info ---");
        // The version getters return null when the package's manifest does not state them, and
        // then "null" is printed.
        out.println("Transformer API specification version: "+Package.getPackage("com.nortatix.transformer").getSpecificationVersion());
        out.println("Transformer API implementation version: "+Package.getPackage("com.nortatix.transformer").getImplementationVersion());
    
        out.println("--- Java environment info ---");
        JavaEnvironmentInfo.printEnvironmentInfo(out);
        
        out.println("--- XML and XSLT environment info ---");
        XMLEnvironmentInfo.printEnvironmentInfo(out);
    }
}
