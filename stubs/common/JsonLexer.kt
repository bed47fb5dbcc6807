// Stand-in for kotlinx.serialization's internal AbstractJsonLexer over a string (token codes as there).
package common

class JsonLexer(private val source: String) {
    var position = 0

    /**
     * Skips any Unicode space; kotlinx.serialization skips only space, tab, CR and LF.
     */
    private fun skipWhitespace() {
        while (position < source.length && source[position].isWhitespace()) position++
    }

    fun peekNextToken(): Byte {
        skipWhitespace()
        if (position >= source.length) return 10
        return when (source[position]) {
            '"' -> 1
            ',' -> 4
            ':' -> 5
            '{' -> 6
            '}' -> 7
            '[' -> 8
            ']' -> 9
            else -> 0
        }
    }

    fun consume(token: Char) {
        skipWhitespace()
        if (position >= source.length || source[position] != token) fail("Expected '$token'")
        position++
    }

    fun consumeString(): String {
        consume('"')
        val sb = StringBuilder()
        while (true) {
            if (position >= source.length) fail("Unterminated string")
            val c = source[position++]
            if (c == '"') return sb.toString()
            if (c != '\\') { sb.append(c); continue }
            if (position >= source.length) fail("Unterminated escape")
            // Unknown escapes are kept as is and a short u escape throws an index error;
            // kotlinx.serialization fails both with its own JSON error.
            when (val e = source[position++]) {
                'b' -> sb.append('\b')
                'f' -> sb.append('\u000C')
                'n' -> sb.append('\n')
                'r' -> sb.append('\r')
                't' -> sb.append('\t')
                'u' -> { sb.append(source.substring(position, position + 4).toInt(16).toChar()); position += 4 }
                else -> sb.append(e)
            }
        }
    }

    fun consumeLiteral(): String {
        skipWhitespace()
        val start = position
        while (position < source.length && source[position] !in " \t\r\n,:{}[]\"") position++
        if (start == position) fail("Expected a literal")
        return source.substring(start, position)
    }

    fun fail(message: String): Nothing =
        throw IllegalArgumentException("Unexpected JSON token at offset $position: $message")
}
