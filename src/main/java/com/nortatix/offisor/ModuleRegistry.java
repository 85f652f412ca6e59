/*
 * Keeps a table of transformers keyed by input and output MIME types. The table is filled at
 * construction from the format pairs the product license enables, and conversions run through it.
 * A command line is parsed into inputs, an output target, an optional log and optional data
 * sources, then handed to transform. transform unwraps one-element lists and chooses a merge,
 * per-input, per-data or single conversion. The single case is transformSingle, which looks up the
 * transformer, derives per-file output names and child logs for directory targets, and can report
 * resource usage. The resource analyzer is cached in the parameters, so one batch shares it.
 */
package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.MIMEUtils;
import com.nortatix.core.NotFoundException;
import com.nortatix.core.Strings;
import com.nortatix.transformer.TransformerException;
import com.nortatix.transformer.TransformerInput;
import com.nortatix.transformer.TransformerInputFile;
import com.nortatix.transformer.TransformerInputList;
import com.nortatix.transformer.TransformerLog;
import com.nortatix.transformer.TransformerLogDirectory;
import com.nortatix.transformer.TransformerLogFile;
import com.nortatix.transformer.TransformerLogProxy;
import com.nortatix.transformer.TransformerLogStream;
import com.nortatix.transformer.TransformerNullLog;
import com.nortatix.transformer.TransformerOutput;
import com.nortatix.transformer.TransformerOutputFile;
import com.nortatix.transformer.TransformerOutputStream;
import com.nortatix.transformer.TransformerParameters;
import com.nortatix.transformer.TransformerSPI;
import com.nortatix.util.InputList;
import com.nortatix.util.JavaEnvironmentInfo;
import com.nortatix.util.ResourceUsageAnalyzer;
import com.nortatix.util.XMLEnvironmentInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance is tied to one product name, which selects the license, the package used for
 * version checks, and whether the -d option is honoured.
 */
public class ModuleRegistry implements ModuleInterface
{

    /**
     * Only the value "publishor" enables the -d data option and its help lines.
     */
    public String productName;
    /**
     * Keys come from transformerKey. Values are TransformerSPI instances, and registering the same
     * key again replaces the earlier entry.
     */
    public Map transformers;
    /**
     * Read once when the class loads. When true, license and registration errors that are
     * otherwise swallowed print their stack traces.
     */
    public static transient boolean debugEnabled = Boolean.getBoolean("com.nortatix.transformer.service.debug");

    /**
     * Registration runs here, so a missing, unreadable or expired license, or a version mismatch,
     * makes construction fail with RuntimeException.
     */
    public ModuleRegistry(String s)
    {
        productName = s;
        transformers = new HashMap();
        registerLicensedTransformers();
    }

