package com.nortatix.offisor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;

/**
 * Implements some of the <code>Transformer</code> methods. All implemented methods deal with
 * properties common to all transformer implementations.
 */
abstract public class AbstractTransformer2 extends Transformer {
	/**
	 * The user-specified error listener.<p>
	 */
	public ErrorListener errorListener;

	/**
	 * The user-specified output properties.<p>
	 */
	public Properties outputProperties;

	/**
	 * The user-specified parameters.<p>
	 */
	public Map parameters;

	/**
	 * The user-specified URI resolver.<p>
	 */
	public URIResolver uriResolver;

	/**
	 * Applies the specified user properties to a transformer.
	 *
	 * @param t the transformer.
	 */
	public void applyTo(Transformer t) {
		// Error listener.
		if (errorListener != null) {
			// Only settings that were set are copied, so the target keeps its own values for the
			// rest.
			t.setErrorListener(errorListener);
		}

		// Output properties.
		if (outputProperties != null) {
			t.setOutputProperties(outputProperties);
		}

		// URI resolver.
		if (uriResolver != null) {
			t.setURIResolver(uriResolver);
		}

		// Parameters.
		if (parameters != null) {
			Iterator i = parameters.entrySet().iterator();

			while (i.hasNext()) {
				Map.Entry e = (Map.Entry) i.next();
				// Keys are converted with toString, since Transformer takes String names.
				t.setParameter(e.getKey().toString(), e.getValue());
			}
		}
	}

	/**
	 * Clears this transformer parameters.
	 */
	public void clearParameters() {
		if (parameters != null) {
			// Clears in place, so any other holder of this map sees it emptied.
			parameters.clear();
		}
	}

	/**
	 * Returns the error listener.
	 *
	 * @return the listener specified by the user, <code>null</code> if no listener has been
	 * specified.
	 */
	public ErrorListener getErrorListener() {
		return errorListener;
	}

	/**
	 * Returns the output properties for this transformer.
	 *
	 * @return the output properties specified by the user, <code>null</code> if no properties have been
	 *     specified.
	 */
	public Properties getOutputProperties() {
		// Returns the stored Properties itself. Caller edits change what applyTo passes on.
		return outputProperties;
	}

	/**
	 * Returns the output property whose name is given by <i>name</i>.
	 *
	 * @param name the output property name.
	 * @return the output property value, <code>null</code> if the property has not been set.
	 * @exception IllegalArgumentException if the name is <code>null</code>.
	 */
	public String getOutputProperty(String name) throws IllegalArgumentException {
		if (name == null) {
			// A null name is rejected even when no properties have been set.
			throw new IllegalArgumentException("AbstractTransformer:getOutputProperty:" + "Null name");
		}

		// Properties.getProperty also consults that object's own defaults.
		return ((outputProperties != null) ? outputProperties.getProperty(name) : null);
	}

	/**
	 * Returns the parameter value whose name is given by <i>name</i>.
	 *
	 * @param name the parameter name.
	 * @return the parameter value.
	 */
	public Object getParameter(String name) {
		// A null name is just looked up. HashMap accepts a null key.
		return ((parameters != null) ? parameters.get(name) : null);
	}

	/**
	 * Returns the URI resolver.
	 *
	 * @return the resolver specified by the user, <code>null</code> if no resolver has been
	 * specified.
	 */
	public URIResolver getURIResolver() {
		return uriResolver;
	}

	/**
	 * Sets the error listener.
	 *
	 * @param errorListener the listener specified by the user.
	 */
	public void setErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	/**
	 * Sets the output properties for this transformer.
	 *
	 * @param outputProperties the properties specified by the user, <code>null</code> if the previously
	 *     specified properties are to be removed.
	 */
	public void setOutputProperties(Properties outputProperties) {
		// Keeps the reference as given. Null drops all output properties.
		this.outputProperties = outputProperties;
	}

	/**
	 * Sets an output property.
	 *
	 * @param name the output property name.
	 * @param value the output property value.
	 */
	public void setOutputProperty(String name, String value) {
		if (outputProperties == null) {
			// Created on the first single-property set.
			outputProperties = new Properties();
		}

		// Properties is a Hashtable, so a null name or value throws NullPointerException.
		outputProperties.setProperty(name, value);
	}

	/**
	 * Sets a parameter for the transformation.
	 *
	 * @param name the parameter name.
	 * @param value the parameter value.
	 */
	public void setParameter(String name, Object value) {
		if (parameters == null) {
			// Created on the first parameter. A HashMap allows null names and values.
			parameters = new HashMap();
		}

		parameters.put(name, value);
	}

	/**
	 * Sets the URI resolver.
	 *
	 * @param resolver the resolver specified by the user.
	 */
	public void setURIResolver(URIResolver resolver) {
		uriResolver = resolver;
	}

	public abstract void transform(Source src, Result dst) throws TransformerException;
}
