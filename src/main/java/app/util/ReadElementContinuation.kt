package app.util

import json.JsonNode

internal object ReadElementContinuation {
    // One step of the deep-recursive element reader: dispatches on the next token.
    suspend fun DeepRecursiveScope<Unit, JsonNode>.readElement(reader: TreeReader): JsonNode {
        // Only four token kinds can start an element. Any other token goes to the lexer's failure
        // path with this message.
        val token = reader.lexer.peekNextToken()
        return if (token == 1.toByte()) reader.readValue(true)
        else if (token == 0.toByte()) reader.readValue(false)
        else if (token == 6.toByte()) with(reader) { readObject() }
        else if (token == 8.toByte()) reader.readArray()
        else reader.lexer.fail("Can't begin reading element, unexpected token")
    }
}
