/*
 * URIResolver that hands back one preset Source when asked for its system id.
 */
package com.nortatix.offisor;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;

public class SourceResolver implements URIResolver {

    public String systemId;
    public Source source;

    public SourceResolver(String systemId, Source source) {
        this.systemId = systemId;
        this.source = source;
    }

    public String getSystemId() {
        return systemId;
    }

    public Source getSource() {
        return source;
    }

    /**
     * base is ignored; any other href returns null, which lets the transformer fall back to its
     * own resolution.
     */
    public Source resolve(String href, String base)
        throws TransformerException {

        if (Comparisons.deepEquals(href, getSystemId())) {
            return getSource();
        }
        return null;
    }
}
