/*
 * Encodes ints as big-endian byte arrays; for example, 0x01020304 gives the bytes 01 02 03 04.
 */
package binary

object IntBytes {
    @JvmStatic
    fun toInt32Be(v: Int): ByteArray = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())

    // Low 16 bits, big-endian.
    @JvmStatic
    fun toInt16Be(v: Int): ByteArray = byteArrayOf((v ushr 8).toByte(), v.toByte())
}
