package com.nortatix.offisor;

import com.nortatix.transformer.TransformerSPI;

/**
 * The output side of a transformer that is built on an input transformer (DOCX, PPTX, an XLS
 * renderer): the format it writes, under the names these classes give it. The transformer
 * interface reads the same facts under its own names, which it takes from here.
 */
public interface OutputTransformer extends TransformerSPI
{
    /** The output file extension, without the dot. */
    public String getOutputFormat();

    /** The MIME type of the output. */
    public String getMimeType();

    /** The revision keyword of the class, such as "$Revision: 1.5 $". */
    public String getRevision();

    public default String getOutputExtension()
    {
        return getOutputFormat();
    }

    public default String getOutputMimeType()
    {
        return getMimeType();
    }

    /**
     * The number of the revision keyword: "1.5" for "$Revision: 1.5 $".
     */
    public default String getVersion()
    {
        String revision = getRevision();
        return revision.substring(11, revision.indexOf(' ', 11));
    }
}
