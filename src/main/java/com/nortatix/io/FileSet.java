package com.nortatix.io;

import com.nortatix.core.BetterBuffer;
import com.nortatix.core.MismatchException;
import com.nortatix.core.Public;
import com.nortatix.core.Strings;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

/**
 * A read-only Set view of the files under M_root, read from disk on every call. add, removeAll and
 * retainAll throw, remove does nothing, and only clear() deletes.
 */
public class FileSet implements Public, Set {

    /**
     * The root that forms the set.  May be null, a File within the
     * set, or a directory.
     */
    public File M_root;

    /**
     * The filter to select members.  May be null to select all files
     * in the set.
     */
    public FileFilter M_filter;

    /**
     * Whether members are returned as absolute files.
     */
    public boolean M_absolute;


    /**
     * Equivalent to <tt>this(root, null)</tt>.
     */
    public FileSet(File root) { this(root, null); }


    /**
     * Equivalent to <tt>this(root == null ? null : new File(root))</tt>.
     */
    public FileSet(String root) { this(root == null ? null : new File(root)); }


    /**
     * Equivalent to <tt>this(root, filter, true)</tt>.
     */
    public FileSet(File root, FileFilter filter) { this(root, filter, true); }


    /**
     * Construct a file set representing the object wrapped by the
     * root and specified by the filter.
     *
     * @param root The root file that wraps the set.  May be null for
     * an empty set, or a file within the set, or a directory.
     *
     * @param filter The filter to select files.  May be null to
     * select all entries in the set.
     *
     * @param absolute Whether to return absolute member files,
     * expressed with respect to the set's root.
     *
     * @see #iterator
     */
    public FileSet(File root, FileFilter filter, boolean absolute) {

	// check for simple glob-style shell patterns
	if (root != null && filter == null && SimplePatternFileFilter.hasSimplePatterns(root)) {

	    // Used only when no filter was given. The pattern filter replaces both the root and the
	    // filter, so M_root becomes the filter's root rather than the argument.
	    SimplePatternFileFilter simple = new SimplePatternFileFilter(root, filter);
	    root = simple.getRoot();
	    filter = simple;
	}

	// remember
	this.M_root = root;
	this.M_filter = filter;
	this.M_absolute = absolute;
    }




    /**
     * Always throws UnsupportedOperationException.
     */
    public boolean add(Object obj) {
	throw new UnsupportedOperationException("FileSet:add");
    }


    /**
     * Always throws UnsupportedOperationException.
     */
    public boolean addAll(Collection coll) {
	throw new UnsupportedOperationException("FileSet:addAll");
    }


    /**
     * Remove all contents from the set.
     */
    public void clear() {
	// The root directory itself is kept and only its filter-accepted children are removed; a root
	// that is not a directory is deleted outright.
	if (M_root != null) {
	    if (M_root.isDirectory()) {
		File[] list = M_root.listFiles(M_filter);
		if (list != null) {
		    for (int i = 0; i < list.length; i++) {
			this.clear(list[i]);
		    }
		}
	    } else {
		M_root.delete();
	    }
	}
    }


    /**
     * Return true if the object represents a File that exists in the
     * set.  Arguments must be expressed relative to this.M_root and
     * this.M_filter will be used to check acceptability.
     */
    public boolean contains(Object obj) {

	if (obj instanceof File) {

	    File f = (File) obj;

	    // Absolute paths are rebased onto M_root and checked again; a path outside M_root gives
	    // false.
	    if (f.isAbsolute()) {

		if (M_root == null) {
		    return false;
		}

		try {
		    return this.contains(this.relative(f));
		} catch (MismatchException e) {
		    return false;
		}

		
	    } else {
		f = this.absolute(f);
		// Only the file itself is passed to the filter, and directories are never members.
		return f.isFile() && (M_filter == null || M_filter.accept(f));
	    }


	} else if (obj != null) {
	    // Any other object is taken as a path through its toString().
	    return this.contains(new File(obj.toString()));
	} else {
	    return false;
	}
    }


    /**
     * Return true if all files in the collection exist in the set.
     */
    public boolean containsAll(Collection coll) {
	for (Iterator it = coll.iterator(); it.hasNext(); ) {
	    if (this.contains(it.next()) == false) {
		return false;
	    }
	}
	return true;
    }


    /**
     * Return true if there are no files in the set.  Note that
     * empty subdirectories are not counted as files.
     */
    public boolean isEmpty() {
	// The iterator stops at the first file it finds, so this costs less than size().
	return this.iterator().hasNext() == false;
    }


    /**
     * Return an iterator over the members.  By default, the members
     * are returned as absolute files (that is, expressed relative to
     * the set's root).  If the M_absolute flag is false, the files
     * are returned relative to the root.
     *
     * Returns File objects only.  Will throw an Error if the
     * member files are not derived from the root (as in a bad
     * filter).
     *
     * The returned Iterator supports no modifications to the set.
     */
    public Iterator iterator() {

	// Depth-first walk with one look-ahead: next holds the member to hand out, and next() returns
	// it while moving on to the following one. Once exhausted, next() returns null instead of
	// throwing.
	return new Iterator() {

	    private Stack pending = new Stack();
	    private File next;

	    {
		// M_root itself is pushed without passing through the filter.
		if (M_root != null) pending.push(M_root);
		// Primes the look-ahead; this call returns the initial null, which is discarded.
		next();
	    }


	    // standard methods

	    public boolean hasNext() {
		return next != null;
	    }

	    public Object next() {
		
		File result = next;

		while (!pending.empty()) {
		    
		    File node = (File) pending.pop();
		    if (node.isDirectory()) {

			// The filter applies at every level, so a rejected directory is never descended into.
			// Children pop in reverse listing order.
			File[] list = node.listFiles(M_filter);
			if (list != null) {
			    for (int i = 0; i < list.length; i++) {
				pending.push(list[i]);
			    }
			}

		    } else if (node.isFile()) {

			try {
			    // relative() fails here only for a node whose path does not start with M_root.
			    next = M_absolute ? node : relative(node);
			} catch (Exception e) {
			    throw new Error("FileSetIterator:next:Unexpected exception:" + Strings.toString(e));
			}
			
			return result;
		    }
		}

		next = null;
		return result;
	    }

	    public void remove() {
		throw new UnsupportedOperationException("FileSetIterator:remove");
	    }
	};
    }


