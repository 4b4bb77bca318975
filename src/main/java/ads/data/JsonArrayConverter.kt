/*
 * Parses a string as a JSON array, returning either its items as a String array or the JSONArray
 * itself, depending on the type given at construction. The companion's newAdRequest builds an
 * ad-fetch moment by wrapping the request data in LaunchAdFetch, then AdFetchHolder, then
 * AdContent, and placing that in a MomentItem.
 */
package ads.data

import app.blaze2.ValueParser
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import app.ads.LaunchAdFetch
import app.moments.MomentItem
import app.moments.UnknownMomentContent
import org.json.JSONArray
import app.moments.AdContent
import app.moments.AdFetchHolder
import java.util.UUID

internal class JsonArrayConverter(private val type: Int) : ValueParser {
    // Type 1 yields the array's items as strings; any other type returns the parsed JSONArray itself.
    override fun parse(value: String): Any {
        return when (type) {
            1 -> {
                // Malformed input makes the JSONArray constructor throw JSONException, and parse
                // does not catch it.
                val arrayJson = JSONArray(value)
                val list = mutableListOf<String>()
                for (i in 0 until arrayJson.length()) {
                    // Each element goes through toString, so a nested object or array becomes its
                    // JSON text rather than being skipped.
                    list.add(arrayJson[i].toString())
                }
                list.toTypedArray()
            }
            else -> JSONArray(value)
        }
    }

    companion object {
        fun newAdRequest(
            index: Int,
            adRequestData: BlazeAdRequestData,
            insertionLogic: String,
            gdprConsent: Boolean
        ): MomentItem {
            val content = LaunchAdFetch(
                index,
                adRequestData,
                insertionLogic,
                gdprConsent
            )
            val adFetch = AdFetchHolder(content)
            val body = AdContent(adFetch)
            return MomentItem(
                UUID.randomUUID().toString(),
                body,
                UnknownMomentContent
            )
        }
    }
}