    /**
     * Every path ends in System.exit. The status is 1 after the usage text, a failed path check or
     * any Throwable, and 0 after a transform that returns normally.
     */
    public void runCommandLine(String args[], TransformerParameters params)
    {
        int code = 0;
        boolean showHelp = false;
        boolean showEnv = false;
        try {
            // Maps long option strings to setter methods on params. For "--" options these setters
            // are called by reflection.
            Map pu = params.getCommandLineOptions();
            String log = null;
            String inputMime = null;
            // Defaults to the current directory, so leaving out -o writes into ".".
            String output = ".";
            InputList data = new InputList();
            String outputSuffix = null;
            String outputMime = null;
            InputList inputs = new InputList();
            Map userprops = new HashMap();
            // Parsing stops at the first argument not starting with '-'. The remaining arguments
            // are ignored, because inputs come only from -i.
            for(int i = 0; i < args.length && args[i].charAt(0) == '-'; i++)
            {
                String pk = args[i];
                String arg = null;
                // A colon splits "-i:pdf" into option "-i" and type argument "pdf". The switch
                // reads only the second character, so any option starting with "-i" acts as -i.
                int seppos = pk.indexOf(':');
                if(seppos >= 0)
                {
                    arg = pk.substring(seppos + 1);
                    pk = pk.substring(0, seppos);
                }
                switch(pk.charAt(1))
                {
                // -D takes the next argument as name=value. The pairs are collected and applied to
                // params with putAll only after every option has been read.
                case 68: // 'D'
                    i++;
                    String prop = args[i];
                    seppos = prop.indexOf('=');
                    if(seppos >= 0)
                    {
                        String name = prop.substring(0, seppos);
                        String value = prop.substring(seppos + 1);
                        userprops.put(name, value);
                    } else
                    {
                        System.err.println("Invalid property definition:" + prop);
                    }
                    break;

                // The whole argument, including any ':' part, is looked up in pu. The setter's
                // single parameter type decides the value: Boolean gets true and consumes nothing,
                // while String and Number consume the next argument.
                case 45: // '-'
                    Method method = (Method)pu.get(args[i]);
                    if(method != null)
                    {
                        Object arglist[] = new Object[1];
                        Class argtype[] = method.getParameterTypes();
                        // The Class objects are resolved through loadClass on first use and then
                        // reused from the static fields.
                        if(argtype[0] == (clas$java$lang$Boolean != null ? clas$java$lang$Boolean : (clas$java$lang$Boolean = loadClass("java.lang.Boolean"))))
                        {
                            arglist[0] = new Boolean(true);
                            method.invoke(params, arglist);
                        } else
                        if(argtype[0] == (clas$java$lang$String != null ? clas$java$lang$String : (clas$java$lang$String = loadClass("java.lang.String"))))
                        {
                            arglist[0] = new String(args[++i]);
                            method.invoke(params, arglist);
                        } else
                        if(argtype[0] == (clas$java$lang$Number != null ? clas$java$lang$Number : (clas$java$lang$Number = loadClass("java.lang.Number"))))
                        {
                            // For example, a following "1.5" is passed as Float 1.5. A non-numeric
                            // value throws NumberFormatException, which the outer catch reports.
                            arglist[0] = new Float(args[++i]);
                            method.invoke(params, arglist);
                        } else
                        {
                            System.err.println("Invalid argument type " + argtype[0].getName() + " for method" + method.getName());
                        }
                    } else
                    {
                        System.err.println("Unrecognized option '" + pk + "' (ignored)");
                    }
                    break;

                case 104: // 'h'
                    showHelp = true;
                    break;

                case 101: // 'e'
                    showEnv = true;
                    break;

                // -i consumes every following argument that is not an option, so several files can
                // follow one -i. A NotFoundException from the suffix lookup becomes
                // InvalidParameterException.
                case 105: // 'i'
                    try
                    {
                        if(arg != null)
                            inputMime = MIMEUtils.getMIMETypeFromFileSuffix(arg);
                        while(isArgumentValue(args, i + 1))
                        {
                            i++;
                            arg = args[i];
                            // A false result from add prints only a warning, and parsing continues
                            // with the next argument.
                            if(!inputs.add(arg))
                                System.err.println("Warning: No such file:" + arg);
                        }

                    }
                    catch(NotFoundException nfe)
                    {
                        throw new InvalidParameterException("Invalid input type.");
                    }
                    break;

                // -o takes at most one following value, and a lone "-" is accepted despite its
                // dash. The type suffix also becomes the file suffix unless -s has already set
                // one; a later -s still overrides it.
                case 111: // 'o'
                    try
                    {
                        if(arg != null)
                        {
                            outputMime = MIMEUtils.getMIMETypeFromFileSuffix(arg);
                            if(outputSuffix == null)
                                outputSuffix = arg;
                        }
                        if(isArgumentValue(args, i + 1) || (i + 1 < args.length && args[i + 1].equals("-")))
                        {
                            output = args[++i];
                        }
                    }
                    catch(NotFoundException nfe)
                    {
                        throw new InvalidParameterException("Invalid output type.");
                    }
                    break;

                // For other products -d consumes nothing. Its values do not start with '-', so
                // they end option parsing.
                case 100: // 'd'
                    if(productName.equals("publishor"))
                        while(isArgumentValue(args, i + 1)) 
                        {
                            i++;
                            arg = args[i];
                            if(!data.add(arg))
                                System.err.println("Warning: No such file:" + arg);
                        }
                    break;

                // -l and -s take the next argument without checking whether it is an option.
                case 108: // 'l'
                    i++;
                    log = args[i];
                    break;

                case 115: // 's'
                    i++;
                    outputSuffix = args[i];
                    break;

                default:
                    System.err.println("Unrecognized option '" + pk + "' (ignored)");
                    break;
                }
            }

            // With no inputs, or with -h, the process exits with status 1. -e takes effect only
            // here, so it is ignored when inputs are given without -h.
            if(inputs.size() == 0 || showHelp)
            {
                if(showEnv)
                {
                    printEnvironmentInfo(System.err);
                } else
                {
                    System.err.print("Args: ");
                    System.err.print("-i[:type] {input} ");
                    System.err.print("-o[:type] output ");
                    if(productName.equals("publishor"))
                        System.err.print("[-d data] ");
                    System.err.print("[options]");
                    System.err.println();
                    System.err.println("  -h: display command line option summary and available transformers");
                    if(showHelp)
                    {
                        System.err.println("  -e: display environment info");
                        System.err.println("  -l filepath: log path");
                        System.err.println("  -i[:type] {uri}: input");
                        System.err.println("  -o[:type] filepath: output target");
                        if(productName.equals("publishor"))
                            System.err.println("  -d uri: data source");
                        System.err.println("  -s suffix: output file suffix");
                        System.err.println();
                        System.err.println("Advanced options (see API documentation)");
                        System.err.println();
                        // Lists the long option strings that "--" accepts, which are the keys of
                        // pu.
                        Set pk = pu.keySet();
                        String arg;
                        for(Iterator it = pk.iterator(); it.hasNext(); System.err.println(arg))
                        {
                            Object key = it.next();
                            arg = "  " + key;
                        }

                        System.err.println();
                        System.err.println("Special option values:");
                        System.err.println("  -o -: write output to output channel");
                        System.err.println("  -l -: write messages to log channel");
                        System.err.println();
                        System.err.println("Available transformers:");
                        printTransformers(System.err);
                        System.err.println();
                    }
                }
                System.exit(1);
            }
            // In merge mode 0, several inputs need directory targets, so each input gets its own
            // output and log file. isValidOutputPath also accepts a null log or "-".
            if(inputs.size() > 1)
            {
                if(!isValidOutputPath(output) && params.getMergeMode() == 0)
                {
                    System.err.println("Multiple input files, so output path '" + output + "' must point to a directory");
                    System.exit(1);
                }
                if(!isValidOutputPath(log) && params.getMergeMode() == 0)
                {
                    System.err.println("Multiple input files, so log path '" + log + "' must point to a directory");
                    System.exit(1);
                }
            }
            params.putAll(userprops);
            TransformerInputList input = new TransformerInputList(inputs);
            input.setMIMEType(inputMime);
            TransformerOutputFile outfile = new TransformerOutputFile(new File(output));
            outfile.setMIMEType(outputMime);
            outfile.setFileSuffix(outputSuffix);
            TransformerLog tlog = null;
            // Verbose output selects level 0; otherwise BaseLogger's default level is used.
            int level = params.getVerbose() ? 0 : BaseLogger.DEFAULT_LEVEL;
            // Without -l, tlog stays null and transform substitutes a null log. The value "-" logs
            // to standard error, an existing directory selects TransformerLogDirectory, and any
            // other path is a single log file.
            if(log != null)
                if(log.equals("-"))
                    tlog = new TransformerLogStream((short)level, System.err);
                else
                {
                    File logfile = new File(log);
                    if(logfile.isDirectory())
                        tlog = new TransformerLogDirectory((short)level, logfile);
                    else
                        tlog = new TransformerLogFile((short)level, new File(log));
                }
            // Data is passed only when -d added entries; otherwise it stays null.
            TransformerInputList outer = null;
            if(!data.isEmpty())
                outer = new TransformerInputList(data);
            // "-" writes to the output channel.
            transform(input, params, output.equals("-") ? new TransformerOutputStream(System.out, outfile.getMIMEType()) : outfile, tlog, outer);
        }
        catch(Throwable t)
        {
            // Any failure, including exceptions from reflective setter calls and bad option
            // values, is printed with its stack trace and ends with exit status 1.
            System.err.println();
            System.err.println("ERROR:");
            System.err.println(t);
            System.err.println();
            code = 1;
            t.printStackTrace();
        }
        System.exit(code != 0 ? 1 : 0);
    }

