/*
 * Holds only constants: string keys naming license entries, plus the license file extension and
 * the names of a character encoding, a digest algorithm and a date pattern.
 */
package com.nortatix.offisor;

public
interface LicenseConstants {

    //Descriptive keys to the license container.
    public static final String
    LICENSE_TYPE           = "license.type",
    LICENSE_EXPIRES        = "license.expires",
    LICENSE_EXPIRES_PARSED = "license.expires.parsed",
    LICENSE_NUMBER         = "license.number",
    PRODUCT_NAME           = "product.name",
    PRODUCT_PACKAGE        = "product.package",
    PRODUCT_VERSION        = "product.version",
    SIGNATURE              = "signature",
    CALC_SIGNATURE         = "calc-signature",
    DEMO                   = "demo",
    CPU                    = "CPU",
    DEVELOPER              = "developer";

    public static final String
    LICENSE_FILE_EXTENSION = ".license";

    public static final String
    ENCODING_8859_1  = "8859_1";

    public static final String
    DIGEST_ALGORITHM = "SHA";

    /**
     * Two-digit day, abbreviated month name and four-digit year, separated by hyphens.
     */
    public static final String
    DATE_FORMAT = "dd-MMM-yyyy";
}
