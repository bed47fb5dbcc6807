/*
 * Builds a binary request for a playlist URL, posts it, and decodes the binary reply. The request
 * fields pass through ProtoWriter and get a timestamp header. They are then wrapped between 0x26
 * and 0x28, gzip-compressed, and placed in a frame that opens with 0x13, carries sessionKey and
 * ends with 0x03. The reply is unwrapped in reverse and read by JceReader twice: first an
 * envelope, then a record holding an error code, a message and the URL.
 */
package app.cctv.stream

import binary.IntBytes
import app.playlist.ActionDispatch
import errors.CdnException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * 向 jacc.ysp.cctv.cn 发送 JCE 请求，取回 m3u8 播放地址。
 */
object PlaylistFetcher {
    // 16 个随机字节，每次启动生成
    @JvmField
    val sessionKey: String = run {
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        bytes.joinToString("", transform = ActionDispatch(27) as (Byte) -> CharSequence)
    }

    @JvmStatic
    fun fetchPlaylistUrl(
        begin: Long,
        end: Long,
        columnId: String,
        liveId: String,
        quality: String,
    ): String {

        // 请求体：tag0 columnId, tag1 liveId, tag2 begin, tag3 end, tag4 quality
        val jce = ProtoWriter().apply {
            writeString(0, columnId); writeString(1, liveId); writeLong(2, begin); writeLong(3, end); writeString(4, quality)
        }.out.toByteArray()

        // Keeping the low 31 bits means the value is never negative. The same value goes into both
        // the inner body and the outer frame.
        val clockMillis = (System.currentTimeMillis() and 0x7FFFFFFFL)
        val innerBody = ProtoWriter()
            .apply {
                writeStruct(0, TimeValue(clockMillis)); writeHead(13, 1); writeHead(0, 0); writeInt(jce.size, 0)
            }
            .out.let { o ->
                o.write(jce); o.toByteArray()
            }

        // The length is innerBody plus the 17 bytes of wrapping (the marker, the length field, the
        // 1, ten zeros and the closing 0x28), so a 100-byte innerBody gives 117. The reply parser
        // drops the same 16-byte prefix and final byte.
        val dataBlob = byteArrayOf(0x26) + IntBytes.toInt32Be(innerBody.size + 17) +
                byteArrayOf(1) + ByteArray(10) + innerBody + byteArrayOf(0x28)
        val dataGz = run {
            val bo = ByteArrayOutputStream()
            // use closes the gzip stream first, which writes the gzip trailer before bo is read.
            GZIPOutputStream(bo).use { it.write(dataBlob) }
            bo.toByteArray()
        }

        val frame = ByteArrayOutputStream().apply {
            write(byteArrayOf(0x13))
            // Placeholder length, overwritten with the finished frame's size once every field is
            // written.
            write(IntBytes.toInt32Be(0))
            write(IntBytes.toInt16Be(2)); write(IntBytes.toInt16Be(0xFF01)); write(
            IntBytes.toInt16Be(
                0x62E0
            )
        )
            write(IntBytes.toInt16Be(0)); write(ByteBuffer.allocate(8).putLong(clockMillis).array())
            write(IntBytes.toInt32Be(531)); write(IntBytes.toInt32Be(10012))
            write(ByteBuffer.allocate(8).putLong(0).array())
            val key = sessionKey.toByteArray(StandardCharsets.UTF_8)
            // copyOf(32) cuts a longer key, or zero-pads a shorter one, to exactly 32 bytes.
            val keySlot = key.copyOf(32)
            write(keySlot)
            if (key.size < 32) write(ByteArray(32 - key.size))
            write(IntBytes.toInt32Be(302070)); write(ByteArray(6))
            write(byteArrayOf(0)); write(IntBytes.toInt16Be(0)); write(IntBytes.toInt16Be(0))
            write(IntBytes.toInt32Be(dataBlob.size)); write(dataGz); write(byteArrayOf(0x03))
        }.toByteArray().also {
            // 回填整帧长度
            System.arraycopy(IntBytes.toInt32Be(it.size), 0, it, 1, 4)
        }

        val conn = (URL(System.getProperty("xinghe.jce.url", "https://jacc.ysp.cctv.cn")).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true; connectTimeout = 10_000; readTimeout = 15_000
            setRequestProperty("Content-Type", "application/octet-stream")
        }
        conn.outputStream.use { it.write(frame) }
        val resp = try {
            conn.inputStream.use {
            it.readBytes()
        }
        } finally {
            conn.disconnect()
        }

        // 拆响应：跳过 89 字节头，必要时 GZIP 解压，取 tag 1，再解一层（tag0=错误码，tag1=错误信息，tag2=m3u8）
        val m3u8 = run {
            // A reply that does not start with 0x13, or is shorter than 90 bytes (the 89-byte
            // header plus the closing byte), yields null and so the bad response error.
            if (resp.isEmpty() || resp[0].toInt() != 0x13 || resp.size < 90) return@run null
            val flags = ByteBuffer.wrap(resp, 21, 4).int
            var body = resp.copyOfRange(89, resp.size - 1)
            // Only a reply whose flags word at offset 21 has the 2 bit set is gunzipped: flags 3
            // is, flags 1 is not.
            if ((flags and 2) != 0) body = GZIPInputStream(ByteArrayInputStream(body)).use { it.readBytes() }
            if (body.isEmpty() || body[0].toInt() != 0x26 || body[body.size - 1].toInt() != 0x28) return@run null
            // A missing or non-byte-array tag 1 becomes an empty array, not null.
            val env = JceReader(body.copyOfRange(16, body.size - 1), 0).readFields()
            (env[1] as? ByteArray) ?: ByteArray(0)
        }

        val m = m3u8?.let { b -> JceReader(b, 0).readFields() }
            ?: throw RuntimeException("jce: bad response")

        val errCode = (m[0] as? Number)?.toLong() ?: 0L
        if (errCode != 0L) {
            val m1 = m[1]
            // Code 5 with no tag 1 gives the message jce: errCode=5.
            throw RuntimeException("jce: ${m1 ?: "errCode=$errCode"}")
        }

        val url = (m[2] as? String).orEmpty()
        if (url.isEmpty()) throw RuntimeException("jce: empty m3u8")

        val httpDns = "liverecord.video.cloud.cctv.com"
        // The match is case-sensitive. Such URLs raise CdnException rather than the
        // RuntimeException used for the other failures.
        if (url.contains(httpDns, false)) {
            throw CdnException("dead cdn host")
        }
        return url
    }
}