    /**
     * The product version comes from package "com.nortatix." plus the product name and prints null
     * if that package is unknown. License number and type print only when the license could be
     * read.
     */
    public void printEnvironmentInfo(PrintStream stm)
    {
        stm.println("---- Nortatix environment info ----");
        stm.println("Product name: " + productName);
        Package productPackage = Package.getPackage("com.nortatix." + productName);
        stm.println("Product version: " + (productPackage != null ? productPackage.getImplementationVersion() : null));
        stm.println("Transformer API specification version: " + Package.getPackage("com.nortatix.transformer").getSpecificationVersion());
        stm.println("Transformer API implementation version: " + Package.getPackage("com.nortatix.transformer").getImplementationVersion());
        Map info = null;
        try
        {
            // Any error while reading the license is swallowed, so the Java and XML sections still
            // print.
            info = LicenseManager.forProduct(productName).getLicenseInfo();
        }
        catch(Throwable t)
        {
            if(debugEnabled)
                t.printStackTrace();
        }
        if(info != null)
        {
            stm.println("License number: " + info.get("license.number"));
            stm.println("License type: " + info.get("license.type"));
        }
        stm.println("---- Java environment info ----");
        JavaEnvironmentInfo.printEnvironmentInfo(stm);
        stm.println("---- XML and XSLT environment info ----");
        XMLEnvironmentInfo.printEnvironmentInfo(stm);
        stm.println();
    }

