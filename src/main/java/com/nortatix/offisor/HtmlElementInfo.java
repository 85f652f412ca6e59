package com.nortatix.offisor;

import com.nortatix.core.InvalidKeyException;
import com.nortatix.core.Strings;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/** A data structure class to describe the well-known HTML elements. 

    An NONE instance is defined to represent an unknown tag or an
    unhandled case.
*/
public class HtmlElementInfo
{
/** A value used to represent an non-element.
	This instance can be used with equality operators to determine if
	a tag corresponds to a known element.
*/
public static final HtmlElementInfo NONE = new HtmlElementInfo();
/** The name of the known HTML element. */
public String name;
/** The level of the element with respect to other levelled elements.
	Zero means the element has no level.
*/
public short level;
/** An HTML element is empty if it has no contents. */
public boolean empty;
public boolean endOptional;
public boolean preformatted;
public boolean structural;
public boolean raw;
public String contentModel;
/** The known elements, indexed by lower case name.
*/
public static HashMap tagIndex = new HashMap();

private static final int LEVEL_FLOW = 2;
private static final int LEVEL_BLOCK = 3;
private static final int LEVEL_INLINE = 4;
private static final int LEVEL_SPECIAL = 5;

/**
 * Bundle keys are lower-cased. Any failure is only logged: entries loaded so far stay, the rest
 * are missing, and forName rejects the missing names.
 */
static
{
try
{
ResourceBundle rb = ResourceBundle.getBundle( "com.nortatix.xml.html.htmltags", Locale.getDefault() );
for( Enumeration e = rb.getKeys(); e.hasMoreElements(); )
{
String s = (String)e.nextElement();
String s2 = s.toLowerCase();
tagIndex.put( s2, new HtmlElementInfo( s2, rb.getString( s ) ) );
}
}
catch ( Exception ex)
{
System.err.println( "HTMLParser:<cinit>:Initialization failed:" + Strings.toString( ex ) );
}
}
/** Default constructor. Used to define the HtmlElementInfo.NONE instance.
*/
public HtmlElementInfo()
{
// NONE has a null name and level 0, and it ends optionally.
endOptional = true;
}

/** Builds an element from a comma separated specification:
	level, empty, endOptional, preformatted, structural, raw, contentModel.
*/
public HtmlElementInfo( String n, String spec )
{
// The spec needs six commas. "3,false,true,false,false,false,flow" gives level 3 and content model
// "flow". With fewer commas, substring throws.
int i1 = spec.indexOf( ',' );
int i2 = spec.indexOf( ',', i1 + 1 );
int i3 = spec.indexOf( ',', i2 + 1 );
int i4 = spec.indexOf( ',', i3 + 1 );
int i5 = spec.indexOf( ',', i4 + 1 );
int i6 = spec.indexOf( ',', i5 + 1 );
this.name = n;
// Boolean parsing yields true only for "true", ignoring case. A non-numeric level throws
// NumberFormatException.
level = new Short( spec.substring( 0, i1 ) ).shortValue();
empty = new Boolean( spec.substring( i1 + 1, i2 ) ).booleanValue();
endOptional = new Boolean( spec.substring( i2 + 1, i3 ) ).booleanValue();
preformatted = new Boolean( spec.substring( i3 + 1, i4 ) ).booleanValue();
structural = new Boolean( spec.substring( i4 + 1, i5 ) ).booleanValue();
raw = new Boolean( spec.substring( i5 + 1, i6 ) ).booleanValue();
contentModel = spec.substring( i6 + 1 );
}

/**
 * The empty flag is not set here and stays false.
 */
public HtmlElementInfo( String n, 
                        			short l,
                                    boolean endIsOptional,
                        			boolean pre,
                                    boolean struct,
                        			boolean r,
                                    String  cm )
{
name = n;
level = l;
endOptional = endIsOptional;
preformatted = pre;
structural = struct;
raw = r;
contentModel = cm;
}

public boolean equals( Object o2 )
{
// Parsed as (instanceof && contentModel != null) ? ... : false. An element with a null content
// model, such as NONE, equals nothing, not even itself.
return o2 instanceof HtmlElementInfo && contentModel != null ? 
		  name.equals( ((HtmlElementInfo)o2).name ) 
          : false;
}

public String toString()
{
return name;
}

/**
 * Same element or same non-zero level: containment is allowed unless this element is preformatted.
 */
public boolean canContain( HtmlElementInfo info, boolean inTable )
{
if( !equals( info ) && !isSameLevel( info ) )
{
if( info.isParentOf( this ) )
return true;
if( info.isScopeTag() && ( 
        inTable && !isScopeTag() && !isLevelTwo()
     || isScopeTag() && info.level < level
     || !isScopeTag() && !isRaw() ) )
return true;
return isStructural() || !isRaw() && info.isEndOptional();
}
return !isPreformatted();
}

public boolean isSiblingOf( HtmlElementInfo o2 )
{
// True when o2 has a level and this one has none or a higher one.
return o2.hasLevel() ? ( !hasLevel() || o2.level < level ) : false;
}

public String getContentModel()
{
return contentModel;
}

public boolean hasLevel()
{
return level != 0;
}

/** Whether runs of whitespace in the element may be collapsed: false for pre, script and
	textarea, whose whitespace is kept; true if the element has no name.
*/
public boolean isWhitespaceCollapsible()
{
// The non-short-circuit | evaluates every test, which gives the same result here.
return name == null ? true 
					: !( name.equalsIgnoreCase( "pre" ) 
					 	| name.equalsIgnoreCase( "script" ) 
					 	| name.equalsIgnoreCase( "textarea" ) );
}
/** Returns true iff <script>. */
public boolean isScript()
{
return name != null && name.equalsIgnoreCase( "script" );
}

public boolean isRaw()
{
return raw;
}

public boolean isEmpty()
{
return empty;
}

public boolean isSameLevel( HtmlElementInfo info )
{
// Level 0 never counts as the same level.
return hasLevel() && level == info.level;
}
/** True for PRE */
public boolean isPreformatted()
{
return preformatted;
}

public boolean isScopeTag()
{
// Levels 3 to 5 count as scope tags. Level 2 does not.
return level >= LEVEL_BLOCK && level <= LEVEL_SPECIAL;
}

public boolean isLevelTwo()
{
return level == LEVEL_FLOW;
}

public boolean isLevelFive()
{
return level == LEVEL_SPECIAL;
}
/** Returns true for level five elements and <caption>. */
public boolean isCaptionLike()
{
return isLevelFive() || Comparisons.deepEquals( name, "caption" );
}

public boolean isLevelFour()
{
return level == LEVEL_INLINE;
}

public boolean isStructural()
{
return structural;
}

public boolean isParentOf( HtmlElementInfo info )
{
// Levels must differ by exactly one. For example, level 2 is parent of level 3.
return hasLevel() && info.hasLevel() && level == info.level - 1;
}
/** True if the element has no name.
*/
public boolean isRoot()
{
return name == null;
}
/** Returns the known element for <code>aName</code>, ignoring case.

	@exception InvalidKeyException If aName is not a known element. 
*/
public static HtmlElementInfo forName( String aName )
    throws InvalidKeyException
{
// A null name throws NullPointerException rather than InvalidKeyException, also through
// forNameOrDefault.
HtmlElementInfo result = (HtmlElementInfo)tagIndex.get( aName.toLowerCase() );
if( result == null ) throw new InvalidKeyException( aName );
return result;
}

/** Less stringent version of forName. Returns def if aName cannot
	be mapped to a HtmlElementInfo.
*/
public static HtmlElementInfo forNameOrDefault( String aName, HtmlElementInfo def )
{
HtmlElementInfo result = null;
try
{
result = HtmlElementInfo.forName( aName );
}
catch( InvalidKeyException ex )
{
result = def;
}
return result;
}
/** The name of the known HTML element. */
public String getName()
{
return name;
}

public boolean isEndOptional()
{
return endOptional;
}
}
// end of HtmlElementInfo.java
