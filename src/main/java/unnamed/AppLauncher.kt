/*
 * Starts other activities from any Context: launching an installed package, opening a URI,
 * composing an email, rating the app in a store, and opening a target app with a URI fallback.
 * Every path that starts an activity goes through startActivityChecked and carries
 * FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to start one; most of them turn
 * failures into a false result. When a caller passes no email address or URL, the value is read by
 * key from JsonConfigLoader.getBuiltinConfig. The other helpers report the app label, the country,
 * whether a package is installed, and a JSON dump of FileSettings.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import com.safedk.android.utils.Logger

import java.util.Locale

import okhttp3.internal.connection.StringFog

import org.json.JSONException
import org.json.JSONObject

object AppLauncher {
    /**
     * Despite its name, supportEmail is used as a key into the builtin config, like the four keys
     * after it; targetPackage and fallbackUrl are used directly as a package name and a URI.
     */
    private val supportEmail = StringFog.decrypt("")
    private val marketUrlKey = StringFog.decrypt("")
    private val webUrlKey = StringFog.decrypt("")
    private val contactKey = StringFog.decrypt("")
    private val versionKey = StringFog.decrypt("")
    private val targetPackage = StringFog.decrypt("")
    private val fallbackUrl = StringFog.decrypt("")

    @JvmStatic
    fun startActivityChecked(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        // A null intent is dropped without error after the log line, so callers still report
        // success; exceptions from startActivity are not caught here and reach the caller.
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }

    fun launchPackage(context: Context, packageName: String?): Boolean {
        return try {
            // A null package name or a package with no launcher activity makes a !! throw, which
            // the catch below turns into false. setFlags replaces any flags already on the intent.
            val launchIntent: Intent = context.getPackageManager().getLaunchIntentForPackage(packageName!!)!!
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityChecked(context, launchIntent)
            true
        } catch (e: Exception) {
            Logger2.info(
                StringFog.decrypt(""),
                StringFog.decrypt("") + e
            )
            false
        }
    }

    fun openUri(context: Context, uri: String?): Boolean {
        // Null or empty input returns false before any intent is built, so the fallback callers
        // also return false when the config has no value.
        if (TextUtils.isEmpty(uri)) {
            return false
        }
        return try {
            val intent = Intent(
                StringFog.decrypt("")
            )
            intent.setData(Uri.parse(uri))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityChecked(context, intent)
            true
        } catch (e: Exception) {
            Logger2.info(
                StringFog.decrypt(""),
                StringFog.decrypt("") + uri + StringFog.decrypt("") + e
            )
            false
        }
    }

    fun sendEmail(context: Context, mail: String): Boolean {
        var mail: String? = mail
        if (TextUtils.isEmpty(mail)) {
            // The config value replaces the address only when none was given; a missing key yields
            // an empty string, and a missing config leaves the address null.
            mail = JsonConfigLoader.getBuiltinConfig(context)?.optString(supportEmail, "")
        }
        val intent = Intent(
            StringFog.decrypt("")
        )
        intent.setType(StringFog.decrypt(""))
        intent.putExtra(
            StringFog.decrypt(""),
            arrayOf(mail)
        )
        intent.putExtra(
            StringFog.decrypt(""),
            ""
        )
        intent.putExtra(
            StringFog.decrypt(""),
            ""
        )
        // Any Throwable from starting the activity, such as no app being able to handle the
        // intent, yields false.
        return try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityChecked(context, intent)
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    fun getAppLabel(context: Context): String {
        try {
            // An app whose label is a plain string rather than a resource has labelRes 0;
            // getString then throws, and the result is an empty string.
            val labelRes: Int = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo!!.labelRes
            return context.getResources().getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun isTargetInstalled(context: Context): Boolean {
        return isPackageInstalled(context, targetPackage)
    }

    fun rateApp(context: Context): Boolean {
        val marketIntent = Intent(
            StringFog.decrypt("")
        )
        marketIntent.setData(
            Uri.parse(
                StringFog.decrypt(
                    ""
                ) + context.getPackageName()
            )
        )
        // If nothing resolves the first URI, the same intent is retried with the second prefix.
        // Only when neither resolves does this return false, without starting anything.
        if (marketIntent.resolveActivity(context.getPackageManager()) == null) {
            marketIntent.setData(
                Uri.parse(
                    StringFog.decrypt(
                        ""
                    ) + context.getPackageName()
                )
            )
            if (marketIntent.resolveActivity(context.getPackageManager()) == null) {
                return false
            }
        }
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivityChecked(context, marketIntent)
        return true
    }

    fun openWebPage(context: Context, url: String?): Boolean {
        var url = url
        if (TextUtils.isEmpty(url)) {
            // An empty URL is replaced by the config value under webUrlKey; openUri still returns
            // false if that is empty too.
            url = JsonConfigLoader.getBuiltinConfig(context).optString(webUrlKey, "")
        }
        return openUri(context, url)
    }

    fun sendFeedbackEmail(context: Context, mail: String): Boolean {
        var mail: String? = mail
        val packageName: String = context.getPackageName()
        if (TextUtils.isEmpty(mail)) {
            mail = JsonConfigLoader.getBuiltinConfig(context)?.optString(supportEmail, "")
        }
        val versionCode: Int = PackageUtils.getVersionCode(context, packageName)
        val versionName: String = PackageUtils.getVersionName(context, packageName)
        val label: String
        // A failed label lookup returns false before any email intent is built.
        label = try {
            val pm: PackageManager = context.getPackageManager()
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        val androidVersion: String = Build.VERSION.RELEASE
        // For example, label "Notes" and versionName "2.1" give the prefix followed by
        // "Notes_2.1]".
        val header: String = StringFog.decrypt("") + label + "_" + versionName + "]"
        // trimIndent runs on the whole joined text, so it removes the indentation common to all
        // its lines and any blank first and last lines. The version code follows the version name
        // in parentheses, for example "2.1(21".
        val body = (StringFog.decrypt("") + label
                + StringFog.decrypt("") + versionName + "(" + versionCode
                + StringFog.decrypt(
            ""
        ) + androidVersion
                + StringFog.decrypt("")).trimIndent()
        val intent = Intent(
            StringFog.decrypt("")
        )
        intent.setType(StringFog.decrypt(""))
        intent.putExtra(
            StringFog.decrypt(""),
            arrayOf(mail)
        )
        intent.putExtra(
            StringFog.decrypt(""),
            header
        )
        intent.putExtra(
            StringFog.decrypt(""),
            body
        )
        return try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivityChecked(context, intent)
            true
        } catch (t: Throwable) {
            t.printStackTrace()
            false
        }
    }

    fun openStoreUrl(context: Context, url: String?): Boolean {
        var url = url
        if (TextUtils.isEmpty(url)) {
            url = JsonConfigLoader.getBuiltinConfig(context).optString(marketUrlKey, "")
        }
        return openUri(context, url)
    }

    fun getCountryCode(context: Context): String {
        try {
            val resources = context.getResources()
            // From API 24 the first locale of the resource configuration is used; earlier releases
            // use the JVM default locale. Either can give an empty country for a locale without a
            // region.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                resources.getConfiguration().getLocales().get(0).getCountry()
            else Locale.getDefault().getCountry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getSupportEmail(context: Context): String {
        return JsonConfigLoader.getBuiltinConfig(context).optString(supportEmail, "")
    }

    fun getContact(context: Context): String {
        return JsonConfigLoader.getBuiltinConfig(context).optString(contactKey, "")
    }

    fun getVersion(context: Context): String {
        return JsonConfigLoader.getBuiltinConfig(context).optString(versionKey, "")
    }

    fun openTargetApp(context: Context): Boolean {
        // If the target is not installed, or launching it throws (for example it has no launcher
        // activity), control falls through to opening fallbackUrl.
        if (isTargetInstalled(context)) {
            try {
                val launchIntent: Intent = context.getPackageManager().getLaunchIntentForPackage(targetPackage)!!
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityChecked(context, launchIntent)
                return true
            } catch (e: Exception) {
                Logger2.info(
                    StringFog.decrypt(""),
                    StringFog.decrypt("") + e
                )
            }
        }
        return openUri(context, fallbackUrl)
    }

    fun getDeviceId(): String {
        return try {
            // Returns whatever BuildFlags.getLanguageCode gives, or an empty string if it throws.
            BuildFlags.getLanguageCode()
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws for an unknown package, which is the only way this returns
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun dumpSettingsJson(): String {
        val json = JSONObject()
        try {
            val settings = FileSettings.getInstance()
            val keys: Set<String>? = settings.keys()
            if (keys != null) {
                for (key in keys) {
                    val value: String? = settings.getString(key)
                    // The toBoolean check wins over isTrueValue: the first writes true, the second
                    // writes false, and any other value is stored as its raw string.
                    if (FileSettings.toBoolean(value)) {
                        json.put(key, true)
                    } else if (FileSettings.isTrueValue(value)) {
                        json.put(key, false)
                    } else {
                        json.put(key, value)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
