// Stand-in for kotlinx.serialization's internal JsonTreeReader; elements are read through ReadElementContinuation.
package app.util

import common.JsonLexer
import json.JsonNode

class TreeReader(@JvmField val lexer: JsonLexer) {
    private val reader = DeepRecursiveFunction<Unit, JsonNode> { with(ReadElementContinuation) { readElement(this@TreeReader) } }

    /**
     * Every read goes through the DeepRecursiveFunction, whereas kotlinx.serialization recurses
     * plainly and switches to it only for deeply nested objects.
     */
    fun read(): JsonNode = reader.invoke(Unit)

    fun readValue(isString: Boolean): JsonNode {
        val text = if (isString) lexer.consumeString() else lexer.consumeLiteral()
        return if (!isString && text == "null") JsonNode.Null else JsonNode.Value(text, isString)
    }

    fun readArray(): JsonNode {
        lexer.consume('[')
        val items = ArrayList<JsonNode>()
        if (lexer.peekNextToken() == 9.toByte()) {
            lexer.consume(']')
            return JsonNode.Array(items)
        }
        while (true) {
            items.add(read())
            if (lexer.peekNextToken() == 4.toByte()) lexer.consume(',') else break
        }
        lexer.consume(']')
        return JsonNode.Array(items)
    }

    suspend fun DeepRecursiveScope<Unit, JsonNode>.readObject(): JsonNode {
        lexer.consume('{')
        val fields = LinkedHashMap<String, JsonNode>()
        if (lexer.peekNextToken() == 7.toByte()) {
            lexer.consume('}')
            return JsonNode.Object(fields)
        }
        while (true) {
            val key = lexer.consumeString()
            lexer.consume(':')
            fields[key] = callRecursive(Unit)
            if (lexer.peekNextToken() == 4.toByte()) lexer.consume(',') else break
        }
        lexer.consume('}')
        return JsonNode.Object(fields)
    }
}
