package com.nortatix.font;

import com.nortatix.core.Dynamic;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.offisor.ConfigSource;
import com.nortatix.offisor.DataUtils;
import com.nortatix.offisor.EmptyList;
import com.nortatix.offisor.FontFaceSet;
import com.nortatix.offisor.FopFace;
import com.nortatix.offisor.IndirectMap;
import com.nortatix.offisor.AwtFace;
import com.nortatix.offisor.MapView;
import com.nortatix.offisor.PcfFont;
import com.nortatix.offisor.PcfgzFile;
import com.nortatix.offisor.PfmFontFile;
import com.nortatix.offisor.TextFontMetrics;
import com.nortatix.offisor.TrueTypeFont;
import com.nortatix.offisor.VoidFont;
import com.nortatix.offisor.PropertiesFontSource;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/**
 * Subclass of {@link IndirectMap} backed by {@link HashMap}, which
 * represents a cache for {@link TextFontMetrics} instances. Font faces
 * are loaded lazily from the configured font sources, and the results of
 * the lookups are optionally recorded in a persistent cache file.
 * <p>
 * Access to the backing map is synchronized on the map itself.
 */
public class FontFaceCache extends IndirectMap
implements Dynamic, FileFilter, MapView
{
    
    /**
     * Denotes the font name representing AWT font faces. A font file
     * named <i>AWT</i> will cause AWT fonts be loaded to font cache.
     */
    public static final String AWT_FONT_NAME = "AWT";

    /**
     * Denotes the path separator character: :
     */
    public static final char PATH_SEPARATOR = ':';

    /**
     * Default font cache file name = "fontcache.properties".
     */
    public static final String DEFAULT_CACHE_FILE_NAME = "fontcache.properties";

    /** Default width factor for substitution fonts. */
    public static final float DEFAULT_WIDTH_FACTOR = 0.67f;

    /** Default height factor for substitution fonts. */
    public static final float DEFAULT_HEIGHT_FACTOR = 1.11f;

    /**
     * The value of invalid generation = -1.
     */
    public static final long INVALID_GENERATION = -1;

    /** Generation whenever fonts change, initialized to {@link #INVALID_GENERATION}. */
    private long generation = INVALID_GENERATION;

    private File cacheFile;
    private Map namedMaps;
    private Set fontSources;
    private boolean cacheEnabled;
    private boolean caseSensitive;
    private String sourcePaths;
    private boolean strictParsing;
    private float widthFactor;
    private float heightFactor;
    private boolean verbose;

    private transient Map potentialFiles = null;
    private transient Set failedNames = null;
    private transient Set handledFiles = null;

    private transient Set persistedFailures = null;
    private transient Set persistedHandled = null;
    private transient Set persistedSources = null;

    private static final String FAILED_PREFIX = "FAILED.";
    private static final String SOURCE_PREFIX = "SOURCE.";
    private static final String HANDLED_PREFIX = "HANDLED.";

    private static final int FAILED_PREFIX_LENGTH = FAILED_PREFIX.length();
    private static final int SOURCE_PREFIX_LENGTH = SOURCE_PREFIX.length();
    private static final int HANDLED_PREFIX_LENGTH = HANDLED_PREFIX.length();

    private static final String CACHE_FILE_HEADER =
    "#\n" +

    "# Automatically generated font face cache file. Please do not edit.\n" +
    "#\n" +
    "# To reset font face cache information, simply remove this file.\n" +
    "#\n" +
    "\n";

    private static boolean DEBUG = false;

    static {
        try {
            DEBUG = Boolean.getBoolean("FontFaceCache.debug");
        } catch (Throwable t) {
        }
    }

    /**
     * Constructor with the following arguments:
     * <ul>
     *  <li>preload: Constructs the <b>full</b> list of all the font faces
     *      which will impact negively performance and increase the memory
     *      consumption, so you may want to set this to <code>false</code>.</li>
     *  <li>cacheEnabled: <code>false</code> value makes {@link #clearFontFaces}
     *      and {@link #clearFontSources} have no effect.</li>
     *  <li>caseSensitive: <code>false</code> value will case insensitive cache
     *      behavior.</li>
     *  <li>strictParsing: Strict parsing flag for {@link TrueTypeFont} instances.</li>
     *  <li>verbose: Reports searched font files to the error output stream.</li>
     *  <li>cacheFile: This is path to optional font cache file, which will
     *      be automatically created and updated if permissions permit.</li>
     *  <li>widthFactor: Average width factor for substitution fonts.</li>
     *  <li>heightFactor: Average height factor for substitution fonts.</li>
     * </ul>
     */
    public FontFaceCache(boolean preload, boolean cacheEnabled,
                         boolean caseSensitive, boolean strictParsing, boolean verbose, File cacheFile,
                         float widthFactor, float heightFactor)
    {
        super(new HashMap());

        this.cacheEnabled = cacheEnabled;
        this.cacheFile = cacheFile;
        this.caseSensitive = caseSensitive;
        this.strictParsing = strictParsing;
        this.verbose = verbose;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
        readPersistentCache();
        if (preload) {
            loadPendingSources();
        }
        return;
    }

    /**
     * Convenient constructor with the default width and height factors
     * and the following additional argument:
     * <ul>
     *  <li>sourcePaths: Colon-separated font directory
     *      and/or font file paths.</li>
     * </ul>
     */
    public FontFaceCache(boolean preload, boolean cacheEnabled,
                         boolean caseSensitive, boolean strictParsing, boolean verbose,
                         File cacheFile, String sourcePaths)
    {
        this(false, cacheEnabled, caseSensitive, strictParsing, verbose, cacheFile,
             DEFAULT_WIDTH_FACTOR, DEFAULT_HEIGHT_FACTOR);
        addFontSources(sourcePaths);
        if (preload) {
            loadPendingSources();
        }
        return;
    }

    /**
     * Convenient constructor similar to above but with optional
     * average width and height factors for substitution fonts.
     */
    public FontFaceCache(boolean preload, boolean cacheEnabled,
                         boolean caseSensitive, boolean strictParsing, boolean verbose,
                         File cacheFile, float widthFactor, float heightFactor,
                         String sourcePaths)
    {
        this(false, cacheEnabled, caseSensitive, strictParsing, verbose, cacheFile,
             widthFactor, heightFactor);
        addFontSources(sourcePaths);
        if (preload) {
            loadPendingSources();
        }
        return;
    }

    /**
     * Command-line tool for compiling the binary font cache
     * into a JAR file.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("Args: inputFontPath fontCachePath preload outputJarFileName");
            return;
        }
        String inputFontPath = args[0];
        String fontCachePath = args[1];
        boolean preload = Boolean.valueOf(args[2]).booleanValue();
        String outputJarFileName = args[3];

        // Not cache enabled, case insensitive, not strict parsing, and verbose:
        File cacheFile = new File(fontCachePath);
        FontFaceCache c = new FontFaceCache(preload,
                                            false, false, false, true,
                                            cacheFile, DEFAULT_WIDTH_FACTOR, DEFAULT_HEIGHT_FACTOR,
                                            inputFontPath);

        // Write into the specified JAR file:
        File outputJar = new File(outputJarFileName);
        FontFaceCache.writeFontFacesJarFile(c.allValues(), outputJar);
        return;
    }

    /**
     * Accepts font file which exists and is readable, and has
     * not been handled yet.
     *
     * @param f A pathname to be tested.
     *
     * @return  <code>true</code> If the pathname satisfies the conditions above,
     *          <code>false</code> otherwise.
     */
    public boolean accept(File f) {
        if (f == null) {
            return false;
        }
        else {
            synchronized (delegate) {
                if (handledFiles != null && handledFiles.contains(f)) {
                    return false;
                }
                return f.isFile() && f.canRead();
            }
        }
    }

    /**
     * Loads all pending font sources and returns a collection view
     * of the values contained in this map.
     *
     * @return a collection view of the values contained in this map.
     */
    public Collection allValues() {
        synchronized (delegate) {
            loadPendingSources();
            return delegate.values();
        }
    }

    /**
     * Loads all pending font sources and returns a set view
     * of the keys contained in this map.
     *
     * @return a set view of the keys contained in this map.
     */
    public Set keys() {
        synchronized (delegate) {
            loadPendingSources();
            return delegate.keySet();
        }
    }

    /**
     * Forgets the failed lookups and, if the cache is enabled,
     * removes all the font faces and pending font sources.
     */
    public final void clear() {
        synchronized (delegate) {
            clearLookupCache();  // forget failed lookups
            clearFontFaces(); // remove loaded font faces
            clearFontSources(); // remove pending font sources
        }
        return;
    }

    /**
     * Manually adds specified {@link TextFontMetrics} instances
     * to this cache.
     */
    private void addFontFaces(Collection faces) {
        synchronized (delegate) {
            if (faces != null && !faces.isEmpty()) {
                incrementGeneration();
                for (Iterator i = faces.iterator(); i.hasNext(); ) {
                    TextFontMetrics f = (TextFontMetrics)i.next();
                    String n = f.getFaceName();
                    if (n != null && n.length() > 0) {
                        if (!this.caseSensitive) {
                            n = n.toLowerCase();
                        }
                        this.delegate.put(n, f);
                        if (DEBUG) {
                            System.err.println("Debug:FontFaceCache:addFontFacess:Runtime cache updated with '" + n + "' -> " + f);
                        }
                    }
                }
            }
        }
        return;
    }

    private void addSourcePath(File sourcePath) {
        if (sourcePath != null) {
            String s = sourcePath.getAbsolutePath();
            if (this.sourcePaths == null) {
                this.sourcePaths = s;
            }
            else {
                this.sourcePaths = this.sourcePaths + PATH_SEPARATOR + s;
            }
        }
        return;
    }

    private void persistEntry(String potentialName) {
        addPersistentEntry(potentialName, (String)null);
        return;
    }

    private void addPersistentEntry(String potentialName, String filePath) {
        if (this.cacheFile != null && potentialName != null && potentialName.length() > 0) {
            try {
                boolean created = !this.cacheFile.exists();
                Writer out = new FileWriter(cacheFile.getAbsolutePath(), true);
                if (created) {
                    out.write(CACHE_FILE_HEADER);
                    if (DEBUG) {
                        System.err.println("Debug:FontFaceCache:addPersistentEntry:Created new persistent font face cache file:" + this.cacheFile);
                    }
                }
                try {
                    out.write(Strings.toProperty(potentialName));
                    if (filePath != null && filePath.length() > 0) {
                        out.write("=");
                        out.write(Strings.toProperty(filePath));
                    }
                    out.write("\n");
                } finally {
                    out.close();
                }
                if (DEBUG) {
                    System.err.println("Debug:FontFaceCache:addPersistentEntry:Persistent cache updated with '" +
                                       potentialName + "' -> " + filePath);
                }
            }
            catch (Throwable t) {
                System.err.println("Warning:FontFaceCache:Cache file '" + this.cacheFile +
                                   "' update failed:" + t);
            }
        }
        return;
    }

    private boolean addPotential(String fontName, File sourceFile, boolean persist) {
        boolean added = false;

        synchronized (delegate) {
            if (fontName != null) {
                String lname = (this.caseSensitive ? fontName : fontName.toLowerCase());
                if (this.potentialFiles == null) {
                    this.potentialFiles = new HashMap();
                }
                Object currentFiles = this.potentialFiles.get(lname);
                if (currentFiles instanceof Set) {
                    Set fileSet = (Set)currentFiles;
                    added = fileSet.add(sourceFile);
                }
                else if (currentFiles instanceof File) {
                    if (!currentFiles.equals(sourceFile)) {
                        added = true;
                        Set fileSet = new HashSet();
                        fileSet.add(currentFiles);
                        fileSet.add(sourceFile);
                        this.potentialFiles.put(lname, fileSet);
                    }
                }
                else {
                    added = true;
                    this.potentialFiles.put(lname, sourceFile);
                }
                if (persist && added) {
                    addPersistentEntry(fontName, sourceFile.getAbsolutePath());
                }
            }
        }
        return added;
    }

    /**
     * Increments the generation, wrapping to zero on overflow.
     */
    private final void incrementGeneration() {
        this.generation++;
        if (this.generation < 0) {
            this.generation = 0;
        }
    }

    private void logFileLoadFailure(File sourceFile, Throwable t) {
        logNameLoadFailure((sourceFile != null ? sourceFile.toString() : "null"), t);
        return;
    }

    private void logNameLoadFailure(String fontName, Throwable t) {
        if (DEBUG) {
            System.err.println("Debug:FontFaceCache:While loading '" +
                               fontName + "':" + t);
        }
        return;
    }

    private boolean isKnownFailure(String fontName) {
        synchronized (delegate) {
            boolean b = false;
            if (fontName != null && this.failedNames != null) {
                if (!caseSensitive) {
                    fontName = fontName.toLowerCase();
                }
                b = this.failedNames.contains(fontName);
            }
            return b;
        }
    }

    private TextFontMetrics loadFromPotentials(String fontName) throws IOException {
        StringBuffer allProblems = null;
        TextFontMetrics face;
        synchronized (delegate) {
            String lname = (this.caseSensitive ? fontName : fontName.toLowerCase());
            if (this.potentialFiles != null) {
                Object thePotential = this.potentialFiles.get(lname);
                if (thePotential instanceof Set) {
                    Set filesSet = (Set)thePotential;
                    for (Iterator i = filesSet.iterator(); i.hasNext(); ) {
                        File sourceFile = (File)i.next();
                        face = loadPotential(fontName, sourceFile);
                        if (face != null) {
                            return face;
                        }
                        else {
                            i.remove();
                            markHandled(sourceFile);
                            if (filesSet.size() == 1) {
                                Object[] remainingSet = filesSet.toArray();
                                this.potentialFiles.put(lname, remainingSet[0]);
                            }
                        }
                    }
                    this.potentialFiles.remove(lname);
                }
                else if (thePotential instanceof File) {
                    File sourceFile = (File)thePotential;
                    face = loadPotential(fontName, sourceFile);
                    if (face != null) {
                        return face;
                    }
                    else {
                        markHandled(sourceFile);
                        this.potentialFiles.remove(lname);
                    }
                }
            }
            if (this.fontSources != null) {
                for (Iterator i = this.fontSources.iterator(); i.hasNext(); ) {
                    File sourceFile = (File)i.next();
                    face = null;
                    try {
                        face = loadFaceFromSource(fontName, sourceFile);
                    }
                    catch (Exception e) {
                        if (allProblems == null) {
                            allProblems = new StringBuffer();
                        }
                        else {
                            allProblems.append(":");
                        }
                        allProblems.append("" + sourceFile);
                        allProblems.append(":");
                        allProblems.append("" + e);
                    }
                    if (face != null) {
                        return face;
                    }
                    else {
                        markSource(sourceFile);
                        i.remove();
                    }
                }
            }
        }
        face = createNamedFontFace(fontName);
        if (face != null) {
            return face;
        }

        if (allProblems != null) {
            throw new IOException("FontFaceCache:loadFontFace:Loading failed:" + allProblems);
        }
        else {
            return null;
        }
    }

    private TextFontMetrics loadFontFace(String theName, File sourceFile) throws IOException {
        ConfigSource f;
        if (sourceFile != null) {
            markHandled(sourceFile); // whether successful or not!

            if (sourceFile.exists()) {
                if (sourceFile.isFile()) {
                    if (sourceFile.canRead()) {
                        try {
                            if (this.verbose) {
                                System.err.println("Searching '" + theName + "' from " + sourceFile + "...");
                            }
                            f = createOpenTypeFontFace(sourceFile);
                            if (f != null) {
                                return (isFontFace(f, theName) ? f.getOption(theName, this.caseSensitive) : null);
                            }
                            f = createType1FontFace(sourceFile);
                            if (f != null) {
                                return (isFontFace(f, theName) ? f.getOption(theName, this.caseSensitive) : null);
                            }
                            f = createFileFontFace(sourceFile);
                            if (f != null) {
                                return (isFontFace(f, theName) ? f.getOption(theName, this.caseSensitive) : null);
                            }
                            f = createTrueTypeFontFace(sourceFile);
                            if (f != null) {
                                return (isFontFace(f, theName) ? f.getOption(theName, this.caseSensitive) : null);
                            }
                            f = createFontFaceFromFileName(sourceFile);
                            if (f == null) {
                                return null;
                            }
                            else {
                                return (isFontFace(f, theName) ? f.getOption(theName, this.caseSensitive) : null);
                            }
                        }
                        catch (Throwable t) {
                            throw new IOException("FontFaceCache:loadFontFace:While loading '" +
                                                  sourceFile + "':" + Strings.toString(t));
                        }
                    }
                    else {
                        throw new IOException("FontFaceCache:loadFontFace:Read permission denied:" +
                                              sourceFile);
                    }
                }
                else {
                    throw new FileNotFoundException("FontFaceCache:loadFontFace:Invalid file:" +
                                                    sourceFile);
                }
            }
            else if (sourceFile.getName().equals(AWT_FONT_NAME)) {
                return createAwtFontFace(theName);
            }
            else {
                throw new FileNotFoundException("FontFaceCache:loadFontFace:No such file:" +
                                                sourceFile);
            }
        }
        else {
            throw new FileNotFoundException("FontFaceCache:loadFontFace:Invalid null font file");
        }
    }

    private Collection loadFontFaces(File sourceFile) throws IOException {
        if (DEBUG) {
            System.err.println("Debug:FontFaceCache:loadFontFaces:file:" + sourceFile);
        }
        Collection loadedFaces = loadFontFile(sourceFile);
        for (Iterator i = loadedFaces.iterator(); i.hasNext(); ) {
            TextFontMetrics face = (TextFontMetrics)i.next();
            addPotential(face.getFaceName(), sourceFile, true);
        }
        return loadedFaces;
    }

    private Collection loadFontFile(File sourceFile) throws IOException {
        if (DEBUG) {
            System.err.println("Debug:FontFaceCache:loadFontFile:file:" + sourceFile);
        }
        ConfigSource f;
        if (sourceFile != null) {
            markHandled(sourceFile); // whether successful or not!

            if (sourceFile.exists()) {
                if (sourceFile.isFile()) {
                    if (sourceFile.canRead()) {
                        f = createOpenTypeFontFace(sourceFile);
                        if (f != null) {
                            return f.values();
                        }
                        f = createType1FontFace(sourceFile);
                        if (f != null) {
                            return f.values();
                        }
                        f = createFileFontFace(sourceFile);
                        if (f != null) {
                            return f.values();
                        }
                        f = createTrueTypeFontFace(sourceFile);
                        if (f != null) {
                            return f.values();
                        }
                        f = createFontFaceFromFileName(sourceFile);
                        if (f == null) {
                            return EmptyList.INSTANCE;
                        }
                        else {
                            return f.values();
                        }
                    }
                    else {
                        throw new IOException("FontFaceCache:loadFontFile:Read permission denied:" +
                                              sourceFile);
                    }
                }
                else {
                    throw new FileNotFoundException("FontFaceCache:loadFontFile:Invalid file:" +
                                                    sourceFile);
                }
            }
            else if (sourceFile.getName().equals(AWT_FONT_NAME)) {
                return AwtFace.loadAllFonts();
            }
            else {
                throw new FileNotFoundException("FontFaceCache:loadFontFile:No such file:" +
                                                sourceFile);
            }
        }
        else {
            return EmptyList.INSTANCE;
        }
    }

    private Collection loadFontSource(File sourcePath) throws IOException {
        Collection result;
        String problem = null;
        if (sourcePath != null) {
            if (sourcePath.canRead()) {
                if (sourcePath.isDirectory()) {
                    if (DEBUG) {
                        System.err.println("Debug:FontFaceCache:loadFontSource:Scanning font directory '" +
                                           sourcePath + "' ...");
                    }
                    StringBuffer allProblems = null;
                    final File[] sourceFiles = sourcePath.listFiles(this);
                    result = new LinkedList();
                    for (int i = 0; i < sourceFiles.length; i++) {
                        try {
                            Collection faces = loadFontFaces(sourceFiles[i]);
                            result.addAll(faces);
                        }
                        catch (IOException e) {
                            if (allProblems == null) {
                                allProblems = new StringBuffer();
                            }
                            else {
                                allProblems.append(":");
                            }
                            allProblems.append("" + sourceFiles[i]);
                            allProblems.append(":");
                            allProblems.append("" + e);
                        }
                    }
                    if (result.size() == 0) {
                        markHandled(sourcePath);
                    }
                    if (allProblems != null) {
                        problem = allProblems.toString();
                    }
                }
                else {
                    try {
                        result = loadFontFaces(sourcePath);
                    }
                    catch (IOException e) {
                        result = null;
                        problem = e.toString();
                    }
                }
                if (result == null || result.size() == 0) {
                    if (problem != null) {
                        throw new IOException("FontFaceCache:loadFontSource:Loading failed:" +
                                              problem);
                    }
                    result = EmptyList.INSTANCE;
                }
            }
            else if (sourcePath.getName().equals(AWT_FONT_NAME)) {
                result = loadFontFaces(sourcePath);
            }
            else {
                markHandled(sourcePath);
                throw new FileNotFoundException("FontFaceCache:loadFontSource:Unreadable source:" +
                                                sourcePath);
            }
        }
        else {
            result = EmptyList.INSTANCE;
        }
        addFontFaces(result);
        return result;
    }

    /** Loads a recorded potential; a file that is gone or unreadable is logged and gives null. */
    private TextFontMetrics loadPotential(String fontName, File sourceFile) {
        try {
            return loadFaceFromSource(fontName, sourceFile);
        }
        catch (Exception e) {
            logFileLoadFailure(sourceFile, e);
            return null;
        }
    }

    private TextFontMetrics loadFaceFromSource(String theName, File sourcePath) throws IOException {
        if (sourcePath != null) {
            TextFontMetrics face = null;
            if (sourcePath.canRead()) {
                String problem = null;
                if (sourcePath.isDirectory()) {
                    StringBuffer allProblems = null;
                    if (DEBUG) {
                        System.err.println("Debug:FontFaceCache:loadFontSource:Scanning font directory '" +
                                           sourcePath + "' ...");
                    }
                    final File[] sourceFiles = sourcePath.listFiles(this);
                    for (int i = 0; i < sourceFiles.length; i++) {
                        try {
                            face = loadFontFace(theName, sourceFiles[i]);
                            if (face != null) {
                                return face;
                            }
                        }
                        catch (IOException e) {
                            if (allProblems == null) {
                                allProblems = new StringBuffer();
                            }
                            else {
                                allProblems.append(":");
                            }
                            allProblems.append("" + sourceFiles[i]);
                            allProblems.append(":");
                            allProblems.append("" + e);
                        }
                    }
                    markHandled(sourcePath);
                    if (allProblems != null) {
                        problem = allProblems.toString();
                    }
                }
                else {
                    try {
                        face = loadFontFace(theName, sourcePath);
                        if (face != null) {
                            return face;
                        }
                    }
                    catch (IOException e) {
                        face = null;
                        problem = e.toString();
                    }
                }
                if (problem != null) {
                    throw new IOException("FontFaceCache:loadFontSource:Loading failed:" +
                                          problem);
                }
                return null;
            }
            else if (sourcePath.getName().equals(AWT_FONT_NAME)) {
                return loadFontFace(theName, sourcePath);
            }
            else {
                markHandled(sourcePath);
                throw new FileNotFoundException("FontFaceCache:loadFontSource:No such source:" +
                                                sourcePath);
            }
        }
        return null; // no such face
    }

    private void loadPendingSources() {
        synchronized (delegate) {
            if (this.potentialFiles != null) {
                final Set potentialValues = new HashSet(this.potentialFiles.values()); // safe iteration
                for (Iterator j = potentialValues.iterator(); j.hasNext(); ) {
                    final Object potential = j.next();
                    try {
                        if (potential instanceof Set) {
                            final Set potentialSet = (Set)potential;
                            for (Iterator k = potentialSet.iterator(); k.hasNext(); ) {
                                File potentialFile = (File)k.next();
                                try {
                                    loadFontSource(potentialFile);
                                }
                                catch (Throwable t) {
                                }
                            }
                        }
                        else if (potential instanceof File) {
                            File potentialFile = (File)potential;
                            try {
                                loadFontSource(potentialFile);
                            }
                            catch (Throwable t) {
                            }
                        }
                    }
                    catch (Throwable t) {
                        if (DEBUG) {
                            System.err.println("Debug:FontFaceCache:getFontFaces:While processing '" +
                                               potential + "':" + Strings.toString(t));
                        }
                    }
                }
            }

            if (this.fontSources != null) {
                for (Iterator i = this.fontSources.iterator(); i.hasNext(); ) {
                    File sourcePath = (File)i.next();
                    try {
                        loadFontSource(sourcePath);
                    }
                    catch (Exception e) {
                    }
                    markSource(sourcePath);
                }
                this.fontSources = null;
            }
        }
        return;
    }

    private void markFailed(String fontName) {
        synchronized (delegate) {
            if (this.failedNames == null) {
                this.failedNames = new HashSet();
            }
            if (!caseSensitive) {
                fontName = fontName.toLowerCase();
            }
            if (this.failedNames.add(fontName)) {
                if (this.persistedFailures == null || !this.persistedFailures.contains(fontName)) {
                    persistEntry(FAILED_PREFIX + fontName);
                }
            }
        }
        return;
    }

    private void markHandled(File sourceFile) {
        synchronized (delegate) {
            if (this.handledFiles == null) {
                this.handledFiles = new HashSet();
            }
            if (this.handledFiles.add(sourceFile)) {
                if (this.persistedHandled == null || !this.persistedHandled.contains(sourceFile)) {
                    persistEntry(HANDLED_PREFIX + sourceFile.getAbsolutePath());
                }
            }
        }
        return;
    }

    private void markSource(File sourcePath) {
        if (sourcePath != null) {
            if (!sourcePath.isAbsolute()) {
                sourcePath = sourcePath.getAbsoluteFile();
            }
            synchronized (delegate) {
                if (this.persistedSources == null) {
                    this.persistedSources = new HashSet();
                }
                if (this.persistedSources.add(sourcePath)) {
                    persistEntry(SOURCE_PREFIX + sourcePath.getAbsolutePath());
                }
            }
        }
        return;
    }

    /**
     * Analyzes specified instance using
     * {@link ConfigSource#keys} and stores the potential font names
     * and their potential font files.
     *
     * @return <code>true</code> if any new potential was stored.
     */
    public boolean addPotentials(ConfigSource src) {
        boolean stored = false;
        if (src != null) {
            Set potentialNames = src.keys();
            if (potentialNames != null && !potentialNames.isEmpty()) {
                File sourceFile = src.getFile();
                markHandled(sourceFile); // needed for negative lookup caching!
                if (DEBUG) {
                    System.err.println("Debug:FontFaceCache:addPotentials:" + potentialNames + " -> " + src);
                }
                synchronized (delegate) {
                    for (Iterator i = potentialNames.iterator(); i.hasNext(); ) {
                        String potentialName = Strings.nullify(i.next());
                        boolean moreStored = addPotential(potentialName, sourceFile, true);
                        if (moreStored) {
                            stored = true;
                        }
                    }
                }
            }
        }
        return stored;
    }

    /**
     * Stores the potentials of the source and checks whether the source
     * has the named font face, considering the case sensitivity
     * of this cache.
     */
    public boolean isFontFace(ConfigSource src, String name) {
        addPotentials(src);
        return (src != null && src.hasOption(name, this.caseSensitive));
    }

    /**
     * Checked factory method, which creates a new
     * <code>AwtFace</code>
     * instance, or returns <code>null</code> if that fails.
     */
    public AwtFace createAwtFontFace(String theName) {
        try {
            return new AwtFace(theName, this.caseSensitive);
        }
        catch (Throwable t) {
            logNameLoadFailure(theName, t);
        }
        return null;
    }

    /**
     * Checked factory method, which creates a new
     * <code>FopFace</code>
     * instance, or returns <code>null</code> if that fails.
     */
    public FopFace createNamedFontFace(String theName) {
        try {
            return new FopFace(theName, this.caseSensitive);
        }
        catch (Throwable t) {
            logNameLoadFailure(theName, t);
        }
        return null;
    }

    /**
     * Checked factory method, which creates a new
     * <code>PcfgzFile</code> instance. Subclasses may override this method.
     *
     * @return PcfgzFile instance or <code>null</code>.
     *
     * @see com.nortatix.offisor.PcfgzFile
     */
    public PcfgzFile createFileFontFace(File sourceFile) {
        try {
            return new PcfgzFile(sourceFile);
        }
        catch (Throwable t) {
            logFileLoadFailure(sourceFile, t);
        }

        return null;
    }

    /**
     * Checked factory method, which produces a new
     * <code>PcfFont</code> instance from the source file.
     * Subclasses may override this method.
     *
     * @return PcfFont instance or <code>null</code>.
     */
    public PcfFont createType1FontFace(File sourceFile) {
        try {
            return new PcfFont(sourceFile);
        }
        catch (Throwable t) {
            logFileLoadFailure(sourceFile, t);
        }

        return null;
    }

    /**
     * Checked factory method, which creates a new <code>PfmFontFile</code>
     * instance.
     * Subclasses may override this method.
     *
     * @return PfmFontFile instance or <code>null</code>.
     */
    public PfmFontFile createTrueTypeFontFace(File sourceFile) {
        try {
            return new PfmFontFile(sourceFile);
        }
        catch (Throwable t) {
            logFileLoadFailure(sourceFile, t);
        }
        return null;
    }

    public void readPersistentCache() {
        if (this.cacheFile != null && this.cacheFile.exists()) {
            synchronized (delegate) {
                if (DEBUG) {
                    System.err.println("Debug:FontFaceCache:readPersistentCache:Reading font face cache file:" + cacheFile);
                }
                final Properties prop = new Properties();
                final Set handledFilesCandidates = new HashSet();
                this.persistedSources = new HashSet();
                this.persistedFailures = new HashSet();
                try {
                    final InputStream inp = new FileInputStream(this.cacheFile);
                    try {
                        prop.load(inp);
                    } finally {
                        inp.close();
                    }
                    int entryCount = 0;
                    int storedCount = 0;
                    for (Enumeration en = prop.propertyNames(); en.hasMoreElements(); ) {
                        Object next = en.nextElement();
                        if (next != null) {
                            String key = next.toString();
                            if (key != null) {
                                if (key.startsWith(FAILED_PREFIX)) {
                                    this.persistedFailures.add(key.substring(FAILED_PREFIX_LENGTH));
                                }
                                else if (key.startsWith(HANDLED_PREFIX)) {
                                    File f = new File(key.substring(HANDLED_PREFIX_LENGTH));
                                    handledFilesCandidates.add(f);
                                }
                                else if (key.startsWith(SOURCE_PREFIX)) {
                                    File sourcePath = new File(key.substring(SOURCE_PREFIX_LENGTH));
                                    this.persistedSources.add(sourcePath);
                                }
                                else {
                                    String fontFilePath = prop.getProperty(key);
                                    if (fontFilePath != null) {
                                        if (addPotential(key, new File(fontFilePath), false)) {
                                            storedCount++;
                                        }
                                    }
                                }
                            }
                        }
                        entryCount++;
                    }
                    this.persistedHandled = new HashSet(handledFilesCandidates);
                    long cacheModified = cacheFile.lastModified();
                    boolean verified = true;
                    for (Iterator i = this.persistedSources.iterator(); i.hasNext(); ) {
                        File sourcePath = (File)i.next();
                        boolean fullSourceChecked = false;
                        addSourcePath(sourcePath);
                        try {
                            if (sourcePath.isDirectory()) {
                                File[] sourceFiles = sourcePath.listFiles();
                                for (int j = 0; j < sourceFiles.length; j++) {
                                    File sourceFile = sourceFiles[j];
                                    if (sourceFile.lastModified() > cacheModified) {
                                        if (DEBUG) {
                                            System.err.println("Debug:FontFaceCache:loadPersistentCache:Updated source member found:" + sourceFile);
                                        }
                                        handledFilesCandidates.remove(sourceFile);
                                        fullSourceChecked = true;
                                        verified = false;
                                    }
                                }
                            }
                            else {
                                if (sourcePath.lastModified() > cacheModified) {
                                    if (DEBUG) {
                                        System.err.println("Debug:FontFaceCache:loadPersistentCache:Updated source found:" + sourcePath);
                                    }
                                    handledFilesCandidates.remove(sourcePath);
                                    fullSourceChecked = true;
                                    verified = false;
                                }
                            }
                            if (fullSourceChecked) {
                                if (this.fontSources == null) {
                                    this.fontSources = new HashSet();
                                }
                                this.fontSources.add(sourcePath);
                            }
                            else if (this.fontSources != null) {
                                this.fontSources.remove(sourcePath);
                            }
                        }
                        catch (Throwable t) {
                            if (DEBUG) {
                                System.err.println("Debug:FontFaceCache:loadPersistentCache:While processing source '" +
                                                   sourcePath + "':" + Strings.toString(t));
                            }
                            verified = false;
                        }
                    }
                    if (verified && (this.fontSources == null || this.fontSources.isEmpty())) {
                        this.failedNames = new HashSet(this.persistedFailures);
                        if (this.potentialFiles != null) {
                            this.failedNames.removeAll(this.potentialFiles.keySet()); // for consistency
                        }
                    }

                    if (this.handledFiles == null) {
                        this.handledFiles = handledFilesCandidates;
                    }
                    else {
                        this.handledFiles.addAll(handledFilesCandidates);
                    }
                    if (DEBUG) {
                        System.err.println("Debug:FontFaceCache:loadPersistentCache:" + storedCount + "/" + entryCount + " font faces loaded");
                    }
                } catch (Throwable t) {
                    System.err.println("Warning:FontFaceCache:Persisten cache file '" + cacheFile +
                                       "' loading failed:" + t);
                }
            }
        }
    }

    /**
     * Checked factory method, which creates a new {@link TrueTypeFont}
     * instance. Subclasses may override this method.
     *
     * @return A parsed font file or <code>null</code>, if the font file
     * cannot be parsed.
     */
    public TrueTypeFont createOpenTypeFontFace(final File sourceFile) {
        try {
            return new TrueTypeFont(sourceFile, this.strictParsing);
        }
        catch (Throwable t) {
            logFileLoadFailure(sourceFile, t);
        }
        return null;
    }

    /**
     * Creates <code>PropertiesFontSource</code> instance from the name of the source file.
     * Default implementation always creates a new instance.
     */
    public PropertiesFontSource createFontFaceFromFileName(final File sourceFile) {
        try {
            return new PropertiesFontSource(sourceFile.getPath());
        }
        catch (Throwable t) {
            logFileLoadFailure(sourceFile, t);
        }
        return null;
    }

    public void addFontSources(String fontSources) {
        if (fontSources != null) {
            int semiColonIndex = fontSources.indexOf(PATH_SEPARATOR);
            while (semiColonIndex >= 0) {
                File f = new File(fontSources.substring(0, semiColonIndex));
                addFontSource(f);
                fontSources = fontSources.substring(semiColonIndex + 1);
                semiColonIndex = fontSources.indexOf(PATH_SEPARATOR);
            }
            File f = new File(fontSources);
            addFontSource(f);
        }
        return;
    }

    public void addFontSource(File fontSource) {
        if (fontSource != null) {
            if (!fontSource.isAbsolute()) {
                fontSource = fontSource.getAbsoluteFile();
            }
            synchronized (delegate) {
                if (this.persistedSources == null || !this.persistedSources.contains(fontSource)) {
                    if (this.fontSources == null) {
                        this.fontSources = new HashSet();
                    }
                    this.fontSources.add(fontSource);
                    addSourcePath(fontSource);
                    clearLookupCache();
                }
            }
            if (DEBUG) {
                System.err.println("Debug:FontFaceCache:addFontSource:" + fontSource);
            }
        }
        return;
    }

    /**
     * Returns <code>true</code>, if font faces and font sources
     * of this cache may be cleared.
     */
    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Clears the cache of failed font face lookups.
     */
    public final void clearLookupCache() {
        synchronized (delegate) {
            this.failedNames = null; // fresh start
        }
    }

    /**
     * Removes all font faces, if cache is enabled.
     * This method has no effect, if this cache is not
     * enabled.
     */
    public final void clearFontFaces() {
        if (this.cacheEnabled) {
            synchronized (delegate) {
                if (!delegate.isEmpty()) {
                    incrementGeneration();
                    delegate.clear();
                }
            }
            if (DEBUG) {
                System.err.println("Debug:FontFaceCache:clearFontFaces:cleared");
            }
        }
        return;
    }

    /**
     * If cache is enabled, all pending font sources are cleard.
     * This method has no effect, if this cache is not enabled.
     */
    public final void clearFontSources() {
        if (this.cacheEnabled) {
            synchronized (delegate) {
                if (this.fontSources != null) {
                    this.fontSources.clear();
                }
            }
            if (DEBUG) {
                System.err.println("Debug:FontFaceCache:clearFontSources:cleared");
            }
        }
        return;
    }

    /**
     * Returns a named subordinate map, creating it when missing.
     */
    public final Map getNamedMap(String name) {
        if (this.namedMaps == null) {
            this.namedMaps = new HashMap();
        }

        Map m = (Map)this.namedMaps.get(name);
        if (m == null) {
            m = new HashMap();
            this.namedMaps.put(name, m);
        }

        return m;
    }

    /**
     * Returns {@link TextFontMetrics} instance for specified name.
     * Loads the font face from the known potentials and font sources
     * when it is not yet cached.
     *
     * @param  theName  The font face name.
     *
     * @return  The font face.
     *
     * @exception NotFoundException  If font face name is <code>null</code> or
     *                               the font face cannot be loaded.
     */
    public TextFontMetrics getFontFace(String theName) throws NotFoundException {
        if (theName != null) {
            final String name = (caseSensitive ? theName : theName.toLowerCase());
            TextFontMetrics face;
            synchronized (delegate) {
                face = (TextFontMetrics)this.delegate.get(name);
                if (face == null) {
                    if (!isKnownFailure(theName)) {
                        try {
                            face = loadFromPotentials(theName);
                        }
                        catch (Throwable t) {
                            face = null;
                            if (DEBUG) {
                                System.err.println("Debug:FontFaceCache:getFontFace:While loading '" + theName + "':" +
                                                   Strings.toString(t));
                            }
                        }

                        // A comma-separated list of names is resolved name by name;
                        // names that cannot be loaded are substituted with void
                        // font metrics.
                        if (face == null && isNameList(theName)) {
                            List nameList = DataUtils.splitCsv(theName);
                            List canonicFonts = new LinkedList();
                            for (Iterator i = nameList.iterator(); i.hasNext(); ) {
                                String thisName = i.next().toString();
                                try {
                                    canonicFonts.add(getFontFace(thisName));
                                }
                                catch (NotFoundException e) {
                                    // Note that this name will be used, even if it is not in the cache:
                                    canonicFonts.add(new VoidFont(thisName, widthFactor, heightFactor));
                                }
                            }
                            if (!canonicFonts.isEmpty()) {
                                face = new FontFaceSet(canonicFonts);
                            }
                        }

                        if (face == null) {
                            markFailed(theName);
                            if (DEBUG) {
                                System.err.println("Debug:FontFaceCache:getFontFace:" + theName + " -> FAILED");
                            }
                            throw new NotFoundException("FontFaceCache:getFontFace:No font face for font '" + theName + "'");
                        }
                        else {
                            if (DEBUG) {
                                System.err.println("Debug:FontFaceCache:getFontFace:" + theName + " -> " + face);
                            }
                            this.delegate.put(name, face);
                            incrementGeneration();
                        }
                    }
                    else {
                        throw new NotFoundException("FontFaceCache:getFontFace:Still no font face for font '" + theName + "'");
                    }
                }
            }
            return face;
        }
        else {
            throw new NotFoundException("FontFaceCache:getFontFace:Invalid null font face name");
        }
    }

    /**
     * Gets the font metrics for the specified style. Default style modifiers
     * are space separated tokens "Bold" and "Italic".
     */
    public TextFontMetrics getFontFaceByStyle(String name, boolean bold, boolean italic)
    throws NotFoundException
    {
        return getFontFace(buildFontName(name, bold, italic));
    }

    /**
     * Gets the font metrics for the specified style. Default style modifiers
     * are space separated tokens "Bold" and "Italic".
     */
    public TextFontMetrics getFontFaceByStyles(List nameList, boolean bold, boolean italic)
    throws NotFoundException
    {
        return getFontFace(buildFontNames(nameList, bold, italic));
    }

    /**
     * Returns the name of the font face for the specified style,
     * or <code>null</code> if there is no such face.
     */
    public String getFontFaceName(String name, boolean bold, boolean italic) {
        try {
            return getFontFaceByStyle(name, bold, italic).getFaceName();
        }
        catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Builds the string with the specified style. Default style modifiers
     * are space separated tokens "Bold" and "Italic".
     */
    public static String buildFontName(String baseName, boolean bold, boolean italic) {
        final StringBuffer nameBuf = new StringBuffer(baseName);
        if (bold) {
            nameBuf.append(" Bold");
        }
        if (italic) {
            nameBuf.append(" Italic");
        }
        return nameBuf.toString();
    }

    /**
     * Builds the CSV string with the specified style. Default style modifiers
     * are space separated tokens "Bold" and "Italic".
     */
    public static String buildFontNames(List baseNames, boolean bold, boolean italic) {
        final StringBuffer nameBuf = new StringBuffer();
        for (Iterator i = baseNames.iterator(); i.hasNext(); ) {
            nameBuf.append(buildFontName(i.next().toString(), bold, italic));
            if (i.hasNext()) {
                nameBuf.append(',');
            }
        }
        return nameBuf.toString();
    }

    /** Returns the absolute source paths as a colon-separated list. Can be <code>null</code>. */
    public String getSourcePaths() {
        synchronized (delegate) {
            return this.sourcePaths;
        }
    }

    /**
     * Returns the generation.
     * At the creation of this object, generation is {@link #INVALID_GENERATION},
     * that is, -1. Generation is incremented automatically by the following methods:
     * <ul>
     *   <li>{@link #getFontFace}: When a font face is inserted.</li>
     *   <li>{@link #clearFontFaces}: When cache is enabled and not empty.</li>
     *   <li>Loading of font sources: When font faces are added.</li>
     * </ul>
     */
    public final long getGeneration() {
        return this.generation;
    }

    /**
     * Returns <code>true</code>, if specified name indicates an
     * existing font name, which is case
     * sensitive depending on the case sensitivity of this cache.
     * This method will call {@link #getFontFace} with <code>name</code>.
     *
     * @param  name  The font face name.
     */
    public final boolean hasFontFace(String name) {
        try {
            getFontFace(name);
            return true;
        }
        catch (NotFoundException e) {
            return false;
        }
    }

    /**
     * Returns <code>true</code> if name contains a comma.
     */
    public static boolean isNameList(final String fontNameList) {
        return (fontNameList != null && fontNameList.indexOf(',') >= 0);
    }

    /** Returns <code>true</code> if this cache is in verbose mode. */
    public boolean isVerbose() {
        return this.verbose;
    }

    /**
     * Sets verbose flag. If <code>true</code> is passed
     * <i>searched</i> font files are reported to the error output stream.
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
        return;
    }

    /**
     * Writes each of the specified faces into a properties file
     * named after the face, using {@link PropertiesFontSource}.
     */
    public static void writePropertyFiles(Collection entries) throws IOException {
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            TextFontMetrics entry = (TextFontMetrics)i.next();
            String metricsName = entry.getFaceName() + ".properties";
            PropertiesFontSource.writeProperties(entry, new File(metricsName));
        }
        return;
    }

    /**
     * Writes specified faces into the specified JAR file.
     */
    public static void writeFontFacesJarFile(Collection entries, File outputFile) throws IOException {
        OutputStream rawOut = new FileOutputStream(outputFile);
        try {
            JarOutputStream out = new JarOutputStream(rawOut);
            ZipEntry antFontDir = new ZipEntry("com/nortatix/font/");
            out.putNextEntry(antFontDir);
            try {
                writeFontFacesToJar(entries, out);
            } finally {
                out.finish();
            }
        } finally {
            rawOut.close();
        }
        return;
    }

    /**
     * Writes specified font faces to the JAR stream using {@link PropertiesFontSource}.
     */
    public static void writeFontFacesToJar(Collection entries, JarOutputStream out)
    throws IOException {
        TextFontMetrics entry;
        for (Iterator i = entries.iterator(); i.hasNext(); ) {
            entry = (TextFontMetrics)i.next();
            PropertiesFontSource.writeToJar(entry, out);
        }
        return;
    }
}
