/*
 * Copies a map into XSLT transformer parameters; a null transformer or map does nothing.
 */
package com.nortatix.offisor;

import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Transformer;

public class XslParameters
{
    public static void applyParameters(Transformer transformer, Map parameters)
    {
        if(transformer == null || parameters == null)
            return;

        for(Iterator iter = parameters.keySet().iterator(); iter.hasNext();)
        {
            Object key = iter.next();
            if(key == null)
                continue;

            String paramName = key.toString();
            Object paramValue = parameters.get(key);
            if(paramValue == null)
                continue;

            // Strings pass through as they are, and Booleans and Numbers become their toString
            // text, so Integer 3 becomes "3" and TRUE becomes "true". Null keys, null values and
            // any other type are skipped.
            if((paramValue instanceof String))
                transformer.setParameter(paramName, (String)paramValue);
            else if((paramValue instanceof Boolean) || (paramValue instanceof Number))
                transformer.setParameter(paramName, paramValue.toString());
        }
    }

    public XslParameters()
    {
    }
}
