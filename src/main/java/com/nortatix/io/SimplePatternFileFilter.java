package com.nortatix.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Selects the files that a path with shell patterns names, such as <tt>docs/*&#47;report?.doc</tt>:
 * '*' stands for any run of characters within one name and '?' for one character. The root is the
 * part of the path before the first name with a pattern. Directories are accepted while they can
 * lead to a match, so a set can walk down to the files.
 */
public class SimplePatternFileFilter implements FileFilter {

    /**
     * The directory that holds every match.
     */
    private File M_root;

    /**
     * One pattern per name below the root.
     */
    private List M_patterns = new ArrayList();

    /**
     * A filter that files must pass too, or null.
     */
    private FileFilter M_filter;

    public SimplePatternFileFilter(File path, FileFilter filter) {
	M_filter = filter;
	// Walk up to the first name without patterns, collecting the patterned names in order.
	File root = path;
	while (root != null && hasSimplePatterns(root)) {
	    M_patterns.add(0, toPattern(root.getName()));
	    root = root.getParentFile();
	}
	M_root = (root != null) ? root : new File(".");
    }

    /**
     * Whether any name in the path holds '*' or '?'.
     */
    public static boolean hasSimplePatterns(File path) {
	String p = path.getPath();
	return p.indexOf('*') >= 0 || p.indexOf('?') >= 0;
    }

    public File getRoot() {
	return M_root;
    }

    public boolean accept(File file) {
	// Names of the file below the root, outermost first.
	List names = new ArrayList();
	for (File f = file; f != null && !f.equals(M_root); f = f.getParentFile())
	    names.add(0, f.getName());
	if (names.size() > M_patterns.size())
	    return false;
	for (int i = 0; i < names.size(); i++) {
	    if (!((Pattern) M_patterns.get(i)).matcher((String) names.get(i)).matches())
		return false;
	}
	if (names.size() < M_patterns.size())
	    return file.isDirectory();
	return M_filter == null || M_filter.accept(file);
    }

    public String toString() {
	return "<simplePatternFileFilter root=\"" + M_root + "\" patterns=\"" + M_patterns + "\"/>";
    }

    private static Pattern toPattern(String name) {
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < name.length(); i++) {
	    char c = name.charAt(i);
	    if (c == '*') b.append(".*");
	    else if (c == '?') b.append('.');
	    else b.append(Pattern.quote(String.valueOf(c)));
	}
	return Pattern.compile(b.toString());
    }
}
