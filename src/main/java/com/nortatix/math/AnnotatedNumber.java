package com.nortatix.math;

import com.nortatix.core.Annotated;
import com.nortatix.core.BetterBuffer;

import java.util.Properties;

/** A wrapper that associates a {@link Properties} object with a {@link
 * Number}.
 * <p>Use {@link #setProperty} to annotate the noun with one or more
 * properties. Use {@link #getProperty} to obtain a particular property.
 * <p>Use {@link #getID} to get the value of the {@code id} property.
 * Use {@link #getTarget} to get the value of the {@code target} property.
 *
 */
public class AnnotatedNumber extends ProxyNumber implements Annotated
{
    private static final long serialVersionUID = 0L;

/** The properties associated with the noun.
      * 
      * @serial
      */
     public Properties M_properties;

    /** Prepares to annotate a noun with an empty set of properties.
     * 
     * @param noun The number to annotate.
     */
    public AnnotatedNumber (Number noun)
    {
        super (noun);
        // Starts with an empty set, so lookups return null and the description shows "{}".
        M_properties = new Properties();
    } // new

    /** Prepares to annotate a noun with properties.
     * 
     * @param noun The number to annotate.
     * @param properties The properties with which to annotate the noun.
     */
    public AnnotatedNumber (Number noun, Properties properties)
    {
        super (noun);
        // The caller's object is stored, not copied, so later changes to it show through. A null
        // set is allowed: getProperty and toString skip it, and setProperty creates one.
        M_properties = properties;
    } // new

    /** Prepares to annotate a noun with one property.
     * 
     * @param noun The number to annotate.
     * @param name The property's name.
     * @param value The property's value.
     */
    public AnnotatedNumber (Number noun, String name, String value)
    {
        // Delegating first guarantees a non-null set before the property is added.
        this (noun);
        setProperty (name, value);
    } // new

    /** Returns the value of the noun's {@code href} property.
     *
     * @return The name or URI by which the noun can be referenced.
     */
    public String getAddress ()
    {
        // Null when no href property has been set.
        return getProperty ("href");
    } // getAddress

    /** Returns the index of the noun's channel.
     *
     * @return always zero.
     */
    public int getChannelIndex ()
    {
        // Fixed, whatever the properties hold.
        return 0;
    } // getChannelIndex

    /** Returns the index of the noun's context.
     *
     * @return always zero.
     */
    public short getContextIndex ()
    {
    	return 0;
    } // getContextIndex

    /** Returns the description of this number.
     * 
     * @return always null.
     */
    public String getDescription ()
    {
        return null;
    } // getDescription

    /** Returns the zero-based index of this noun.
     *
     * @return always zero.
     */
    public long getElementIndex ()
    {
        return 0;
    } // getElementIndex

    /** Returns the value of the noun's {@code id} property.
     * 
     * @return The name by which the noun can be referenced.
     */
    public String getID ()
    {
        return getProperty ("id");
    } // getID

    /** Returns the properties that are associated with the noun.
     * 
     * @return {@link #M_properties}.
     */
    public Properties getProperties ()
    {
        return M_properties;
    } // getProperties

    /** Returns the value of one of the noun's properties.
     * 
     * @param name The property whose value is returned.
     * @return The value associated with named property in {@link #M_properties},
     * or null if there are no properties.
     */
    public String getProperty (String name)
    {
        // The null check covers a null set passed to the two-argument constructor.
        return M_properties != null ? M_properties.getProperty (name) : null;
    } // getProperty

    /** Returns the value of the noun's {@code target} property.
     *
     * @return The value of the {@code target} property.
     */
    public String getTarget ()
    {
        return getProperty ("target");
    } // getTarget

    /** Returns a description of this noun.
     * <p>The noun's {@link #M_properties} are appended to its value.
     * 
     * @return the noun's description.
     */
    public String toString ()
    {
        String theNoun = super.toString();

        // Without a property set, the description is just the number's.
        if (M_properties != null)
        {
            BetterBuffer buffy = new BetterBuffer();
            buffy.append (theNoun);
            buffy.append (' ');
            buffy.append (M_properties.toString());
            theNoun = buffy.toString();
        } // if

        return theNoun;
    } // toString

    /** Returns the decorated number.
    * 
    * @return the value of the {@link ProxyNumber} property.
    */
    public Number getNumber ()
    {
    	return super.getNumber();
    } // getNumber

    /** Sets one of the noun's properties.
     * 
     * @param name The new property's name.
     * @param value The new property's value.
     */
    public void setProperty (String name, String value)
    {
        // The lock keeps two threads from each creating a set, which would lose one thread's
        // property.
        synchronized (this)
        {
            if (M_properties == null)
            {
                M_properties = new Properties();
            } // if

            M_properties.setProperty (name, value);
        } // block
    } // setProperty
} // class