    /**
     * A null params or log gets a default, and a null input or output is rejected. Every Throwable
     * from the dispatch below is rethrown wrapped in TransformerException.
     */
    public void transform(TransformerInput input, TransformerParameters params, TransformerOutput output, TransformerLog log, TransformerInput data)
        throws TransformerException
    {
        if(input == null)
            throw new TransformerException("Invalid null input");
        if(params == null)
            params = new TransformerParameters();
        if(output == null)
            throw new TransformerException("Invalid null output");
        if(log == null)
            log = new TransformerNullLog();
        try
        {
            // A one-element list is unwrapped, so a single file is handled as a file and can get a
            // derived output name in a directory.
            if(input instanceof TransformerInputList)
            {
                TransformerInputList list = (TransformerInputList)input;
                if(list.size() == 1)
                    input = list.get(0);
            }
            if(data instanceof TransformerInputList)
            {
                TransformerInputList list = (TransformerInputList)data;
                if(list.size() == 1)
                    data = list.get(0);
            }
            // Merge mode 1 requires the "merge" license feature and sends the whole input, list or
            // not, to one transformSingle call. Otherwise a list input recurses per element. A
            // data list, reached only with a single input, runs that input once per data source.
            if(params.getMergeMode() == 1)
            {
                LicenseManager.forProduct(productName).checkFeature("merge");
                transformSingle(input, params, output, log, data);
            } else
            if(input instanceof TransformerInputList)
                transformList((TransformerInputList)input, params, output, log, data);
            else
            if(data instanceof TransformerInputList)
                transformEach(input, params, output, log, (TransformerInputList)data);
            else
                transformSingle(input, params, output, log, data);
        }
        catch(Throwable t)
        {
            throw new TransformerException(t);
        }
    }

