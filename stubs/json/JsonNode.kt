// Stand-in for kotlinx.serialization JsonElement (JsonPrimitive/JsonNull, JsonArray, JsonObject).
package json

sealed class JsonNode {
    data class Value(val content: String, val isString: Boolean) : JsonNode()
    object Null : JsonNode()
    data class Array(val items: List<JsonNode>) : JsonNode()
    data class Object(val fields: Map<String, JsonNode>) : JsonNode()
}
