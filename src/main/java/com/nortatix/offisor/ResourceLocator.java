package com.nortatix.offisor;

import java.net.URL;
import java.util.Locale;

/**
 * A <tt>ResourceLocator</tt> holds the location, name and locale of
 * a resource, such as a data file.
 */
public class ResourceLocator implements Copyable2 {

    //
    // Public constructors
    //

    /**
     * Create an empty <tt>ResourceLocator</tt>.
     */
    public ResourceLocator() {
    }

    /**
     * Create a duplicate <tt>ResourceLocator</tt>.
     *
     * @param other  The object to copy
     */
    public ResourceLocator(ResourceLocator other) {
        // Copies references only. URL, String and Locale cannot be changed through their public
        // methods, so the copy does not change when the original is changed.
        url = other.url;
        name = other.name;
        locale = other.locale;
    }

    /**
     * Create a <tt>ResourceLocator</tt> with the given field values.
     * @param url  The <tt>java.net.URL</tt> of its location.
     * @param name  The resource name, such as 'myfont.ttf'.
     * @param locale  The resource locale, e.g., <tt>Locale("zh", "CN")</tt>
     */
    public ResourceLocator(URL url, String name, Locale locale) {
        // Any argument may be null. No check is made, and the getters return null for unset
        // fields.
        this.url = url;
        this.name = name;
        this.locale = locale;
    }

    //
    // Public methods
    //

    /**
     * Create a duplicate <tt>ResourceLocator</tt>.
     *
     * @see #ResourceLocator(ResourceLocator)
     */
    public Copyable2 dup() {
        // Returns a new, separate instance built with the copy constructor.
        return new ResourceLocator(this);
    }

    //
    // Public methods (JavaBean accessors)
    //

    /**
     * Return this resource's location
     */
    public URL getUrl() {
        return this.url;
    }

    /**
     * Set this resource's location.
     */
    public void setUrl(URL url) {
        this.url = url;
    }

    /**
     * Return this resource's name, such as 'myfont.ttf'.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set this resource's name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Return this resource's locale.
     */
    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Set this resource locale.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    //
    // Private fields
    //
    private URL url;
    private String name;
    private Locale locale;
}