    /**
     * For example, "text/html" and "application/pdf" give "text/html-application/pdf". A null type
     * becomes the text "null" in the key.
     */
    public String transformerKey(String inputMime, String outputMime)
    {
        return inputMime + "-" + outputMime;
    }

    /**
     * A missing license file, an unreadable one or a null license map ends in RuntimeException.
     * The product version must start with the license's product.version, so 5.1.3 against 5.1
     * passes. If either version is unknown, only a warning prints.
     */
    public void registerLicensedTransformers()
    {
        Map info = null;
        try
        {
            info = LicenseManager.forProduct(productName).getLicenseInfo();
        }
        catch(FileNotFoundException fnf)
        {
            throw new RuntimeException("License file '" + productName + ".license' not found.");
        }
        catch(Throwable t)
        {
            if(debugEnabled)
                t.printStackTrace();
            throw new RuntimeException("Invalid license file.");
        }
        if(info == null)
            throw new RuntimeException("License is expired.");
        // Without a product.package entry, the version check looks up package "com.nortatix." plus
        // the product name.
        String pkg = (String)info.get("product.package");
        if(pkg == null)
            pkg = "com.nortatix";
        Object arg = pkg + "." + productName;
        Package p = Package.getPackage(((String) (arg)));
        String version = p != null ? p.getImplementationVersion() : null;
        String licenceVersion = (String)info.get("product.version");
        if(version == null || licenceVersion == null)
            System.err.println("Product (" + arg + "=" + version + ") or license (" + productName + ".license" + "=" + licenceVersion + ") version number could not be read.");
        else
        if(!version.startsWith(licenceVersion))
            throw new RuntimeException("Product (" + version + ") and license (" + licenceVersion + ") version numbers do not match.");
        // Licence keys of the form "INPUT->OUTPUT" enable the matching transformer class
        for(Iterator it = info.keySet().iterator(); it.hasNext();)
        {
            String key = (String)it.next();
            int arrowPos = key.indexOf("->");
            // Skips keys without "->" or with it at the start, and entries whose value is not
            // "true" in any letter case.
            if(arrowPos <= 0 || !Boolean.valueOf((String)info.get(key)).booleanValue())
                continue;
            // For example, "DOC->PDF" splits into "DOC" and "PDF", giving class name
            // DOCToPDFTransformer in the service package.
            Object arg1 = key.substring(0, arrowPos);
            Object arg2 = key.substring(arrowPos + 2);
            try
            {
                // With this system property set, only "HTML->PDF" maps to an "...APITransformer"
                // class. Otherwise e.g. "HTML->PDF" gives
                // com.nortatix.transformer.service.HTMLToPDFTransformer.
                if(Boolean.getBoolean("com.nortatix.service.pdfapi"))
                {
                    if(key.equals("HTML->PDF"))
                    {
                        System.err.println("com.nortatix.service.pdfapi=true");
                        registerClass("com.nortatix.transformer.service." + ((String) (arg1)) + "To" + ((String) (arg2)) + "APITransformer");
                    } else
                    {
                        registerClass("com.nortatix.transformer.service." + ((String) (arg1)) + "To" + ((String) (arg2)) + "Transformer");
                    }
                } else
                {
                    registerClass("com.nortatix.transformer.service." + ((String) (arg1)) + "To" + ((String) (arg2)) + "Transformer");
                }
            }
            catch(Throwable t)
            {
                // A class that is missing, fails to load or cannot be created is skipped, and its
                // format pair stays unregistered.
                if(debugEnabled)
                    t.printStackTrace();
            }
        }

    }

