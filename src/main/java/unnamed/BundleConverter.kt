package unnamed

import android.os.Bundle
import org.json.JSONObject

// Copies a JSON object's top-level values into a Bundle as strings.
object BundleConverter {
    fun toBundle(json: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            bundle.putString(key, json.opt(key)?.toString())
        }
        return bundle
    }
}
