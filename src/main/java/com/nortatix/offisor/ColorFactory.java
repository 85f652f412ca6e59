/*
 * Turns color text into java.awt.Color objects and turns colors back into hex text. A static
 * initializer reads every key of a resource bundle into a shared table under its lower-cased name,
 * and parses each value with parseColor itself. Later lookups try that table first, then the dash-
 * or comma-separated decimal forms, then the hex forms. Parse failures end in
 * InvalidParameterException; a non-null ParsePosition raises an Error instead.
 */
package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;
import com.nortatix.core.Strings;

import java.awt.Color;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Factory that converts color attributes into objects.
 * Names from the "com.nortatix.graphics.paint.colors" resource bundle are
 * recognized as colors (not case sensitive).
 */
public class ColorFactory

{
    //  Data

    private static Hashtable    colorTable;
    /**
     * These are passed as character codes to String.indexOf(int); DASH wins as separator whenever
     * the text contains one, otherwise COMMA is used.
     */
    private static final int    DASH=45,COMMA=44,PERCENT=37;
    private static final String HASH_PREFIX = "#";

    //  Methods

    /**
     * Build an empty instance with no resources.
     */
    private                     ColorFactory()
    {}

    /**
     * Runs once at class load; the table is created before the loop because parseColor, called
     * inside it, synchronizes on the table and reads it.
     */
    static
    {
        //  Initialize

        colorTable = new Hashtable();
        // A missing bundle is only reported on stderr and leaves the table empty, so named colors
        // then fail while numeric and hex forms still parse.
        try
        {
                ResourceBundle  b = ResourceBundle.getBundle("com.nortatix.graphics.paint.colors"
                                                    ,Locale.getDefault());
                // A value that names another entry resolves only if that entry was already put,
                // because keys arrive in the bundle's own enumeration order.
                for(Enumeration e=b.getKeys();e.hasMoreElements();)
                {
                    String  name = (String)e.nextElement();
                    String  value = b.getString(name);
                    // Keys are stored lower-cased so later lookups ignore case; a value that fails
                    // to parse skips just this one entry.
                    try { colorTable.put(name.toLowerCase(),parseColor(value,null)); }
                    catch(Exception ex)
                    {
                        System.err.println("ColorFactory:static initializer:Invalid color '"
                            +name+"':"+Strings.toString(ex));
                    }
                }
        }
        catch(Exception e)
        {
                System.err.println("ColorFactory:static initializer:");
                e.printStackTrace();
        }
    }

    /**
     * Create a color object from string.
     * @throws InvalidParameterException for an invalid color
     */
    static public Color     parseColor(String text)
    throws InvalidParameterException
    {
        return parseColor(text,null);
    }