    /**
     * The key is built from the transformer's own MIME types, so findTransformer must look it up
     * with the same pair. A duplicate pair replaces the earlier transformer.
     */
    public void registerTransformer(TransformerSPI spi)
    {
        Object key = transformerKey(spi.getInputMimeType(), spi.getOutputMimeType());
        transformers.put(key, spi);
    }

    /**
     * newInstance needs a public no-argument constructor. A class that is not a TransformerSPI
     * fails the cast with ClassCastException.
     */
    public void registerClass(String classname)
        throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoClassDefFoundError
    {
        TransformerSPI ts = (TransformerSPI)Class.forName(classname).newInstance();
        this.registerTransformer(ts);
    }

    public void transformSingle(TransformerInput input, TransformerParameters params, TransformerOutput output, TransformerLog tlog, TransformerInput data)
        throws IOException, TransformerException
    {
        // The lookup runs before output names or logs are resolved, so an unsupported pair fails
        // before any file is touched.
        TransformerSPI transformer = findTransformer(input.getMIMEType(), output.getMIMEType());
        TransformerLog transfLog = tlog;
        // A directory target becomes one file per input file. List and stream inputs cannot name a
        // file there, so they are rejected.
        if(output instanceof TransformerOutputFile)
        {
            File outdir = ((TransformerOutputFile)output).getFile();
            if(outdir.isDirectory())
            {
                if(input instanceof TransformerInputFile)
                {
                    String cid = params.getComponentID();
                    TransformerInputFile inpfile = (TransformerInputFile)input;
                    output = resolveOutputFile(inpfile, cid, (TransformerOutputFile)output);
                } else
                if(input instanceof TransformerInputList)
                    throw new TransformerException("Invalid combination:input=list, output=directory");
                else
                    throw new TransformerException("Invalid combination:input=stream, output=directory");
            }
        }
        // For a file input, a child logger named with Strings.setSuffix and ".log" is taken from
        // tlog, which this cast requires to be a Logger. A child that is not a TransformerLog is
        // wrapped in a proxy.
        Logger componentLog = null;
        if(input instanceof TransformerInputFile)
        {
            File file = ((TransformerInputFile)input).getFile();
            String fname = Strings.setSuffix(new File(file.getName()), ".log");
            componentLog = ((Logger) (tlog)).getChild(fname);
            if(componentLog instanceof TransformerLog)
                transfLog = (TransformerLog)componentLog;
            else
                transfLog = new TransformerLogProxy(componentLog);
        }
        try
        {
            // Verbose mode prints "input [+ data] -> output" to standard error. It measures the
            // call only when getResourceUsageAnalyzer returns an analyzer.
            boolean msrmnt = params.getVerbose();
            ResourceUsageAnalyzer rusage = null;
            if(msrmnt)
            {
                rusage = getResourceUsageAnalyzer(params);
                System.err.print(input);
                if(data != null)
                {
                    System.err.print(" + ");
                    System.err.print(data);
                }
                System.err.print(" -> ");
                System.err.println(output);
                if(rusage != null)
                    rusage.begin(input.toString());
            }
            transformer.transformDocument(input, params, output, transfLog, data);
            if(msrmnt)
            {
                if(rusage != null)
                    rusage.end();
                if(rusage != null && rusage.measure())
                    System.err.print(rusage.getReport());
                System.err.println();
            }
        }
        finally
        {
            // The child log is flushed even when the transformer throws.
            if(componentLog != null)
                componentLog.flush();
        }
    }

