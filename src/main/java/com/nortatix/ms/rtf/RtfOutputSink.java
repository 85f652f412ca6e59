package com.nortatix.ms.rtf;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.ms.codepage.Codepage;
import com.nortatix.offisor.AttributeMap;
import com.nortatix.offisor.DocumentConstants;
import com.nortatix.offisor.FontReference;
import com.nortatix.offisor.ListEntry;
import com.nortatix.offisor.RgbColor;
import com.nortatix.offisor.StyleProperty;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * The state of the RTF reader for one <code>{...}</code> group: its formatting, its destination
 * and its pending text, into which the parsed RTF is output.
 * <p>
 * RtfParser keeps one sink per open group and overrides the group-state methods (setDestination,
 * flushText, colorAt ...) so that they reach the parser's tables and content events. The defaults
 * here serve a sink outside any group: it keeps its own state and has nowhere to write text.
 * The keywords call the sink in their own terms (pushDestination, getColor, depth ...), which are
 * implemented once here on top of the group-state methods.
 */
public class RtfOutputSink implements DocumentConstants
{
    private StringBuffer text = new StringBuffer();

    private Codepage codepage;

    private long skipCount;

    private boolean ignorable;

    private DestinationKeyword destination;

    private Map attributes = new HashMap();

    private Map paragraphAttributes = new HashMap();

    private Map sectionAttributes = new HashMap();

    private List colorTable;

    private List listTable;

    private List infoEntries;

    private Map fontTable;

    private Map styleTable;

    private Map overrideTable;

    private int phase;

    private int[] counters = new int[PART_COUNT];

    // ///////////////////////////GROUP STATE////////////////////////////

    public void setSkipCount(long skipCount)
    {
        this.skipCount = skipCount;
    }

    public void setCodepage(Codepage codepage)
    {
        this.codepage = codepage;
    }

    public Codepage getCodepage()
    {
        return codepage;
    }

    public void setDestination(DestinationKeyword destination) throws SAXException
    {
        this.destination = destination;
    }

    /**
     * Returns the destination of this group only.
     */
    public DestinationKeyword getDestination()
    {
        return destination;
    }

    /**
     * Returns the destination the given number of destinations below the innermost one, counting
     * from this group outward.
     */
    public DestinationKeyword destinationAt(int level)
    {
        return level <= 0 ? destination : null;
    }

    public void setIgnorable(boolean flag)
    {
        this.ignorable = flag;
    }

    public boolean isIgnorable()
    {
        return ignorable;
    }

    public Map getAttributes()
    {
        return attributes;
    }

    public Map getParagraphAttributes()
    {
        return paragraphAttributes;
    }

    public Map getSectionAttributes()
    {
        return sectionAttributes;
    }

    public void setColorTable(List table)
    {
        colorTable = table;
    }

    public RgbColor colorAt(long index)
    {
        return (RgbColor) colorTable.get((int) index);
    }

    public void setFontTable(Map table)
    {
        fontTable = table;
    }

    public FontReference fontAt(int index)
    {
        return (FontReference) fontTable.get(new Integer(index));
    }

    public void setListTable(List table)
    {
        listTable = table;
    }

    public void setStyleTable(Map table)
    {
        styleTable = table;
    }

    public void setOverrideTable(Map table)
    {
        overrideTable = table;
    }

    public StyleProperty styleAt(int index)
    {
        return (StyleProperty) styleTable.get(new Integer(index));
    }

    public ListEntry listEntryAt(int index)
    {
        return (ListEntry) overrideTable.get(new Integer(index));
    }

    public void setPhaseOf(int phase) throws SAXException
    {
        this.phase = phase;
    }

    public int currentPhase()
    {
        return phase;
    }

    public int nextCounter(int index)
    {
        return counters[index]++;
    }

    /**
     * The sink outside all groups has no parent.
     *
     * @throws EmptyStackException always
     */
    public RtfOutputSink getParent()
    {
        throw new EmptyStackException();
    }

    public boolean appendChar(char c)
    {
        text.append(c);
        return true;
    }

    public void appendText(String text) throws SAXException
    {
        this.text.append(text);
    }

    public String getText()
    {
        return text.toString();
    }

    /**
     * Text outside every group belongs to no document part and is dropped.
     */
    public void flushText() throws SAXException
    {
        text.setLength(0);
    }

    public void flushDestination() throws SAXException
    {
        DestinationKeyword d = destinationAt(0);
        if (d != null) d.flush(this);
        text.setLength(0);
    }

