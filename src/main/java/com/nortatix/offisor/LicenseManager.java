package com.nortatix.offisor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads and checks the license of one product: the file "<product>.license" in the working
 * directory, in java.util.Properties form. A license past its expiry date is refused as expired
 * whatever else it holds. Otherwise it must hold a SHA digest of its other lines under
 * "signature"; a license without it, with another digest, for another product or with an
 * unreadable expiry date is invalid.
 */
public class LicenseManager implements LicenseConstants
{
    /** One manager per product name. */
    private static final Map MANAGERS = new HashMap();

    private final String productName;

    private LicenseManager(String productName)
    {
        this.productName = productName;
    }

    public static synchronized LicenseManager forProduct(String productName)
    {
        LicenseManager manager = (LicenseManager) MANAGERS.get(productName);
        if (manager == null)
        {
            manager = new LicenseManager(productName);
            MANAGERS.put(productName, manager);
        }
        return manager;
    }

    /**
     * Returns the license entries, or null when the license has expired.
     * @throws java.io.FileNotFoundException when the license file is absent
     * @throws IOException when it cannot be read or is invalid
     */
    public Map getLicenseInfo() throws IOException
    {
        byte[] content;
        InputStream in = new FileInputStream(new File(productName + LICENSE_FILE_EXTENSION));
        try
        {
            content = in.readAllBytes();
        }
        finally
        {
            in.close();
        }

        Properties license = new Properties();
        license.load(new ByteArrayInputStream(content));
        Map info = new HashMap(license);
        String expires = license.getProperty(LICENSE_EXPIRES);
        if (expires != null)
        {
            Date date;
            try
            {
                date = new SimpleDateFormat(DATE_FORMAT).parse(expires.trim());
            }
            catch (ParseException e)
            {
                throw new IOException("Invalid expiry date: " + expires);
            }
            info.put(LICENSE_EXPIRES_PARSED, date);
            // The license holds through the whole day it names.
            if (date.getTime() + 24L * 60 * 60 * 1000 <= System.currentTimeMillis())
                return null;
        }

        String signature = license.getProperty(SIGNATURE);
        String calculated = calculateSignature(new String(content, ENCODING_8859_1));
        info.put(CALC_SIGNATURE, calculated);
        if (signature == null || !signature.trim().equalsIgnoreCase(calculated))
            throw new IOException("License signature does not match.");
        if (!productName.equals(license.getProperty(PRODUCT_NAME)))
            throw new IOException("License is for another product: " + license.getProperty(PRODUCT_NAME));
        return info;
    }

    /**
     * Throws UnlicensedFeatureError unless the license sets the feature to "true".
     */
    public void checkFeature(String feature)
    {
        Map info = null;
        try
        {
            info = getLicenseInfo();
        }
        catch (IOException e)
        {
        }
        if (info == null || !Boolean.valueOf((String) info.get(feature)).booleanValue())
            throw new UnlicensedFeatureError(feature);
    }

    /**
     * The hex SHA digest of the license's lines, leaving out the signature line.
     */
    private static String calculateSignature(String text) throws IOException
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
            String[] lines = text.split("\r\n|\r|\n");
            for (int i = 0; i < lines.length; i++)
            {
                if (lines[i].trim().startsWith(SIGNATURE))
                    continue;
                digest.update(lines[i].getBytes(ENCODING_8859_1));
                digest.update((byte) '\n');
            }
            StringBuilder hex = new StringBuilder();
            byte[] bytes = digest.digest();
            for (int i = 0; i < bytes.length; i++)
                hex.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
            return hex.toString();
        }
        catch (java.security.NoSuchAlgorithmException e)
        {
            throw new IOException(e.toString());
        }
    }
}