    /**
     * e.g. input "report.doc", suffix "pdf" and cid "c1" give "<dir>/report-c1.pdf". An input
     * name without a '.' is used whole.
     */
    public TransformerOutputFile resolveOutputFile(TransformerInputFile inpfile, String cid, TransformerOutputFile dout)
    {
        File i = inpfile.getFile();
        File d = dout.getFile();
        String s = "." + dout.getFileSuffix();
        String n = i.getName();
        // Only the last dot is cut, so "a.tar.gz" with suffix "x" gives "a.tar.x".
        int dot = n.lastIndexOf('.');
        if(dot >= 0)
            n = n.substring(0, dot);
        if(cid != null)
            n = n + "-" + cid;
        File outfile = new File(d, n + s);
        TransformerOutputFile fout = new TransformerOutputFile(outfile);
        // The resolved file keeps the directory target's MIME type, so it maps to the same
        // transformer.
        fout.setMIMEType(dout.getMIMEType());
        return fout;
    }

    /**
     * Each element gets the list's MIME type when one is set, then goes back through transform, so
     * nested lists recurse. A failing element only prints an error, and the loop continues without
     * rethrowing it.
     */
    public void transformList(TransformerInputList input, TransformerParameters params, TransformerOutput output, TransformerLog tlog, TransformerInput data)
        throws IOException, TransformerException
    {
        if(input == null)
            return;
        String type = input.getMIMEType();
        boolean msrmnt = params.getVerbose();
        ResourceUsageAnalyzer rusage = null;
        if(msrmnt)
            rusage = getResourceUsageAnalyzer(params);
        for(Iterator it = input.iterator(); it.hasNext();)
        {
            TransformerInput i = (TransformerInput)it.next();
            try
            {
                if(type != null)
                    i.setMIMEType(type);
                transform(i, params, output, tlog, data);
            }
            catch(Exception e)
            {
                System.err.println();
                System.err.println("ERROR:");
                System.err.println(e);
                System.err.println();
            }
        }

        // The summary covers every element, because transformSingle fetches the same analyzer
        // cached in params.
        if(msrmnt && rusage != null)
        {
            System.err.println();
            System.err.print(rusage.getSummary());
            System.err.println();
        }
    }

    /**
     * Requires the output to be a TransformerOutputFile. If it is a directory, each data file gets
     * its own output name from resolveOutputFile; otherwise every run writes to the same file.
     */
    public void transformEach(TransformerInput input, TransformerParameters params, TransformerOutput output, TransformerLog tlog, TransformerInputList data)
        throws IOException, TransformerException
    {
        // An empty data list is an error rather than a no-op.
        if(data.isEmpty())
            throw new TransformerException("Data list is empty.");
        for(Iterator it = data.iterator(); it.hasNext();)
        {
            TransformerInput din = (TransformerInput)it.next();
            TransformerOutput dout = output;
            TransformerLog dlog = tlog;
            Logger componentLog = null;
            if(output instanceof TransformerOutputFile)
            {
                // In a directory, only file data can name an output, so a stream data item is
                // rejected.
                if(((TransformerOutputFile)output).getFile().isDirectory())
                    if(din instanceof TransformerInputFile)
                    {
                        String cid = params.getComponentID();
                        TransformerInputFile inpfile = (TransformerInputFile)din;
                        dout = resolveOutputFile(inpfile, cid, (TransformerOutputFile)output);
                    } else
                    {
                        throw new TransformerException("Invalid combination:data=multiple streams, output=directory");
                    }
                // The child log is named after the data file rather than the input, so each run
                // logs separately. This mirrors transformSingle.
                if(din instanceof TransformerInputFile)
                {
                    File file = ((TransformerInputFile)din).getFile();
                    String fname = Strings.setSuffix(new File(file.getName()), ".log");
                    componentLog = ((Logger) (tlog)).getChild(fname);
                    if(componentLog instanceof TransformerLog)
                        dlog = (TransformerLog)componentLog;
                    else
                        dlog = new TransformerLogProxy(componentLog);
                }
                try
                {
                    // transform receives the single input together with this one data item, and
                    // both are dispatched again.
                    transform(input, params, dout, dlog, din);
                }
                finally
                {
                    if(componentLog != null)
                        componentLog.flush();
                }
            } else
            {
                throw new TransformerException("Multiple data files:Output must be a directoy");
            }
        }

    }

