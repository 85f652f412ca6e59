package com.nortatix.util;

import com.nortatix.core.Public;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * A list of inputs named on a command line. Each name that parses as a URL is kept as a URL, and
 * any other name as the File it names, which must exist.
 */
public class InputList extends ArrayList implements Public
{
    private static final long serialVersionUID = 0L;

    public InputList()
    {
    }

    /**
     * Adds the names from index from up to (not including) index to. A name that is neither a URL
     * nor an existing file is reported on System.err and left out.
     */
    public InputList(String[] names, int from, int to)
    {
        for (int i = from; i < to; i++)
        {
            if (!add(names[i]))
                System.err.println("Warning: No such file:" + names[i]);
        }
    }

    /**
     * Adds the URL or file that the name gives.
     * @return false, with nothing added, when the name is neither a URL nor an existing file
     */
    public boolean add(String name)
    {
        try
        {
            // A one-letter protocol is a Windows drive letter, not a URL.
            URL url = new URL(name);
            if (url.getProtocol().length() > 1)
                return super.add(url);
        }
        catch (MalformedURLException e)
        {
        }
        File file = new File(name);
        return file.exists() && super.add(file);
    }
}
