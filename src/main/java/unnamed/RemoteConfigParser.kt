/*
 * Builds a RemoteConfigRecord from a JSON object in three nested steps. parseResponse fills the
 * top-level fields and hands any nested object to parseSection. parseSection fills the section,
 * builds its meta inline and hands any nested array to parseDetails. Every read uses the org.json
 * opt accessors, so a missing or mistyped key gives an empty string or zero instead of throwing,
 * and a missing nested object or array leaves that field null. Nothing is kept between calls, and
 * each call returns a new record.
 */
package unnamed

import okhttp3.internal.connection.StringFog
import org.json.JSONArray
import org.json.JSONObject

// Reads the remote A/B configuration's JSON into a RemoteConfigRecord.
object RemoteConfigParser {
    @JvmStatic
    fun parseResponse(json: JSONObject): RemoteConfigRecord {
        val record = RemoteConfigRecord()
        record.name = json.optString(StringFog.decrypt(""))
        record.label = json.optString(StringFog.decrypt(""))
        record.timestamp = json.optLong(StringFog.decrypt(""))
        // A section that is absent or is not an object leaves section null rather than an empty
        // section.
        record.section = json.optJSONObject(StringFog.decrypt(""))?.let { parseSection(it) }
        return record
    }

    private fun parseSection(json: JSONObject): RemoteConfigRecord.RecordSection {
        val section = RemoteConfigRecord.RecordSection()
        section.title = json.optString(StringFog.decrypt(""))
        section.position = json.optInt(StringFog.decrypt(""))
        section.meta = json.optJSONObject(StringFog.decrypt(""))?.let {
            RemoteConfigRecord.RecordSection.RecordMeta().apply {
                key = it.optString(StringFog.decrypt(""))
                title = it.optString(StringFog.decrypt(""))
                value = it.optString(StringFog.decrypt(""))
                subtitle = it.optString(StringFog.decrypt(""))
                source = it.optString(StringFog.decrypt(""))
            }
        }
        section.details = json.optJSONArray(StringFog.decrypt(""))?.let { parseDetails(it) }
        return section
    }

    private fun parseDetails(array: JSONArray): MutableList<RemoteConfigRecord.RecordSection.RecordDetail> {
        val details = mutableListOf<RemoteConfigRecord.RecordSection.RecordDetail>()
        for (i in 0 until array.length()) {
            // Array items that are not objects are skipped, so the array [5, {}] yields a
            // one-element list.
            val it = array.optJSONObject(i) ?: continue
            details.add(RemoteConfigRecord.RecordSection.RecordDetail().apply {
                label = it.optString(StringFog.decrypt(""))
                description = it.optString(StringFog.decrypt(""))
                url = it.optString(StringFog.decrypt(""))
                imageUrl = it.optString(StringFog.decrypt(""))
                caption = it.optString(StringFog.decrypt(""))
                thumbnail = it.optString(StringFog.decrypt(""))
                footer = it.optString(StringFog.decrypt(""))
            })
        }
        return details
    }
}
