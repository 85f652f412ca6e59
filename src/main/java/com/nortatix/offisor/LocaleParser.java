/*
 * Turns locale identifiers such as "en_US" or "en_US_WIN" into Locale objects by character
 * position. parseLanguage, parseCountry and parseVariant each slice the same string, and
 * createLocale builds the Locale. createLocale accepts the result only when it is in
 * availableLocales, the set of installed locales filled once at class load.
 * extractLocaleProperties runs parseLocale on the locale segment of property names and groups the
 * matching properties by Locale.
 */
package com.nortatix.offisor;

import com.nortatix.core.InvalidParameterException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * LocaleParser parses installed Java locales from identifiers such as
 * "en_US" or "en_US_variant".
 */
public class LocaleParser {

    /**
     * Installed locales, shared by every caller and read by createLocale under a lock on the set
     * itself; if the static initializer fails partway, the set stays incomplete and createLocale
     * rejects whatever it lacks.
     */
    public static Set availableLocales = new HashSet();

    static {
        try {
            Locale[] locales = Locale.getAvailableLocales();
            for (int i = 0; i < locales.length; i++) {
                availableLocales.add(locales[i]);
            }
        }
        catch (Exception e) {
            System.err.println("LocaleParser:static initializer:");
            e.printStackTrace();
        }
    }

    public static Locale parseLocale(String fullLanguageIdentifier)
        throws InvalidParameterException  {
                
        // Arguments are evaluated left to right, so an empty identifier throws from parseLanguage
        // before the other parsers run. Example: "en_US" gives language "en", country "US" and
        // variant null, hence Locale("en","US"). A null identifier gives three nulls and so a null
        // result.
        return( createLocale(parseLanguage(fullLanguageIdentifier), 
                             parseCountry(fullLanguageIdentifier), 
                             parseVariant(fullLanguageIdentifier)) );
    }
    public static Locale createLocale(String language, String country, String variant)
        throws InvalidParameterException {

        Locale locale = null;
        // All three null returns null without the installed check; a null language becomes an
        // empty one, while with a language present a null country becomes "", which is what the
        // error message then shows.
        if (language == null) {
            if (country == null) {
                if (variant == null)
                    return(null);
                locale = new Locale("","",variant);
            }
            else if (variant == null) {
                locale = new Locale("",country);
            }
            else {// variant != null
                locale = new Locale("",country,variant);
            }
        }
        else {// language != null
            if (country == null) {
                country = "";
            }
            if (variant == null) {
                locale = new Locale(language,country);
            }
            else {// variant != null
                locale = new Locale(language,country,variant);
            }
        }

        // Lookup uses Locale.equals, so language, country and variant must all match; an
        // identifier of length 3 becomes Locale("","",id) and is rejected unless exactly that
        // locale is installed.
        synchronized (availableLocales) {
            if (!availableLocales.contains(locale)) {
                throw new InvalidParameterException("LocaleParser:CreateLocale:No locale with "+
                                                      "language '"+language+"'"+", "+
                                                      "country '"+country+"'"+
                                                      " "+
                                                      "and variant '"+variant+"'"+
                                                      " "+
                                                      "installed");
            }
        }

        return( locale );
    }

    public static String parseCountry(String fullLanguageIdentifier) {

        String country = null;
        // Takes characters 3 and 4, treating index 2 as a one-character separator; identifiers
        // shorter than 5 have no country.
        if (fullLanguageIdentifier != null && fullLanguageIdentifier.length() >= 5) {        
       		country = fullLanguageIdentifier.substring(3,5);
        }
        return( country );
    }

    public static String parseLanguage(String fullLanguageIdentifier)
        throws InvalidParameterException {

        String languageElt = null;
        //  No identifier: no language.
        if (fullLanguageIdentifier == null) {
        }
        //  Identifiers of length 1, 3 or 4 carry no language.
        else if (fullLanguageIdentifier.length() == 1 || fullLanguageIdentifier.length() == 3 ||
        		 fullLanguageIdentifier.length() == 4 ) {
        	languageElt = "";
        }
        else if (fullLanguageIdentifier.length() == 0) {
        	throw new InvalidParameterException("LocaleParser:ParseLanguage:Empty locale");
        }
        //  The first two characters are the language code.
        else {
        	// Length 2 and lengths of 5 or more reach this slice; for "en" the whole string is the
        	// language.
        	languageElt = fullLanguageIdentifier.substring(0,2);
        }
        return( languageElt );
	}