    /**
     * Both MIME types must be set. The lookup matches the exact key string, so types that differ
     * only in letter case or parameters do not match.
     */
    public TransformerSPI findTransformer(String inputMime, String outputMime)
        throws TransformerException
    {
        if(inputMime == null)
            throw new TransformerException("Input MIME type is not defined. Use input.setMIMEType() method to set the input type.");
        if(outputMime == null)
            throw new TransformerException("Output MIME type is not defined. Use output.setMIMEType() method to set the ouput type.");
        Object key = transformerKey(inputMime, outputMime);
        TransformerSPI transf = (TransformerSPI)transformers.get(key);
        if(transf == null)
            throw new TransformerException("Unsupported transformation for input type '" + inputMime + "' and output type '" + outputMime + "'");
        else
            return transf;
    }

    public Set getTransformerKeys()
    {
        // Returns the table's live key view rather than a copy.
        return transformers.keySet();
    }

    /**
     * Prints one line per registered transformer, showing its input format and output extension,
     * in HashMap order.
     */
    public void printTransformers(PrintStream psm)
    {
        TransformerSPI ts;
        for(Iterator it = transformers.values().iterator(); it.hasNext(); psm.println(ts.getInputFormat() + " -> " + ts.getOutputExtension()))
            ts = (TransformerSPI)it.next();

    }

    /**
     * The first call stores either an analyzer or a plain Object under "resourceUsageAnalyzer".
     * Later calls with the same params reuse that choice, and null params give null. For example,
     * measureTime=true alone gives an analyzer that measures time only.
     */
    public static ResourceUsageAnalyzer getResourceUsageAnalyzer(TransformerParameters params)
    {
        ResourceUsageAnalyzer rusage = null;
        if(params != null)
        {
            Object obj = params.get("resourceUsageAnalyzer");
            if(obj instanceof ResourceUsageAnalyzer)
            {
                rusage = (ResourceUsageAnalyzer)obj;
            } else
            {
                boolean mm = Boolean.valueOf(Strings.nullify(params.get("measureMemory"))).booleanValue();
                boolean mp = Boolean.valueOf(Strings.nullify(params.get("measureSize"))).booleanValue();
                boolean md = Boolean.valueOf(Strings.nullify(params.get("measureTime"))).booleanValue();
                // A plain Object is stored when no measurement is wanted
                if(mm | mp | md)
                    obj = rusage = new ResourceUsageAnalyzer(mm, mp, md, null);
                else
                    obj = new Object();
                params.put("resourceUsageAnalyzer", obj);
            }
        }
        return rusage;
    }

    /**
     * Null and "-" count as valid; any other path must be an existing directory.
     */
    public static boolean isValidOutputPath(String out)
    {
        if(out == null)
            return true;
        if(out.equals("-"))
            return true;
        return (new File(out)).isDirectory();
    }

    /**
     * True for an argument that exists and is empty or does not start with '-', such as "in.doc"
     * or "". False past the end of args or for "-x".
     */
    public static boolean isArgumentValue(String args[], int index)
    {
        if(index >= args.length)
        {
            return false;
        } else
        {
            String arg = args[index];
            return arg.length() == 0 || arg.charAt(0) != '-';
        }
    }

    /**
     * Used to fill the cached Class fields. A missing class is raised as an Error, so it is not
     * caught as an Exception.
     */
    public static Class loadClass(String className){
    	Class retclass = null;
        try
        {
            retclass = Class.forName(className);
        }
        // A missing class surfaces as NoClassDefFoundError
        catch(ClassNotFoundException e){throw new NoClassDefFoundError(e.getMessage());}
        return retclass;
    }

    /**
     * Set lazily by runCommandLine and compared against setter parameter types.
     */
    public static Class clas$java$lang$Boolean;
    public static Class clas$java$lang$String;
    public static Class clas$java$lang$Number;
}
