/*
 * Installs itself as the default uncaught exception handler, keeping the previous one, and on a
 * crash fills reportProperties with package and build details, internal storage sizes, heap limit,
 * ids, custom params and the throwable's cause chain. Crashlytics receives the exception only when
 * Logger2 is disabled. When Logger2 is enabled, the report is written to a file under the external
 * cache dir instead. The crash is then logged with the app label and handed to the previous
 * handler if one existed; otherwise the process is killed after a three second pause. install must
 * run first, because the handler depends on the context it stores.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import okhttp3.internal.connection.StringFog;

/**
 * Uncaught exception handler that reports crashes to Crashlytics and,
 * when logging is enabled, writes a report file, then kills the process.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Every tag, key and message here comes from StringFog.decrypt at class load; the keys name
     * the entries of reportProperties, each later written as key=value.
     */
    private static final String TAG = StringFog.decrypt("");
    private static String reportDirName = StringFog.decrypt("");
    private static final String KEY_APP_VERSION = StringFog.decrypt("");
    private static final String KEY_APP_VERSION_CODE = StringFog.decrypt("");
    private static final String KEY_PACKAGE_NAME = StringFog.decrypt("");
    private static final String KEY_FILES_DIR = StringFog.decrypt("");
    private static final String KEY_MODEL = StringFog.decrypt("");
    private static final String KEY_OS_VERSION = StringFog.decrypt("");
    private static final String KEY_BOARD = StringFog.decrypt("");
    private static final String KEY_BRAND = StringFog.decrypt("");
    private static final String KEY_DEVICE = StringFog.decrypt("");
    private static final String KEY_DISPLAY = StringFog.decrypt("");
    private static final String KEY_FINGERPRINT = StringFog.decrypt("");
    private static final String KEY_HOST = StringFog.decrypt("");
    private static final String KEY_ID = StringFog.decrypt("");
    private static final String KEY_PHONE_MODEL = StringFog.decrypt("");
    private static final String KEY_PRODUCT = StringFog.decrypt("");
    private static final String KEY_TAGS = StringFog.decrypt("");
    private static final String KEY_TIME = StringFog.decrypt("");
    private static final String KEY_TYPE = StringFog.decrypt("");
    private static final String KEY_USER = StringFog.decrypt("");
    private static final String KEY_TOTAL_MEMORY = StringFog.decrypt("");
    private static final String KEY_AVAILABLE_MEMORY = StringFog.decrypt("");
    private static final String KEY_CUSTOM_DATA = StringFog.decrypt("");
    private static final String KEY_STACK_TRACE = StringFog.decrypt("");
    private static final String KEY_DENSITY = StringFog.decrypt("");
    private static final String KEY_MAX_MEMORY = StringFog.decrypt("");
    private static final String KEY_APP_ID = StringFog.decrypt("");
    private static final String KEY_DEVICE_ID = StringFog.decrypt("");
    /**
     * saveReport puts reportPrefix into the file name only when a property under this key is
     * present.
     */
    private static String KEY_REPORT_ID = StringFog.decrypt("");
    private static String reportPrefix = StringFog.decrypt("");
    private static String reportSuffix = StringFog.decrypt("");
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static CrashReporter instance;
    /**
     * A Hashtable underneath, so a null key or value throws NullPointerException; values from an
     * earlier collection stay unless overwritten.
     */
    private Properties reportProperties = new Properties();
    private Map<String, String> customParams = new HashMap<>();
    /**
     * Resolved on the first save and then reused.
     */
    private String reportDir = null;
    private Context appContext;
    /**
     * Captured by install; restored at the start of uncaughtException and delegated to at the end.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * Puts entries one by one; any exception, such as a missing package or a null value, is logged
     * and skips the remaining puts while keeping those already made.
     */
    private void collectDeviceInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                // versionName may be null, which Properties would reject, so a fallback string is
                // stored.
                reportProperties.put(KEY_APP_VERSION, versionName == null ? StringFog.decrypt("") : versionName);
                reportProperties.put(KEY_APP_VERSION_CODE, "" + packageInfo.versionCode);
            } else {
                reportProperties.put(KEY_PACKAGE_NAME, StringFog.decrypt(""));
            }
            reportProperties.put(KEY_PACKAGE_NAME, context.getPackageName());
            reportProperties.put(KEY_MODEL, Build.MODEL);
            reportProperties.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            reportProperties.put(KEY_BOARD, Build.BOARD);
            reportProperties.put(KEY_BRAND, Build.BRAND);
            reportProperties.put(KEY_DEVICE, Build.DEVICE);
            reportProperties.put(KEY_DISPLAY, Build.DISPLAY);
            reportProperties.put(KEY_FINGERPRINT, Build.FINGERPRINT);
            reportProperties.put(KEY_HOST, Build.HOST);
            reportProperties.put(KEY_ID, Build.ID);
            reportProperties.put(KEY_PHONE_MODEL, Build.MODEL);
            reportProperties.put(KEY_PRODUCT, Build.PRODUCT);
            reportProperties.put(KEY_TAGS, Build.TAGS);
            reportProperties.put(KEY_TIME, "" + Build.TIME);
            reportProperties.put(KEY_TYPE, Build.TYPE);
            reportProperties.put(KEY_USER, Build.USER);
            // total internal storage size in bytes
            File totalPath = Environment.getDataDirectory();
            StatFs totalStat = new StatFs(totalPath.getPath());
            long totalBlockSize = totalStat.getBlockSize();
            // getBlockCount is an int but the block size is long, so the product is long:
            // 1,000,000 blocks of 4096 bytes give 4,096,000,000, beyond int range.
            reportProperties.put(KEY_TOTAL_MEMORY, "" + totalStat.getBlockCount() * totalBlockSize);
            // available internal storage size in bytes
            File availablePath = Environment.getDataDirectory();
            StatFs availableStat = new StatFs(availablePath.getPath());
            long availableBlockSize = availableStat.getBlockSize();
            // Counts only blocks available to the app, times the same block size.
            reportProperties.put(KEY_AVAILABLE_MEMORY, "" + availableStat.getAvailableBlocks() * availableBlockSize);
            reportProperties.put(KEY_APP_ID, PackageUtils.getVersionCode(context, context.getPackageName()));
            reportProperties.put(KEY_DEVICE_ID, DeviceIdUtils.resolveUniqueId(context));
            reportProperties.put(KEY_FILES_DIR, context.getFilesDir().getAbsolutePath());
            reportProperties.put(KEY_DENSITY, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Bytes divided by 1024 twice give whole MiB, truncated: 268,435,456 becomes 256, then
            // the suffix is appended.
            reportProperties.put(KEY_MAX_MEMORY, (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024) + StringFog.decrypt(""));
        } catch (Exception e) {
            Log.e(TAG, StringFog.decrypt(""), e);
        }
    }

    /**
     * One line per entry as key, separator, value; HashMap iteration gives no fixed order, and an
     * empty map yields an empty string.
     */
    private String buildCustomParams() {
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = customParams.keySet();
        for (String key : keySet) {
            String value = customParams.get(key);
            sb.append(key).append(StringFog.decrypt("")).append(value).append("\n");
        }
        return sb.toString();
    }

    /**
     * Returns the written path, or null on any failure, including a missing stack trace entry,
     * whose getProperty result is null.
     */
    private String saveReport() {
        try {
            Log.d(TAG, StringFog.decrypt(""));
            long ts = System.currentTimeMillis();
            String reportId = reportProperties.getProperty(KEY_REPORT_ID);

            if (reportDir == null) {
                // Built once; the mkdirs result is not checked, so a failure shows up when the
                // stream opens and is caught below.
                reportDir = appContext.getExternalCacheDir() + File.separator + reportDirName + File.separator;
                File destinationDirectory = new File(reportDir);
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }
            }

            // The millisecond timestamp separates reports: with ts 12345 the name is reportDir,
            // the optional prefix, the decoded separator, 12345, then reportSuffix.
            String fileName = reportDir + (reportId != null ? reportPrefix : "") + StringFog.decrypt("") + ts + reportSuffix;
            File output = new File(fileName);
            // Opens in append mode, so an existing file of the same name gets the new report at
            // its end; try-with-resources closes the stream.
            try (FileOutputStream fos = new FileOutputStream(output, true)) {
                Log.i(TAG, fileName);
                // Replaces matches of the decoded pattern with newlines and stores the result back
                // before writing.
                String sanitizedTrace = reportProperties.getProperty(KEY_STACK_TRACE).replaceAll(StringFog.decrypt(""), "\n");
                reportProperties.setProperty(KEY_STACK_TRACE, sanitizedTrace);
                writeReport(fos, reportProperties);
                fos.flush();
            }

            return fileName;
        } catch (Exception e) {
            // just suppress all errors here
        }
        return null;
    }

    /**
     * Writes a header with the current Date, then one key=value line per property in Hashtable
     * order, with no escaping as Properties.store would apply.
     */
    private synchronized void writeReport(OutputStream out, Properties properties) throws IOException {
        if (properties == null) {
            return;
        }
        // Takes the separator from a system property, falling back to a newline when it is absent.
        String lineSeparator = System.getProperty(StringFog.decrypt(""));
        if (lineSeparator == null) {
            lineSeparator = "\n";
        }
        StringBuilder entry = new StringBuilder(200);
        // The writer is never closed, so the caller's stream stays open; the final flush pushes
        // buffered characters through in the default charset.
        OutputStreamWriter writer = new OutputStreamWriter(out);
        writer.write(StringFog.decrypt(""));
        writer.write(new Date().toString());
        writer.write(lineSeparator);
        for (Map.Entry<Object, Object> e : properties.entrySet()) {
            String key = e.getKey().toString();
            String val = e.getValue().toString();
            entry.append(key);
            entry.append('=');
            entry.append(val);
            entry.append(lineSeparator);
            writer.write(entry.toString());
            // Clears the reused builder so each line holds only its own entry.
            entry.setLength(0);
        }
        writer.flush();
    }

    public final void install(Context context) {
        // Read before replacing, otherwise it would return this handler itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
        // Keeps the application context rather than the passed one, so no Activity is held.
        appContext = context.getApplicationContext();
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        Logger2.debug(TAG, StringFog.decrypt(""));
        try {
            if (defaultHandler != null) {
                // Restoring first sends a crash raised inside this handler to the previous handler
                // instead of back here.
                Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
            }

            Throwable throwable = ex;
            // A placeholder throwable lets the report steps dereference it; the original ex is
            // still what gets logged and passed on.
            if (ex == null) {
                throwable = new Exception(StringFog.decrypt(""));
            }

            // Errors from Crashlytics are swallowed here, but an Exception reaches the outer catch
            // and skips the rest of the report.
            if (!Logger2.isEnabled()) {
                try {
                    Crashlytics.logException(throwable);
                } catch (Error e) {
                    // errors thrown by Crashlytics are ignored
                }
            }

            collectDeviceInfo(appContext);
            reportProperties.put(KEY_CUSTOM_DATA, buildCustomParams());

            final StringWriter output = new StringWriter();
            final PrintWriter printer = new PrintWriter(output);
            // The message comes first; a null message is appended as the text null.
            printer.append(throwable.getMessage());
            // Prints a trace for the throwable, then for each cause in turn, stopping when
            // getCause returns null, which Throwable also returns for a self-referencing cause.
            do {
                throwable.printStackTrace(printer);
                throwable = throwable.getCause();
            } while (throwable != null);

            reportProperties.put(KEY_STACK_TRACE, output.toString());
            printer.close();

            if (Logger2.isEnabled()) {
                final String path = saveReport();
                Log.i(TAG, path);
            }
        } catch (Exception ignored) {
        }

        try {
            // The label lookup can throw NameNotFoundException, handled below; the finally block
            // runs either way.
            final CharSequence appName = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0).loadLabel(appContext.getPackageManager());
            Log.e(TAG, appName + StringFog.decrypt("") + ex.getMessage(), ex);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, StringFog.decrypt(""), e);
        } finally {
            // With a previous handler, that handler decides the process's fate and this method
            // returns at once.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
                return;
            }
            try {
                // With no previous handler, waits 3000 ms, kills the process and calls exit with
                // status 10 in case the kill has not yet ended it.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, StringFog.decrypt(""), e);
            }

            Log.i(TAG, StringFog.decrypt("") + Process.myPid());
            Process.killProcess(Process.myPid());
            System.exit(10);
        }
    }
}
