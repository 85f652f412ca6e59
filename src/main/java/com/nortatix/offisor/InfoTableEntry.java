/*
 * Turns a map into one name/value pair. A single key mapped to null names the entry and takes the
 * separate value argument. Failing that, a map with exactly one entry supplies both the name and
 * the value. Any other shape throws InvalidParameterException.
 */
package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;

import java.util.Iterator;
import java.util.Map;

public class InfoTableEntry
{

    public String infoName;
    public String infoValue;

    public InfoTableEntry(Map entry, String value)
        throws InvalidParameterException
    {
        infoName = null;
        infoValue = null;
        for(Iterator it = entry.entrySet().iterator(); it.hasNext();)
        {
            java.util.Map.Entry pair = (java.util.Map.Entry)it.next();
            Object key = pair.getKey();
            Object val = pair.getValue();
            // Keys with non-null values are skipped in this pass. A second null-valued key raises
            // the duplicate-name error, so the value argument belongs to at most one key.
            if(key != null && val == null)
            {
                if(infoName == null)
                {
                    infoName = key.toString();
                    infoValue = value;
                } else
                {
                    throw new InvalidParameterException((new StringBuffer()).append("InfoTableEntry:<init>:Duplicate info name:'").append(infoName).append("' and '").append(key).append("'").toString());
                }
            }
        }

        // This fallback runs only when no key was mapped to null. For example, {title=Report}
        // gives name "title" and value "Report", while an empty map or a map of several entries
        // throws.
        if(infoName == null)
            if(entry.size() == 1)
            {
                java.util.Map.Entry pair = (java.util.Map.Entry)entry.entrySet().iterator().next();
                Object key = pair.getKey();
                Object val = pair.getValue();
                infoName = key.toString();
                infoValue = val.toString();
            } else
            {
                throw new InvalidParameterException((new StringBuffer()).append("InfoTableEntry:<init>:Unexpected info entry:").append(entry).toString());
            }
    }

    public String toString()
    {
        return (new StringBuffer()).append("<info name=\"").append(infoName).append("\" value=\"").append(infoValue).append("\"/>").toString();
    }
}