    public boolean ordinaryCharacter(char c) throws InvalidParameterException
    {
        if (skipCount > 0) skipCount--;
        else text.append(codepage != null ? codepage.decodeByte((byte) c) : String.valueOf(c));
        return true;
    }

    /**
     * Hands the character to the destination, which may give it a meaning such as the end of
     * a table entry.
     */
    public boolean specialCharacter(char c) throws InvalidParameterException
    {
        DestinationKeyword d = destinationAt(0);
        return d != null ? d.handleChar(this, c) : ordinaryCharacter(c);
    }

    public void reportError(String error)
    {
        System.err.println(error);
    }

    public AttributeMap toAttributeMap() throws SAXException
    {
        return toAttributeMap(getAttributes());
    }

    public AttributeMap paragraphAttributeMap() throws SAXException
    {
        return toAttributeMap(getParagraphAttributes());
    }

    public AttributeMap sectionAttributeMap() throws SAXException
    {
        return toAttributeMap(getSectionAttributes());
    }

    private static AttributeMap toAttributeMap(Map source) throws SAXException
    {
        AttributeMap a = new AttributeMap();
        for (Iterator i = source.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            a.addAttribute(e.getKey().toString(), String.valueOf(e.getValue()));
        }
        return a;
    }

    // /////////////////////THE KEYWORDS' TERMS/////////////////////////

    public DestinationKeyword getDestination(int level)
    {
        return destinationAt(level);
    }

    /**
     * Returns the destination this group opened, if any; a table writes itself out only when
     * its own group ends.
     */
    public DestinationKeyword currentDestination()
    {
        return getDestination();
    }

    public void pushDestination(DestinationKeyword destination) throws SAXException
    {
        setDestination(destination);
    }

    /**
     * Ends the part of the document the destination collected: its text is written out.
     */
    public void popDestination() throws SAXException
    {
        flushText();
    }

    /**
     * Returns how deep the content reached: below 2 the document is still in its head, where
     * properties belong to the tables being read. The document's own destination reads none: in it
     * they are the content's, before its first text as after it.
     */
    public int depth()
    {
        if (getDestination(0) instanceof DocumentDestinationKeyword)
        {
            return CHARACTERS_TYPE;
        }
        return currentPhase();
    }

    public void endElement() throws SAXException
    {
        flushText();
    }

    public void setState(int elementType) throws SAXException
    {
        setPhaseOf(elementType);
    }

    public void warn(String message)
    {
        reportError(message);
    }

    public void warning(String message)
    {
        reportError(message);
    }

    /**
     * Returns the character properties to change. The text so far was written with the old ones,
     * so it is written out first.
     */
    public Map getCharacterProperties() throws SAXException
    {
        flushText();
        return getAttributes();
    }

    public Map getStyleProperties()
    {
        return getParagraphAttributes();
    }

    public Map getDocumentProperties()
    {
        return getSectionAttributes();
    }

    public Map getDocumentInfo()
    {
        return getAttributes();
    }

    /**
     * Returns the color at the index, or null if the color table has none there.
     */
    public RgbColor getColor(long index)
    {
        try
        {
            return colorAt(index);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /**
     * Returns the style with the number, or null if the style table has none.
     */
    public StyleProperty getStyleProperty(int index)
    {
        try
        {
            return styleAt(index);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    public void setColors(List colors)
    {
        setColorTable(colors);
    }

    public void setFonts(Map fonts)
    {
        setFontTable(fonts);
    }

    public void setStyles(Map styles)
    {
        setStyleTable(styles);
    }

    /**
     * Takes the lists, keyed by list id, in the form the parser keeps them.
     */
    public void setLists(Map lists)
    {
        setListTable(new ArrayList(lists.values()));
    }

    public void setInfoEntries(List entries)
    {
        infoEntries = entries;
    }

    /**
     * Returns a name for the next header or footer of the type, unique in the document.
     */
    public String getHeaderPartName(int type)
    {
        return String.valueOf(nextCounter(type));
    }

    public boolean handleChar(char c) throws InvalidParameterException
    {
        return ordinaryCharacter(c);
    }

    public void writeText(String text) throws SAXException
    {
        appendText(text);
    }

    public void writeChar(char c)
    {
        appendChar(c);
    }

    public void skipBytes(long count)
    {
        setSkipCount(count);
    }
}