    /**
     * Always returning false.
     */
    public boolean remove(Object obj) {
	return false;
    }


    /**
     * Always throws UnsupportedOperationException.
     */
    public boolean removeAll(Collection coll) {
	throw new UnsupportedOperationException("FileSet:retainAll");
    }


    /**
     * Always throws UnsupportedOperationException.
     */
    public boolean retainAll(Collection coll) {
	throw new UnsupportedOperationException("FileSet:retainAll");
    }


    /**
     * Return the number of members.  Note that this is fairly
     * expensive because the entire tree is traversed (with results
     * summed).
     */
    public int size() {
	int count = 0;
	for (Iterator it = this.iterator(); it.hasNext(); count++) {
	    it.next();
	}
	return count;
    }


    /**
     * Return an array of result objects.
     *
     * @see #iterator
     */
    public Object[] toArray() {
	// The size only presizes the list; the tree is walked twice and may change between walks.
	Collection contents = new ArrayList(this.size());
	for (Iterator it = this.iterator(); it.hasNext(); ) {
	    contents.add(it.next());
	}
	return contents.toArray();
    }


    /**
     * Fill an array with result objects.
     *
     * @see #iterator
     */
    public Object[] toArray(Object[] list) {
	Collection contents = new ArrayList(this.size());
	for (Iterator it = this.iterator(); it.hasNext(); ) {
	    contents.add(it.next());
	}
	return contents.toArray(list);
    }


    /**
     * Return a useful human readable representation.
     */
    public String toString() {

	BetterBuffer b = new BetterBuffer();
	b.append("<fileSet");
	if (M_root != null)     { b.append(" root=\"");     b.append(M_root);     b.append("\""); }
	if (M_absolute) { b.append(" absolute=\""); b.append("true"); b.append("\""); }

	if (M_filter != null) {
	    b.append(">"); 
	    b.append(M_filter.toString());
	    b.append("</fileSet>");
	} else {
	    b.append("/>");
	}

	return b.toString();
    }




    // Utilities //

    /**
     * Map a relative path to an absolute one.
     */
    public File absolute(File path) {
	return FileSet.absolute(this.M_root, path.getPath());
    }


    /**
     * Map a relative path to an absolute one.
     */
    public File absolute(String path) {
	return FileSet.absolute(this.M_root, path);
    }


    /**
     * Return the absolute File corresponding to a File expressed
     * with respect to a root.
     */
    public static File absolute(File fileRoot, File fileName) {
	return FileSet.absolute(fileRoot, fileName.getPath());
    }


    /**
     * Return the absolute File corresponding to a File name
     * expressed with respect to a root.
     */
    public static File absolute(File fileRoot, String fileName) {
	return new File(fileRoot, fileName);
    }


    /**
     * A simple recursive routine for clearing a file and its
     * children.
     */
    public void clear(File file) {

	if (file.isDirectory()) {
	
	    File[] list = file.listFiles(M_filter);
	    if (list != null) {
		for (int i = 0; i < list.length; i++) {
		    this.clear(list[i]);
		}
	    }
	}

	// Children go first because File.delete() refuses a non-empty directory. Its false result is
	// ignored, so anything the filter skipped makes the parent's delete fail silently.
	file.delete();
    }


    /**
     * Map an absolute path to a relative one.
     */
    public File relative(File path) throws MismatchException {
	return FileSet.relative(this.M_root, path.getPath());
    }


    /**
     * Map an absolute path to a relative one.
     */
    public File relative(String path) throws MismatchException {
	return FileSet.relative(this.M_root, path);
    }


    /**
     * Return the relative File corresponding to an absolute File
     * expressed with respect to a root.
     */
    public static File relative(File root, File path) throws MismatchException {

	// Argument roles: the first is the base and the second the path to shorten, as relative(File)
	// calls it. With no base, or a relative path, the path comes back unchanged.
	if (root == null || path.isAbsolute() == false) {
	    return path; // no conversion needed
	
	} else {
	    String s = root.getPath();
	    String r = path.getPath();

	    // A string prefix test that must end at a separator. With / as separator, base "/data" and
	    // path "/data/x/a.txt" give "x/a.txt"; a path not under "/data" throws MismatchException.
	    if (r.startsWith(s) && (r.length() == s.length() || s.endsWith(File.separator)
				    || r.startsWith(File.separator, s.length()))) {

		r = r.substring(s.length());
		if (r.startsWith(File.separator)) {
		    r = r.substring(1);
		}
		
		return new File(r);

	    } else {

		throw new MismatchException("FileSet:relative:", r, s);
	    }
	}
    }


    /**
     * Return the relative File corresponding to an absolute File name
     * expressed with respect to a root.
     */
    public static File relative(File root, String path) throws MismatchException {
	return FileSet.relative(root, new File(path));
    }
}