    /**
     * Create a color object from string.
     * The following forms are supported:<br>
     * a color name from the color table<br>
     * "r-g-b" or "r,g,b" => red, green and blue component<br>
     * "r-g-b-a" or "r,g,b,a" => red, green, blue and alpha component<br>
     * "r-g-b-a%" or "r,g,b,a%" => alpha given as percent<br>
     * "#rgb", "#rrggbb", "rgb", "rrggbb" => hex components<br>
     * A non-null ParsePosition is not supported.
     * @throws InvalidParameterException for an invalid color
     */
    static public Color     parseColor(String text, ParsePosition p)
    throws InvalidParameterException
    {
        // Error is not an Exception, so callers that catch Exception or InvalidParameterException
        // will not catch this.
        if(p!=null) throw new Error("ColorFactory:createColor:ParsePosition not supported");
        if((text==null)||(text.length()==0))
            throw new InvalidParameterException("ColorFactory:createColor:Invalid empty color");

        Color   c=null;
        synchronized (colorTable)
        {
            // The named lookup runs first, so a bundle key shaped like hex text, such as 'abc',
            // overrides its hex reading.
            c = (Color)colorTable.get(text.toLowerCase());
        }
        // Named colors return the instance held in the table, which all callers share.
        if(c!=null) return c;

        //  Uncommon color value

        try
        {
            //  #-#-#, #,#,#, #-#-#-#, or #-#-#-#%

            int		charSep = ((text.indexOf(DASH)>=0)?DASH:COMMA);
            // Any failure in this block drops into the hex fallback in the catch block. That
            // includes a missing separator, where index -1 makes substring throw, and a component
            // outside 0–255, which the Color constructor rejects. For example 'abc' has no
            // separator, so substring(0,-1) throws and the text is then read as #aabbcc.
            int		sep1,sep2,sep3,pct;
            String		s1,s2,s3,s4;

            sep1 = text.indexOf(charSep);
            sep2 = text.indexOf(charSep,sep1+1);
            sep3 = text.indexOf(charSep,sep2+1);
            s1 = text.substring(0,sep1);
            s2 = text.substring(sep1+1,sep2);

            // With three parts s3 runs to the end of the text, so '0,128,255' gives an opaque
            // Color(0,128,255).
            if(sep3<0)
            {
                //  #-#-#

                s3 = text.substring(sep2+1);
                c = new Color(Integer.parseInt(s1),Integer.parseInt(s2),Integer.parseInt(s3));
            }
            else
            {
                s3 = text.substring(sep2+1,sep3);
                // The percent sign is searched for only after the third separator, so it can only
                // end the alpha part.
                pct = text.indexOf(PERCENT,sep3+1);
                if(pct<0)
                {
                    //  #-#-#-#

                    s4 = text.substring(sep3+1);
                    c = new Color(Integer.parseInt(s1),Integer.parseInt(s2),Integer.parseInt(s3)
                        ,Integer.parseInt(s4));
                }
                else
                {
                    //  #-#-#-#%

                    s4 = text.substring(sep3+1,pct);
                    // Percent alpha is scaled to 0–255 with integer division: '255-0-0-50%' gives
                    // (50*255)/100 = 127. Text after the '%' is ignored.
                    c = new Color(Integer.parseInt(s1),Integer.parseInt(s2),Integer.parseInt(s3)
                        ,(Integer.parseInt(s4)*255)/100);
                }
            }
        }
        catch(Exception e)
        {
            // Only reached after the separated decimal form has failed.
            if(text.startsWith(HASH_PREFIX))
            {
                // More than three hex digits after '#' go straight to Color.decode, so '#ff8800'
                // gives red 255, green 136, blue 0.
                if(text.length()>4)
                {
                    //  #rrggbb

                    try
                    {
                        c = Color.decode(text);
                    }
                    catch(Exception ee)
                    {  throw new InvalidParameterException("ColorFactory:createColor:Invalid color:"+text); }
                }
                else
                {
                        //  #rgb
                        try
                        {
                            String	r,g,b;

                            // Each digit is doubled, so '#f80' becomes '#ff8800'. Missing digits
                            // stay empty, so '#' alone leaves '#', which decode rejects.
                            r = ((text.length()>1)?text.substring(1,2):"");
                            r += r;
                            g = ((text.length()>2)?text.substring(2,3):"");
                            g += g;
                            b = ((text.length()>3)?text.substring(3,4):"");
                            b += b;
                            c = Color.decode("#"+r+g+b);
                        }
                        catch(Exception ee)
                        {  throw new InvalidParameterException("ColorFactory:createColor:Invalid color:"+text); }
                }
            }
            else
            {
                // Without '#', more than three characters are read as full hex, so 'ff0000' is
                // decoded as '#ff0000'.
                if(text.length()>3)
                {
                    //  rrggbb

                    try { c = Color.decode(HASH_PREFIX+text); }
                    catch(Exception ee)
                    {   throw new InvalidParameterException("ColorFactory:createColor:Invalid color:"+text); }
                }
                else
                {
                    //  rgb

                    try
                    {
                        String	r,g,b;

                        // This is the same doubling as the '#rgb' case but starting at index 0, so
                        // 'f80' becomes '#ff8800'.
                        r = ((text.length()>0)?text.substring(0,1):"");
                        r += r;
                        g = ((text.length()>1)?text.substring(1,2):"");
                        g += g;
                        b = ((text.length()>2)?text.substring(2,3):"");
                        b += b;
                        c = Color.decode("#"+r+g+b);
                    }
                    catch(Exception ee)
                    {  throw new InvalidParameterException("ColorFactory:createColor:Invalid color:"+text); }
                }
            }
        }
        // c is non-null here, because every path above either assigned it or threw.
        return c;
    }

    /**
     * Return a color's hex representation
     * @param c             The Color object
     * @return              Hex representation (#RRGGBB), "#000000" if c==null
     */
    public static String    toHexString(Color c)
    {
        // A null color reads as 0; masking each byte drops alpha, so Color(10,200,5) gives the
        // parts 'a', 'c8' and '5'.
        int     i = ((c!=null)?c.getRGB():0);
        String  r = Integer.toString((i>>16)&0xff,16);
        String  g = Integer.toString((i>>8)&0xff,16);
        String  b = Integer.toString(i&0xff,16);

        // Single lower-case digits are padded, so the result is always seven characters, such as
        // '#0ac805'.
        if(r.length()==1) r = "0"+r;
        if(g.length()==1) g = "0"+g;
        if(b.length()==1) b = "0"+b;
        return HASH_PREFIX+r+g+b;
    }

    /**
     * Return the color table.
     */
    public static Hashtable getColorTable()
    { return colorTable; }
}
