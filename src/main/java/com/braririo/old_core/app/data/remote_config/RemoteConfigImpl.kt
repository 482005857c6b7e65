/*
 * Reads key and value pairs from an XML resource once, on the first lookup, and keeps them in a
 * map. getLong returns 0 for a missing key or for a value that is not a whole number.
 */
package com.braririo.old_core.app.data.remote_config

import androidx.annotation.XmlRes
import com.braririo.kosmo.Kosmo
import org.xmlpull.v1.XmlPullParser

/** Remote settings; the values shipped in the defaults XML (`<entry><key/><value/></entry>`) apply. */
class RemoteConfigImpl private constructor(@XmlRes private val defaults: Int) {

    private val values: Map<String, String> by lazy {
        val parser = Kosmo.context.resources.getXml(defaults)
        val values = mutableMapOf<String, String>()
        var key: String? = null
        // Each value is stored under the last key read before it; a value that comes before any
        // key is skipped.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> key?.let { values[it] = parser.nextText() }
            }
        }
        values
    }

    fun getLong(key: String): Long = values[key]?.toLongOrNull() ?: 0L

    companion object {
        fun getInstance(@XmlRes defaults: Int) = RemoteConfigImpl(defaults)
    }
}
