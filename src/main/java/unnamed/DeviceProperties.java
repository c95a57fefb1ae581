/*
 * Static getters that each return one android.os.Build value as text for the integration report;
 * the private constructor means the class is never instantiated. Apart from getRadioVersion, each
 * value is a static field fixed when Build loads, so repeated calls return the same string.
 */
package unnamed;

import android.os.Build;

// The device's build properties listed in the integration report.
public final class DeviceProperties {
    private DeviceProperties() {
    }

    public static String getProperty2() {
        return Build.MANUFACTURER;
    }

    public static String getProperty3() {
        return Build.BRAND;
    }

    public static String getProperty4() {
        return Build.MODEL;
    }

    public static String getProperty5() {
        return Build.DEVICE;
    }

    public static String getProperty6() {
        return Build.PRODUCT;
    }

    public static String getProperty7() {
        return Build.BOARD;
    }

    public static String getProperty8() {
        return Build.HARDWARE;
    }

    public static String getProperty9() {
        return Build.DISPLAY;
    }

    public static String getProperty10() {
        return Build.ID;
    }

    public static String getProperty11() {
        return Build.FINGERPRINT;
    }

    public static String getProperty12() {
        return Build.TYPE;
    }

    public static String getProperty13() {
        return Build.TAGS;
    }

    public static String getProperty14() {
        return Build.VERSION.RELEASE;
    }

    /**
     * SDK_INT is the only numeric value here, so it alone is turned into decimal text; for
     * example, 34 becomes "34".
     */
    public static String getProperty15() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getProperty16() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getProperty17() {
        return Build.VERSION.CODENAME;
    }

    public static String getProperty18() {
        return Build.BOOTLOADER;
    }

    public static String getProperty19() {
        return Build.HOST;
    }

    public static String getProperty20() {
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * A method call rather than a field; Android documents that it may return null, for instance
     * while the radio is off.
     */
    public static String getProperty21() {
        return Build.getRadioVersion();
    }
}
