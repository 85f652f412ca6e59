package com.nortatix.ms;

import com.nortatix.core.MismatchException;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.ms.ole.OLEParser;
import com.nortatix.net.URLParameters;
import com.nortatix.offisor.AbstractXmlParser;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.ElementNames;
import com.nortatix.offisor.ErrorSink;
import com.nortatix.offisor.Markers;
import com.nortatix.offisor.NumericCodes;
import com.nortatix.offisor.OLEStream;
import com.nortatix.offisor.ParameterizedUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.Inflater;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.xml.sax.AttributeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Abstract base for the parsers: it opens the input as a file, copying any other stream into a
 * temporary file first, runs parse2 on it, then releases the file and deletes the temporary copy.
 */
abstract public class MSParser extends AbstractXmlParser 
    implements ErrorSink, NumericCodes, ElementNames, OLEParser, Markers {

    public static final Set knownTypes = new HashSet();

    /**
     * A storage (an aggregate of storages and streams) or a stream of an OLE2 file, as the
     * parsers of embedded objects read it.
     */
    public interface Storage extends OLEParser.Container {
        String getName();

        long getSize();

        boolean isStream();

        /** The child storages and streams, as Storage objects. */
        Iterator getChildren();

        OLEStream.Input getStream() throws IOException, MismatchException;

        OLEStream.EntryStream getStream(String child) throws IOException, MismatchException;

        OLEStream.Input getInflatedStream(Inflater inflater, int size)
            throws IOException, MismatchException;
    }
 
    public int outputMode = 1;
    public String outputDirectory = null;
    public String externalFileDirectory = null;
    public String externalFilePrefix = null;

    // Bounds limiting the range that is processed (see isInRange).
    public Number lowerBound;
    public Number upperBound;

    public static boolean verbose = true;
    public static transient boolean debugEnabled = false;

    /**
     * The storage entries this parser works on; the property source
     * supplies the document properties.
     */
    public transient OLEStream.Entry primaryInput, propertySource;

    /**
     * The stream to write the output (if any) to.
     */
    public transient OutputStream outputStream;

    /**
     * A temporary file for use when parsing non-seekable (pushback)
     * streams.
     */
    private transient File tempFile;

    /**
     * The file opened for the current parse.
     */
    public transient OLEStream randomAccessFile;

    /**
     * Initialize the parser.
     */
    public MSParser(boolean strict,
		    URLParameters url, 
		    int exportMode, 
		    String outputDir,
		    String extFileDir,
		    String extFilePrefix,
		    Number lower,
		    Number upper){
	super(strict, url);
	outputMode = exportMode;
	outputDirectory = outputDir;
	externalFileDirectory = extFileDir;
	externalFilePrefix = extFilePrefix;
    lowerBound = lower;
    upperBound = upper;

    }

    
    public String getContentType() {
        return "text/xml";
    }


    /**
     * Returns a parser for the requested stream.
     */
    abstract public OLEParser getParser(String source) throws IOException, NotFoundException;


    /**
     * Parses the opened input.
     */
    abstract public void parse2() throws IOException, SAXException;


    public void setOutput(OutputStream out) throws IOException {
	outputStream = out;
    }


    /**
     * Creates a root'n'tree for the given storage.
     * 
     * @param storage A container, which consists of "nodes" which
     * may be either streams (data) or storages (aggregates).  The 
     * parser's data source is one big container of this type.
     */
    public abstract void setStorage(OLEParser.Container storage) throws IOException, SAXException;

    
    /**
     * Reads the input and parses the streams.
     * @param in the input source.
     */
    public void parse(InputSource in) throws IOException, SAXException { 
	// The open step sits outside the try, so parse2 and this cleanup run only after a successful
	// open. A failed open cleans up after itself.
	openSource(in);
	try {
	    parse2();
	} finally {
	    cleanup();
	}
    }
 

    public OutputStream getOutputStream() {
	return outputStream;
    }


    /**
     * Used by all the open and parse methods to clean up
     * at the end.
     */
    public void cleanup() throws IOException {
        // The nested finally blocks clear both fields and delete the temporary file even when
        // close throws.
        try {
	    if (randomAccessFile != null) randomAccessFile.close();
        }
        finally {
            randomAccessFile = null;
            try {
                if (tempFile != null) tempFile.delete();
            }
            finally {
                tempFile = null;
            }
        }
    }


    /**
     * Returns whether the range from pos to end is to be processed,
     * as limited by the upper and lower bounds.  A negative bound
     * lets everything pass.
     */
    public boolean isInRange(long pos, long end) {
        boolean ret;
        // An empty or reversed range, where pos >= end, never passes. With lower 100 and upper
        // 200, 50..150 passes (150 > 100 and 50 < 200), but 0..80 does not.
        if (pos >= end) {
            ret = false;
        }
        else if (lowerBound != null) {
            long lo = lowerBound.longValue();
            ret = (lo < 0 || end > lo);
            if (ret && (upperBound != null)) {
                long hi = upperBound.longValue();
                ret = (hi < 0 || pos < hi);
            }
        }
        else if (upperBound != null) {
            long hi = upperBound.longValue();
            ret = (hi < 0 || pos < hi);
        }
        else {
            ret = true;
        }
        return ret;
    }


    /**
     * Writes the document properties of the property source as
     * property elements.
     */
    public void writeProperties() throws SAXException {
	if (propertySource != null) {
	    try {
		// Any failure here is caught below. It is logged only when debugEnabled and never stops
		// the parse.
		Map props = propertySource.getPropertyStream().getPropertySet().getProperties(); 
		if (props != null && !props.isEmpty()) {
		    for (Iterator keys = props.keySet().iterator(); keys.hasNext();) {
			String key =  (String)keys.next();
			Object prop = props.get(key);
			AttributeMap a = new AttributeMap();
			a.addAttribute("propertyType", key);
			writeStartElement("property", a);
                        // A null property gives an empty property element. An array gives one
                        // value element per member, and a null member gives an empty value
                        // element.
                        if (prop != null) {
                            if (prop instanceof Object[]) {
                                Object[] multiValProps = (Object[])prop;
                                for (int i=0; i<multiValProps.length; i++) {
                                    writeStartElement("value",(AttributeList)null);
                                    if (multiValProps[i] != null) {
                                        writeText(multiValProps[i].toString());
                                    }
                                    writeEndElement("value");
                                }
                            }
                            else {
                                writeStartElement("value",(AttributeList)null);
				writeText(prop.toString());
				writeEndElement("value");
                            }
                        }
                        writeEndElement("property");
                    }
                }
            }
            catch (Exception ex) {
                if (debugEnabled) {
                    log("Debug:MSParser:Properties failed:"+Strings.toString(ex));
                }
            }
        }
    }


    /**
     * Returns prefix to be used with extracted file names
     */
    public String getExternalFilePrefix(){
	return externalFilePrefix;
    }

    public String getExternalFileDirectory(){
	return externalFileDirectory;
    }

    /** 
     * Resolves external output directory relative to given output directory and 
     * appends the given prefix. Any directories in the path that don't exist will be 
     * created automatically.
     */
    public String getExternalOutputFilePathPrefix() throws IOException, SecurityException{
	String outputDir = getOutputDirectory();
	String extDir = getExternalFileDirectory();
	String extDirPrefix = getExternalFilePrefix();
	String pathPrefix = null;
	File resolvedOutputDir ;

	// If only the prefix is set, resolvedOutputDir stays null and the result is the prefix as
	// given.
	if(outputDir == null && extDir == null && extDirPrefix == null){
	    throw new IOException("MSParser:getExternalOutputFilePathPrefix:" +
				  "No output directory, external file directory, or external file prefix set. "+
				  "Unable to determine where to write external output files.");
	}

	resolvedOutputDir = null;
	if(outputDir != null){
	    resolvedOutputDir = new File(outputDir);
	    if(resolvedOutputDir.exists()){
		if(!resolvedOutputDir.isDirectory()){
		    throw new IOException("MSParser:getExternalOutputFilePathPrefix:" +
					  "Given output directory '"+ outputDir+"' is not a directory.");
		}
	    }
	    else{
		resolvedOutputDir.mkdirs();
	    }
	}

	if(extDir != null){
	    // With no output directory, a null parent makes extDir relative to the current directory.
	    resolvedOutputDir = new File(resolvedOutputDir, extDir);
	    if(resolvedOutputDir.exists()){
		if(!resolvedOutputDir.isDirectory()){
		    throw new IOException("MSParser:getExternalOutputFilePathPrefix:" +
					  "Given external file directory '"+ resolvedOutputDir.getPath() 
					  +"' is not a directory.");
		}
	    }
	    else{
		resolvedOutputDir.mkdirs();
	    }
	}
	
	// For "out", "img" and "pic" the result is "out/img/pic". Without a prefix it is "out/img/"
	// followed by the separator, so callers append file names directly.
	if(extDirPrefix != null && (extDirPrefix.length() > 0 || resolvedOutputDir == null)){
	    pathPrefix = (new File(resolvedOutputDir, extDirPrefix)).getPath();
	}
	else{
	    pathPrefix = resolvedOutputDir.getPath()+File.separator;
	}

	return pathPrefix;
    }
 
    public String getOutputDirectory(){
	return outputDirectory;
    }

    /**
     * Opens the given file or file name.
     */
    public void openFile(File f) throws IOException, SAXException {
	// The source URL is set before opening, so it names the file even if the open fails.
	setSourceUrl(f.toURL().toString());

	try {
	    if ( randomAccessFile != null ) {
		randomAccessFile.close();
	    }
	}
	catch ( Exception ex ) {
	    // The previous file is replaced regardless.
	}
	// Any error closing the previous file was ignored above, so the field is always replaced here.
	randomAccessFile = new OLEStream( f, "r" );

        try {
            openRandomAccess(randomAccessFile);
        }
        catch (IOException ex) {
            // A failed open closes the file and deletes any temporary copy before rethrowing.
            cleanup();
            throw ex;
        }
        catch (SAXException ex) {
            cleanup();
            throw ex;
        }
    }


    /**
     * Opens the source.  A file name is opened directly; any other
     * stream is first copied into a temporary file.
     * @param in a source set as the input.
     */
    public void openSource(InputSource in) throws IOException, SAXException {
        // The superclass parse runs first and is expected to set fn, which the name handling below
        // reads.
        super.parse(in);

	// Remove the previous temp file.
	try {
	    // Only one temporary file is kept per parser, so the previous one is removed before a new
	    // copy.
	    if (tempFile != null) tempFile.delete();
	} catch (Exception ioe) {
	} finally {
	    tempFile = null;
	}
	InputStream bytes = in.getByteStream();
	if (bytes == null) {
            // Validate the file name and/or openness.
	    File f = null;
	    try {
		// A non-null name always yields a File unless decoding its "file:" form throws. Only then,
		// or with a null name, is the URL path below reached. A null name ends in the "Dry input
		// source" error.
		if (fn.startsWith("file:"))
		    f = new File(URLDecoder.decode(fn.substring(5)));
		else
		    f = new File(fn);
	    } catch (Throwable ex) {
		// Fall back to opening the name as a URL.
	    }
	    if (f != null) {
		openFile(f);
		return;
            }

            // Connection errors are propagated.
            try {
                if (fn != null) {
		    bytes = new ParameterizedUrl(fn, urlParameters).openStream();
                }
            }
            catch (MalformedURLException ex) {
                throw new IOException("MSParser:open:Malformed URL:"+ex);
            }

	    if (bytes == null)
		throw new IOException("MSParser:parse:Dry input source:"+fn);
	}
	
	// Extract data into the temp file.
	try {
	    // The input is copied whole into a temporary file, because the OLE reader needs a file it
	    // can reopen.
	    OutputStream temp;
	    try {
		tempFile = java.io.File.createTempFile("MSParser", ".ms");
		temp = new FileOutputStream(tempFile);
	    }
	    catch (IOException ex) {
		try {
		    bytes.close();
		}
		catch (IOException ignored) {
		}
		throw ex;
	    }
	    try {
		try {
		    byte[] buf = new byte[64 * 160];
		    // Copying stops when read returns 0 or -1. The source stream is closed before the temp
		    // stream, and both are closed even when a write fails.
		    for (int len = bytes.read(buf); len > 0; len = bytes.read(buf))
			temp.write(buf, 0, len);
		}
		finally {
		    bytes.close();
		}
	    }
	    finally {
		temp.close();
	    }
	    
            // tempFile stays set after opening, so cleanup deletes it once the parse ends.
            openFile(tempFile);
        }
        catch (IOException ex) {
            cleanup();
            throw ex;
        }
        catch (SAXException ex) {
            cleanup();
            throw ex;
        }
    }

    /**
     * Parse from the given stream.
     */
    public void openStream(InputStream in) throws IOException, SAXException {
        openSource(new InputSource(in));
    }


    /**
     * Parse from the given instance of a randomAccessFile: this works
     * with both OLE2 and non-OLE2 sources.
     */
    public void openRandomAccess(OLEStream raf) throws IOException, SAXException {
        setStorage(raf);
    }


    /**
     * Takes the root storage of the container (the opened file, or a storage in it) as the
     * primary input, and its summary information, if any, as the property source.
     * @return the root, for the format's own reader.
     */
    public DirectoryNode openStorage(OLEParser.Container storage) {
        OLEStream.Entry root = storage instanceof OLEStream ?
            ((OLEStream)storage).getRoot() : (OLEStream.Entry)storage;
        primaryInput = root;
        try {
            propertySource = root.getEntry("\u0005SummaryInformation");
        }
        catch (IOException ex) {
            propertySource = null;
        }
        return (DirectoryNode)root.entry;
    }


    /**
     * Parse from the given path.
     */
    public void openPath(String path) throws IOException, SAXException {
        openFile(new File(path));
    }


    /**
     * Parse from the given file.
     */
    public void parseFile(File f) throws IOException, SAXException {
	openFile(f);
	try {
	    parse2();
	} 
	finally {
            cleanup();
	}
    }


    /**
     * Parse from the given instance of a randomAccessFile: this works
     * with both OLE2 and non-OLE2 sources.
     */
    public void parseRandomAccess(OLEStream raf) throws IOException, SAXException {
        openRandomAccess(raf);
        try {
            parse2();
        } finally {
            cleanup();
        }
    }


    /**
     * Parse from the given path: this works
     * with both OLE2 and non-OLE2 sources.
     */
    public void parse(String path) 
	throws IOException, SAXException { 
	parseFile(new File(path)); 
    }
}