 	/**
 	 * Expects names made of the prefix, one separator character, a locale, '.', a property name,
 	 * '.', and a key; the separator after the prefix is skipped without being checked. Only names
 	 * whose property segment equals key are kept, and names whose locales are equal share one
 	 * Properties.
 	 */
 	public static Map extractLocaleProperties(Properties properties, String prefix, String key) {

		Map outMap = new HashMap();
		int prefixLength = prefix.length();
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements(); ) {
            String localePropName = (String)(e.nextElement());
			if (localePropName.startsWith(prefix)) {
                //  Look for localeName
                int localeNameIndex = localePropName.indexOf('.',prefixLength+1);
				if (localeNameIndex >= 0) {
			 		String localeName = localePropName.substring(prefixLength+1,localeNameIndex);
                    try {
                        // An empty, unparsable or uninstalled locale segment throws here, and that
                        // property is skipped.
                        Locale locale = parseLocale(localeName);

                        int nameIndex = localePropName.indexOf('.',localeNameIndex+1);
                        //  Look for the property name following the locale name
                        if (nameIndex >= 0) {
                            String propertyName = localePropName.substring(localeNameIndex+1,nameIndex);
                            if (propertyName.equals(key)) {
                                String keyValue = localePropName.substring(nameIndex+1);
                                String value = properties.getProperty(localePropName);

                                Properties localeProperties = (Properties)(outMap.get(locale));
                                if (localeProperties == null) {
                                	localeProperties = new Properties();
        	                        //  Save the string-based representation of the locale
                                    localeProperties.put("locale",locale.toString());
                                    outMap.put(locale,localeProperties);
			                    }

                                // The key runs to the end of the name and may contain dots; a key
                                // named "locale" overwrites the entry stored above.
                                localeProperties.setProperty(keyValue,value);
                            }
                            //  else ignore
                        }
                        //  else ignore
                    }
                    catch (InvalidParameterException ipe) {
                        //  ignore
                    }
                }
                //  else ignore
		    }
		}
        return( outMap );
	}

    /**
     * Return the variant part of a locale identifier.
     * Identifiers of length 1, 3 or 4 are returned whole; identifiers of
     * length 0, 2 or 5 have no variant.
     * @param fullLanguageIdentifier - A string of 
     * <p><tt>s=LangIso639+"_"+CountryISO3166(+"_"+LocaleSpecificVariant)?</tt></p>.
     * @return The variant, or <code>null</code> if there is none.
     */
    public static String parseVariant(String fullLanguageIdentifier) {

        String variant = null;

        if ( fullLanguageIdentifier != null ) {
            switch (fullLanguageIdentifier.length()) {
                case 0:
                    break;
                case 1: 
                case 3: 
                case 4:
                    variant = fullLanguageIdentifier;
                    break;
                case 2: 
                case 5:
                    // No intentional variant
                    break;
                // Length 6 keeps everything after the separator, country included, so "en_USX"
                // gives "USX".
                case 6:
                    variant = fullLanguageIdentifier.substring(3);
                    break;
                default:
                    // From 7 characters on, if index 5 repeats the separator at index 2, the
                    // variant follows it, as "en_US_WIN" gives "WIN"; otherwise everything after
                    // index 2 is taken, as "en_USWIN" gives "USWIN".
                    if (fullLanguageIdentifier.charAt(2) == 
                        fullLanguageIdentifier.charAt(5)) {
                        variant = fullLanguageIdentifier.substring(6);    
                    } 
                    else {
                        variant = fullLanguageIdentifier.substring(3);
                    }
                    break;
            }
        }

        return( variant );
    }
}
