package com.fenlevia.chat.dialog;

import java.awt.Frame;
import java.io.File;
import java.util.Calendar;
import java.util.ResourceBundle;

/**
 * The application context that the chat server sets up (product name, arguments, level, enabled, profile, logging
 * and the callback run before an exit). It decides the edition and the access level from the registration: the
 * serial given as the first argument, decoded by SerialKeyCodec, with its ExpiryDates not passed and, for full
 * access, the installation's stored check value (LicenseCheck). Without a valid registration the server runs as
 * the restricted edition.
 */
public class AppContext {

    public static final int ACCESS_READ_ONLY = 1;
    public static final int ACCESS_FULL = 2;

    private static String productName;
    private static String[] arguments;
    private static int level;
    private static boolean enabled;
    private static String profile;
    private static boolean logging;
    private static Callback callback;

    public static void setProductName(String name) {
        productName = name;
    }

    public static void setArguments(String[] args) {
        arguments = args;
    }

    public static void setLevel(int value) {
        level = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setProfile(String value) {
        profile = value;
    }

    public static void setLogging(boolean value) {
        logging = value;
    }

    public static void setCallback(Callback value) {
        callback = value;
    }

    public static Callback getCallback() {
        return callback;
    }

    /** The chat server has no main window: its dialogs have no owner. */
    public static Frame getMainFrame() {
        return null;
    }

    /** The folder that holds the installation's stored files: the profile's, else the user's home. */
    public static File getDataDirectory() {
        return new File(profile != null ? profile : System.getProperty("user.home"));
    }

    /** The texts of the dialogs, named after the product. */
    public static ResourceBundle getResourceBundle() {
        return ResourceBundle.getBundle(productName);
    }

    /** The registration's key, or null where there is none or its serial is refused. */
    static ProductKey getProductKey() {
        if (arguments == null || arguments.length == 0 || arguments[0] == null)
            return null;
        try {
            ProductKey key = new ProductKey();
            new SerialKeyCodec(key, arguments[0]).writeTo(key);
            return isExpired(key) ? null : key;
        } catch (RuntimeException refused) {
            return null;
        }
    }

    private static boolean isExpired(ProductKey key) {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        ExpiryDate[] dates = ProductKey.getExpiryDates(key);
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] != null && dates[i].isSet()
                    && dates[i].getYear() * 10000 + dates[i].getMonth() * 100 + dates[i].getDay() < today)
                return true;
        }
        return false;
    }

    /** The edition this installation runs as; the version is the level's two digits. */
    public static BaseEdition getEdition() {
        ProductKey key = getProductKey();
        String version = String.valueOf(level);
        if (key == null)
            return new RestrictedEdition(productName, productName, "", "", level, version) { };
        if (ProductKey.getKindCode(key) != 0)
            return new EnterpriseEdition(productName, productName, "", "", level, version);
        return new StandardEdition(productName, productName, "", "", level, version);
    }

    /** Full access for a registered installation whose registration matches its stored check value. */
    public static int getAccessLevel(int registration) {
        if (getProductKey() != null && registration == LicenseCheck.getCheckValue(LicenseCheck.CHECK_STORED))
            return ACCESS_FULL;
        return ACCESS_READ_ONLY;
    }
}
