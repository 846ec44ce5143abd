package json

import org.json.JSONObject

/**
 * Values that wrap cannot handle fall back to toString and are then quoted as a JSON string.
 */
object JsonUtils {

    /** [value] (a map, collection, JSON object or plain value) as JSON text. */
    @JvmStatic
    fun toJson(value: Any?): String = when (val wrapped = JSONObject.wrap(value) ?: value.toString()) {
        is String -> JSONObject.quote(wrapped)
        else -> wrapped.toString()
    }
}
