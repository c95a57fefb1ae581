/*
 * Builds one multi-part plain-text diagnostic report in a StringBuilder and hands it to
 * Logger2.error under REPORT_PATH. report sets the order: a header banner, then labelled blocks
 * filled from the built-in JSON config returned by JsonConfigLoader, the application's manifest
 * meta-data, and last a details block whose values come from resolveValue, which maps each key to
 * an AppIdProvider, RemoteConfig or DeviceProperties getter. Three small formatters,
 * appendSection, appendRow and appendLine, decide the layout, and every label and key comes from
 * StringFog.decrypt. Nothing is kept between calls; each report builds a fresh string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.cache.StringFog;

import org.json.JSONObject;

public class DeviceInfoReporter {

    /**
     * Passed as the first argument of Logger2.error in report; it is computed once, when the class
     * is initialized.
     */
    public static final String REPORT_PATH = StringFog.decrypt("");

    /**
     * Reads three top-level values from the built-in config and writes them, plus the package
     * name, as four indented lines; optString gives an empty string for a missing key, so all four
     * lines appear even when the config lacks them.
     */
    private static void appendBasicInfo(Context context, StringBuilder builder) {
        JSONObject builtinConfig = JsonConfigLoader.getBuiltinConfig(context);
        String optimumAngle1 = builtinConfig.optString(StringFog.decrypt(""));
        String status1 = builtinConfig.optString(StringFog.decrypt(""));
        String status2 = builtinConfig.optString(StringFog.decrypt(""));
        appendLine(builder, StringFog.decrypt(""), optimumAngle1);
        appendLine(builder, StringFog.decrypt(""), status1);
        appendLine(builder, StringFog.decrypt(""), context.getPackageName());
        appendLine(builder, StringFog.decrypt(""), status2);
    }

    /**
     * Writes one indented entry: a tab, each part followed by a space, then CRLF, so parts ("k",
     * "v") give "\tk v \r\n". StringBuilder appends a null part as the text null, and a null
     * builder makes the call do nothing.
     */
    private static void appendLine(StringBuilder builder, Object... parts) {
        if (builder == null) {
            return;
        }
        builder.append("\t");
        for (Object part : parts) {
            builder.append(part);
            builder.append(" ");
        }
        builder.append("\r\n");
    }

    /**
     * Writes a banner line: a blank-line prefix, a fixed opening marker, the parts separated by
     * spaces, a fixed closing marker, then CRLF; report and appendDetails use it to open and close
     * blocks.
     */
    private static void appendSection(StringBuilder builder, Object... parts) {
        if (builder == null) {
            return;
        }
        builder.append(" \r\n\r\n");
        builder.append(StringFog.decrypt(""));
        builder.append(" ");
        for (Object part : parts) {
            builder.append(part);
            builder.append(" ");
        }
        builder.append(StringFog.decrypt(""));
        builder.append("\r\n");
    }

    /**
     * Lists each key of the application's manifest meta-data Bundle as a key, separator, value
     * line; 128 is PackageManager.GET_META_DATA, the flag that makes getApplicationInfo fill in
     * metaData.
     */
    private static void appendMetaData(Context context, StringBuilder builder) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;

            // An app with no meta-data gets a null Bundle, and this block then stays empty.
            if (metaData != null) {
                for (String str : metaData.keySet()) {
                    Object value = metaData.get(str);
                    appendLine(builder, str, StringFog.decrypt(""), value.toString());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps a key to the getter that provides its value; unknown keys yield the default.
    private static String resolveValue(String key) {
        // i stays -1 unless the key matches a case below, and -1 falls through the second switch
        // to the default return at the end.
        int i = -1;
        // The hashCode switch narrows the key to one candidate and equals then confirms it, so two
        // keys with the same hash cannot be confused; the result is a case index read by the
        // second switch.
        switch (key.hashCode()) {
            case -2101398755:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 10;
                }
                break;
            case -1911674237:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 12;
                }
                break;
            case -1843522813:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 5;
                }
                break;
            case -1815097323:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 13;
                }
                break;
            case -1797095055:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 16;
                }
                break;
            case -1721428911:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 7;
                }
                break;
            case -1473611626:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 0;
                }
                break;
            case -1183962098:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 9;
                }
                break;
            case -1164953351:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 11;
                }
                break;
            case -1039971861:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 1;
                }
                break;
            case -833135126:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 21;
                }
                break;
            case -513187163:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 4;
                }
                break;
            case -211807062:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 17;
                }
                break;
            case 63116253:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 20;
                }
                break;
            case 68348604:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 8;
                }
                break;
            case 81880917:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 3;
                }
                break;
            case 82545010:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 14;
                }
                break;
            case 561774310:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 2;
                }
                break;
            case 748687822:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 19;
                }
                break;
            case 1244347991:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 6;
                }
                break;
            case 1550256801:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 15;
                }
                break;
            case 1578571006:
                if (key.equals(StringFog.decrypt(""))) {
                    i = 18;
                }
                break;
            default:
                break;
        }
        // Each index calls one getter inside try/catch, so any Throwable, errors included, becomes
        // a fixed fallback string instead of escaping into report; index 0 goes to
        // AppIdProvider.getAppId and index 1 to the label of the RemoteConfig singleton.
        switch (i) {
            case 0:
                try {
                    return AppIdProvider.getAppId();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 1:
                try {
                    return RemoteConfig.Companion.getInstance().getLabel();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 2:
                try {
                    return DeviceProperties.getProperty2();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 3:
                try {
                    return DeviceProperties.getProperty3();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 4:
                try {
                    return DeviceProperties.getProperty4();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 5:
                try {
                    return DeviceProperties.getProperty5();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }

            case 6:
                try {
                    return DeviceProperties.getProperty6();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 7:
                try {
                    return DeviceProperties.getProperty7();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 8:
                try {
                    return DeviceProperties.getProperty8();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 9:
                try {
                    return DeviceProperties.getProperty9();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 10:
                try {
                    return DeviceProperties.getProperty10();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 11:
                try {
                    return DeviceProperties.getProperty11();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 12:
                try {
                    return DeviceProperties.getProperty12();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 13:
                try {
                    return DeviceProperties.getProperty13();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 14:
                try {
                    return DeviceProperties.getProperty14();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 15:
                try {
                    return DeviceProperties.getProperty15();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 16:
                try {
                    return DeviceProperties.getProperty16();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 17:
                try {
                    return DeviceProperties.getProperty17();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 18:
                try {
                    return DeviceProperties.getProperty18();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 19:
                try {
                    return DeviceProperties.getProperty19();
                } catch (Throwable e) {
                    return StringFog.decrypt("");
                }
            case 20:
                // Unlike the other indices, 20 and 21 return null, not the fallback string, when
                // the getter yields null, and the getter is called once for the check and again
                // for the value; appendDetails tests for that null and leaves the line out.
                if (DeviceProperties.getProperty20() == null) {
                    return null;
                }
                try {
                    return DeviceProperties.getProperty20();
                } catch (Throwable e) {
                    return null;
                }
            case 21:
                if (DeviceProperties.getProperty21() == null) {
                    return null;
                }
                try {
                    return DeviceProperties.getProperty21();
                } catch (Throwable e) {
                    return null;
                }
        }
        // Reached for keys matched by no case (i == -1), which get a fixed default string.
        return StringFog.decrypt("");
    }

    /**
     * Entry point: builds the whole report in a fresh builder and sends it in a single
     * Logger2.error call. The order of calls here is the order of the output, and each appendRow
     * before a helper writes that block's heading line.
     */
    public static void report(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // Three leading newlines put a gap of blank lines above the report.
        stringBuilder.append("\n\n\n");
        appendSection(stringBuilder, StringFog.decrypt(""));
        appendRow(stringBuilder, StringFog.decrypt(""));
        appendBasicInfo(context, stringBuilder);
        appendRow(stringBuilder, StringFog.decrypt(""));
        appendOptionalInfo(context, stringBuilder);
        appendRow(stringBuilder, StringFog.decrypt(""));
        appendExtraInfo(context, stringBuilder);
        appendRow(stringBuilder, StringFog.decrypt(""));
        appendMetaData(context, stringBuilder);
        appendSection(stringBuilder, StringFog.decrypt(""));
        // The details block comes after the closing banner of the config blocks and has its own
        // opening and closing banners.
        appendDetails(stringBuilder);
        Logger2.error(REPORT_PATH, stringBuilder.toString());
    }

    /**
     * Reads five strings from a nested object of the built-in config and writes a line only for
     * each non-empty one, so missing keys leave no trace, unlike appendBasicInfo and
     * appendExtraInfo, which always write their lines.
     */
    private static void appendOptionalInfo(Context context, StringBuilder builder) {
        JSONObject config = JsonConfigLoader.getBuiltinConfig(context).optJSONObject(StringFog.decrypt(""));
        String rewardPlayableUrl = config.optString(StringFog.decrypt(""));
        String optixTypeId = config.optString(StringFog.decrypt(""));
        String status = config.optString(StringFog.decrypt(""));
        String jsCode = config.optString(StringFog.decrypt(""));
        String jsCodeHash = config.optString(StringFog.decrypt(""));
        if (!TextUtils.isEmpty(rewardPlayableUrl)) {
            appendLine(builder, StringFog.decrypt(""), rewardPlayableUrl);
        }
        if (!TextUtils.isEmpty(optixTypeId)) {
            appendLine(builder, StringFog.decrypt(""), optixTypeId);
        }
        if (!TextUtils.isEmpty(status)) {
            appendLine(builder, StringFog.decrypt(""), status);
        }
        if (!TextUtils.isEmpty(jsCode)) {
            appendLine(builder, StringFog.decrypt(""), jsCode);
        }
        if (!TextUtils.isEmpty(jsCodeHash)) {
            appendLine(builder, StringFog.decrypt(""), jsCodeHash);
        }
    }

    /**
     * Like appendLine, but it starts with a newline instead of a tab, giving an unindented heading
     * set after a line break; parts ("h") give "\nh \r\n".
     */
    private static void appendRow(StringBuilder builder, Object... parts) {
        if (builder == null) {
            return;
        }
        builder.append("\n");
        for (Object part : parts) {
            builder.append(part);
            builder.append(" ");
        }
        builder.append("\r\n");
    }

    /**
     * Writes the details block between its two banners: a heading row that carries a resolved
     * value, two indented lines, a plain heading, seventeen indented key/value lines, then two
     * optional lines, with every value taken from resolveValue.
     */
    private static void appendDetails(StringBuilder builder) {
        builder.append("\n\n\n");
        appendSection(builder, StringFog.decrypt(""));
        appendRow(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendRow(builder, StringFog.decrypt(""));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        // The line is skipped when the lookup yields null; the check and the append each call
        // resolveValue, so the lookup and its getter run twice.
        if (resolveValue(StringFog.decrypt("")) != null) {
            appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        }
        if (resolveValue(StringFog.decrypt("")) != null) {
            appendLine(builder, StringFog.decrypt(""), resolveValue(StringFog.decrypt("")));
        }
        // Closing banner of the details block; nothing is appended after it before report logs the
        // string.
        appendSection(builder, StringFog.decrypt(""));
    }

    /**
     * Reads two values from a nested object of the built-in config and always writes both lines;
     * optString turns a missing key into an empty string.
     */
    private static void appendExtraInfo(Context context, StringBuilder builder) {
        JSONObject config = JsonConfigLoader.getBuiltinConfig(context).optJSONObject(StringFog.decrypt(""));
        String abValue = config.optString(StringFog.decrypt(""));
        String experimentId = config.optString(StringFog.decrypt(""));
        appendLine(builder, StringFog.decrypt(""), abValue);
        appendLine(builder, StringFog.decrypt(""), experimentId);
    }
}
