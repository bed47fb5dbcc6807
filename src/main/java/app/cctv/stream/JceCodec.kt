/*
 * Writes and reads tag-typed fields. ProtoWriter appends heads and payloads to one buffer and
 * picks the smallest integer and string forms. TimeValue writes itself as a struct with a single
 * field. JceReader walks a byte array from an offset and returns one struct level's fields by tag.
 */
package app.cctv.stream

import binary.IntBytes
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// JCE (TARS) tag-length-value codec: head byte = tag<<4 | type (tag >= 15 goes in a second byte).

class ProtoWriter {
    val out = ByteArrayOutputStream()

    fun writeHead(type: Int, tag: Int) {
        // For example, tag 3 with type 6 is the single byte 0x36, and tag 20 with type 0 is 0xF0
        // followed by 0x14.
        if (tag < 15) out.write(tag shl 4 or type) else { out.write(0xF0 or type); out.write(tag) }
    }

    /**
     * The parameter order differs: writeInt takes (value, tag), while writeLong takes (tag,
     * value).
     */
    fun writeInt(value: Int, tag: Int) = writeLong(tag, value.toLong())

    // Smallest integer type that holds v; 0 is the zero type.
    fun writeLong(tag: Int, v: Long) {
        // 0 is type 12 with no payload, 100 fits type 0, and 300 needs type 1; values outside the
        // int range take 8 big-endian bytes.
        when (v) {
            0L -> writeHead(12, tag)
            in -128L..127L -> { writeHead(0, tag); out.write(v.toInt()) }
            in -32768L..32767L -> { writeHead(1, tag); out.write(IntBytes.toInt16Be(v.toInt())) }
            in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong() -> { writeHead(2, tag); out.write(IntBytes.toInt32Be(v.toInt())) }
            else -> { writeHead(3, tag); out.write(ByteBuffer.allocate(8).putLong(v).array()) }
        }
    }

    fun writeString(tag: Int, v: String) {
        val b = v.toByteArray(Charsets.UTF_8)
        // The length counts UTF-8 bytes, not characters, so 100 Chinese characters make 300 bytes
        // and need type 7.
        if (b.size <= 255) { writeHead(6, tag); out.write(b.size) } else { writeHead(7, tag); out.write(IntBytes.toInt32Be(b.size)) }
        out.write(b)
    }

    fun writeStruct(tag: Int, v: TimeValue) {
        writeHead(10, tag); v.writeTo(this); writeHead(11, 0)
    }
}

class TimeValue(val millis: Long) {
    fun writeTo(w: ProtoWriter) = w.writeLong(0, millis)
}

/** JCE reader: integers as Long, strings, simple lists as ByteArray; other types are skipped. */
class JceReader(bytes: ByteArray, offset: Int) {
    private val buf = ByteBuffer.wrap(bytes, offset, bytes.size - offset)
    private var type = 0
    private var tag = 0

    fun readFields(): Map<Int, Any?> {
        val fields = LinkedHashMap<Int, Any?>()
        while (buf.hasRemaining()) {
            head()
            if (type == 11) break
            // Floats, doubles, maps, lists and nested structs are still read to advance the
            // position, but they are not stored; a repeated tag keeps its last value.
            val t = tag; val kept = type in 0..3 || type in 6..7 || type in 12..13
            val v = value()
            if (kept) fields[t] = v
        }
        return fields
    }

    private fun head() {
        val b = buf.get().toInt() and 0xFF
        type = b and 0x0F
        tag = if (b shr 4 == 15) buf.get().toInt() and 0xFF else b shr 4
    }

    private fun size(): Int { head(); return (value() as Number).toInt() }

    private fun value(): Any? = when (type) {
        0 -> buf.get().toLong()
        1 -> buf.short.toLong()
        2 -> buf.int.toLong()
        3 -> buf.long
        4 -> buf.float
        5 -> buf.double
        6, 7 -> ByteArray(if (type == 6) buf.get().toInt() and 0xFF else buf.int).also { buf.get(it) }.toString(Charsets.UTF_8)
        // A map's size counts pairs, so twice that many values are skipped.
        8 -> repeat(size() * 2) { head(); value() }
        9 -> repeat(size()) { head(); value() }
        10 -> readFields()
        12 -> 0L
        // A simple list has a head for its element type before its size, and that head is read and
        // ignored.
        13 -> { head(); ByteArray(size()).also { buf.get(it) } }
        else -> throw IllegalStateException("jce type $type")
    }
}
