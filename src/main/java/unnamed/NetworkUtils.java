/*
 * Static helpers that read connectivity state through ConnectivityManager and java.net. They
 * report whether the active network is connected or available, whether it is Wi-Fi, whether a
 * proxy is configured, and a numeric network class with a matching name. Each ConnectivityManager
 * query first needs a non-null context and a passing PermissionChecker check; otherwise it returns
 * false or 0. getNetworkTypeName maps getNetworkTypeCode's codes 0–5 onto the string constants, so
 * the two must stay in step.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import okhttp3.internal.connection.StringFog;

public class NetworkUtils {
    public static final String UNKNOWN_NETWORK = StringFog.decrypt("");
    public static final String WIFI_NETWORK = StringFog.decrypt("");
    public static final String MOBILE_2G_NETWORK = StringFog.decrypt("");
    public static final String MOBILE_3G_NETWORK = StringFog.decrypt("");
    public static final String MOBILE_4G_NETWORK = StringFog.decrypt("");
    public static final String OTHER_NETWORK = StringFog.decrypt("");

    public NetworkUtils() {
    }

    /**
     * The switch has no default, so a code outside 0–5 would leave the initial unknown name.
     */
    public static String getNetworkTypeName(Context context) {
        String res = UNKNOWN_NETWORK;
        int netType = getNetworkTypeCode(context);
        switch(netType) {
            case 0:
                res = UNKNOWN_NETWORK;
                break;
            case 1:
                res = WIFI_NETWORK;
                break;
            case 2:
                res = MOBILE_2G_NETWORK;
                break;
            case 3:
                res = MOBILE_3G_NETWORK;
                break;
            case 4:
                res = MOBILE_4G_NETWORK;
                break;
            case 5:
                res = OTHER_NETWORK;
        }

        return res;
    }

    /**
     * True only if some interface is up, has at least one address and carries one of two specific
     * names. Any exception is printed and yields false.
     */
    public static boolean hasNetworkInterfaceUp() {
        // NetworkInterface.isUp and getInterfaceAddresses exist only from API 9, so older versions
        // report false.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        } else {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if(interfaces == null) {
                    return false;
                }

                Iterator<NetworkInterface> iterator = Collections.list(interfaces).iterator();

                while(iterator.hasNext()) {
                    NetworkInterface networkInterface = iterator.next();
                    if(networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0 && (StringFog.decrypt("").equals(networkInterface.getName()) || StringFog.decrypt("").equals(networkInterface.getName()))) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Connected means an active network exists and reports isConnected. A NoSuchFieldError during
     * the lookup is caught and leaves the result false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if(context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(""))) {
            try {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringFog.decrypt(""));
                if(cm != null) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if(info != null && info.isConnected()) {
                        connected = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }

        return connected;
    }

    /**
     * Unlike isNetworkConnected, nothing here is caught. True needs the active network to be
     * connected and of type TYPE_WIFI.
     */
    public static boolean isWifiConnected(Context context) {
        if(context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(""))) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringFog.decrypt(""));
            NetworkInfo info = null;
            if(cm != null) {
                info = cm.getActiveNetworkInfo();
            }

            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            return false;
        }
    }

    /**
     * On API 14 and later, the proxy host and port come from system properties; before that they
     * come from android.net.Proxy. A proxy counts as set only with a non-empty host and a port
     * other than -1.
     */
    public static boolean isProxySet(Context context) {
        boolean set = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyHost;
        String port;
        int proxyPort;
        if(set) {
            proxyHost = System.getProperty(StringFog.decrypt(""));
            port = System.getProperty(StringFog.decrypt(""));
            // A missing port property is replaced by a fallback string before parsing. A
            // non-numeric value would throw NumberFormatException to the caller.
            proxyPort = Integer.parseInt(port == null?StringFog.decrypt(""):port);
        } else {
            proxyHost = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }

        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

    /**
     * Checks isAvailable rather than isConnected, so it can return true where isNetworkConnected
     * returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if(context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(""))) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringFog.decrypt(""));
            if(cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if(info != null && info.isAvailable()) {
                    available = true;
                }
            }
        }

        return available;
    }

    /**
     * Classifies the active network: 0 for none or unknown, 1 for Wi-Fi, 2–4 for mobile
     * generations judged by subtype, and 5 for other connection types.
     */
    public static int getNetworkTypeCode(Context context) {
        int res = 0;
        if(context != null && PermissionChecker.hasPermission(context, StringFog.decrypt(""))) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(StringFog.decrypt(""));
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if(netInfo == null) {
                return res;
            }

            // Type 0 is TYPE_MOBILE and 1 is TYPE_WIFI. Types 2–9, including the auxiliary mobile
            // types, all map to 5.
            switch(netInfo.getType()) {
                case 0:
                    int networkType = netInfo.getSubtype();
                    // Subtypes follow the TelephonyManager NETWORK_TYPE values. For example, 13
                    // (LTE) yields 4, 1 (GPRS) and 2 (EDGE) yield 2, and 3 (UMTS) yields 3.
                    // Unlisted subtypes return 0.
                    switch(networkType) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            res = 2;
                            return res;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                        case 15:
                            res = 3;
                            return res;
                        case 13:
                            res = 4;
                            return res;
                        default:
                            return res;
                    }
                case 1:
                    res = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    res = 5;
                    break;
                default:
                    return res;
            }
        }

        return res;
    }
}
