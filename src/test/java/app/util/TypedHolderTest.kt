/*
 * Exercises several separate helpers that share the TypedHolder name and differ in their
 * constructor arguments. They are: a JSON value reader checked against TreeReader, a bounded
 * object pool, a growing char buffer that recycles into CharArrayPoolHolder, a matrix cell lookup,
 * a callback-fed varint reader, a brands formatter, a codec list, a bitmap cache, a value
 * sanitizer reporting through a recording Sentry logger, and a track stream over a
 * StreamingPeriod. Each test builds its helper directly and asserts on returned values, thrown
 * exceptions or the shared state touched.
 */
package app.util

import android.graphics.Bitmap
import android.media.MediaCodecList
import android.media.MediaFormat
import common.JsonLexer
import imagecache.CacheKey
import io.sentry.ILogger
import io.sentry.SentryLevel
import json.JsonNode
import matrix.Cell
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import period.LoaderWrapper
import period.StreamingPeriod

@RunWith(RobolectricTestRunner::class)
class TypedHolderTest {
    /**
     * Collects the message from every log overload, so the sanitizer test can check exactly what
     * was reported.
     */
    private val logged = ArrayList<String>()
    private val logger = object : ILogger {
        override fun log(level: SentryLevel, message: String, vararg args: Any?) { logged.add(message) }
        override fun log(level: SentryLevel, message: String, throwable: Throwable?) { logged.add(message) }
        override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) { logged.add(message) }
        override fun isEnabled(level: SentryLevel?) = true
    }

    @Test
    fun jsonTextAndTreeReaders() {
        val text = """{"a": [1, 2.5, "x\n\u0041"], "b": true, "c": null, "d": {}}"""
        assertEquals(
            mapOf("a" to listOf(1L, 2.5, "x\nA"), "b" to true, "c" to null, "d" to emptyMap<String, Any>()),
            TypedHolder(text).readJsonValue()
        )
        // In the tree form, values stay as text, with the flag true only for the quoted string.
        assertEquals(
            JsonNode.Object(mapOf(
                "a" to JsonNode.Array(listOf(JsonNode.Value("1", false), JsonNode.Value("2.5", false), JsonNode.Value("x\nA", true))),
                "b" to JsonNode.Value("true", false), "c" to JsonNode.Null, "d" to JsonNode.Object(emptyMap()))),
            TreeReader(JsonLexer(text)).read()
        )
        // A closing brace cannot start an element, so the reader throws IllegalArgumentException.
        val error = assertThrows(IllegalArgumentException::class.java) { TreeReader(JsonLexer("}")).read() }
        assertTrue(error.message!!.contains("Can't begin reading element, unexpected token"))
    }

    @Test
    fun poolsAndCharBuffer() {
        val pool = TypedHolder(2, 0)
        val (a, b) = listOf(Any(), Any())
        pool.release(a)
        pool.release(b)
        // The pool holds two objects, so this third release is dropped without error. Releasing a
        // again throws, and acquire returns the latest release first, then null once empty.
        pool.release(Any())
        assertThrows(IllegalStateException::class.java) { pool.release(a) }
        assertSame(b, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())

        val buffer = TypedHolder(CharArray(4), 0, 0)
        // Eleven characters go into a four-char array, so the buffer must grow. After recycle,
        // charsTotal rises by the final array's length, and that array is the last one pooled.
        buffer.append("hello")
        buffer.append(" world")
        assertEquals("hello world", buffer.toString())
        val before = CharArrayPoolHolder.pool.charsTotal
        buffer.recycle()
        assertEquals(before + (buffer.value as CharArray).size, CharArrayPoolHolder.pool.charsTotal)
        assertSame(buffer.value, CharArrayPoolHolder.pool.arrays.last())
    }

    @Test
    fun matrixVarintBrandsAndCodecs() {
        val cells = TypedHolder(arrayListOf(listOf(Cell.Background, Cell.Background), listOf(Cell.Background, Cell.Background)))
        assertEquals(Cell.Background, cells.cellAt(1, 1))
        // Index 3 lies beyond the 2×2 matrix, so the lookup throws with the bound in its message.
        assertEquals("Index 3 is out of 0..1 matrix bound", assertThrows(IndexOutOfBoundsException::class.java) { cells.cellAt(3, 0) }.message)

        val bytes = byteArrayOf(0x40, 0x05, 0x7f)
        var peeked = 0
        val sniffer = TypedHolder(11, 0.toByte())
        // The callback copies from the array at a running offset, so each read continues where the
        // last one stopped. size then records how many bytes the varint took: 2 here, and 8 for
        // the next read, which yields 4294967296.
        val varint = sniffer.readVarint { target, offset, length, _ -> System.arraycopy(bytes, peeked, target, offset, length); peeked += length; true }
        assertEquals(5L, varint)
        assertEquals(2, sniffer.size)
        val wide = byteArrayOf(0x04, 0x01, 0, 0, 0, 0)
        var at = 0
        assertEquals(4294967296L, sniffer.readVarint { target, offset, length, _ -> System.arraycopy(wide, at, target, offset, length); at += length; true })
        assertEquals(8, sniffer.size)

        assertEquals("UnsupportedBrands{major=isom, compatible=[mp42]}", TypedHolder(0x69736f6d, intArrayOf(0x6d703432)).toString())

        // A decoder is registered with Robolectric's codec list, so the helper's count can be
        // compared with the platform list and its first entry checked by name.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)).build()).build())
        val codecs = TypedHolder(false, false, false)
        assertEquals(MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.size, codecs.getCodecCount())
        assertEquals("test.decoder", codecs.getCodecInfo(0).name)
    }

    @Test
    fun weakBitmapCacheAndSanitizer() {
        val cache = TypedHolder(9, 0.toByte())
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        cache.putBitmap(CacheKey("k"), bitmap, mapOf("x" to 1), 4)
        // The test still holds bitmap when trimMemory(80) runs and expects the same instance back;
        // an unknown key gives null.
        cache.trimMemory(80)
        assertSame(bitmap, cache.getBitmap(CacheKey("k"))!!.bitmap)
        assertNull(cache.getBitmap(CacheKey("other")))

        class Node(val name: String, var next: Any?)
        val cyclic = Node("c", null)
        cyclic.next = cyclic
        val sanitizer = TypedHolder(5, 8)
        // Objects become maps of their property names. A self-referencing object falls back to its
        // toString, with exactly one logged message.
        assertEquals(mapOf("name" to "a", "next" to listOf("b")), sanitizer.sanitizeValue(logger, Node("a", listOf("b"))))
        assertEquals(mapOf("name" to "c", "next" to cyclic.toString()), sanitizer.sanitizeValue(logger, cyclic))
        assertEquals(listOf("Cyclic reference detected. Calling toString() on object."), logged)
    }

    @Test
    fun trackStreamReadsThroughItsLoader() {
        val calls = ArrayList<String>()
        val queue = object : LoaderWrapper.SampleQueue {
            override fun isReady(loadingFinished: Boolean) = loadingFinished
            override fun read(formatHolder: io.sentry.j1_2?, buffer: decoder.InputBuffer?, readFlags: Int, loadingFinished: Boolean) = -4
            // The stub skips one sample per 10 time units, so seekTo(30) skips 3 and returns 3.
            override fun getSkipCount(timeUs: Long, allowEndOfQueue: Boolean) = (timeUs / 10).toInt()
            override fun skip(count: Int) { calls.add("skip $count") }
        }
        val period = StreamingPeriod()
        period.loaderWrappers.add(LoaderWrapper(queue).apply { finished = true })
        val stream = TypedHolder(period, 0, 0)
        assertTrue(stream.isReady())
        assertEquals(-4, stream.readData(io.sentry.j1_2(), decoder.InputBuffer(), 0))
        assertEquals(3, stream.seekTo(30))
        assertEquals(listOf("skip 3"), calls)
        // Once the period is suspended, the stream reports not ready and readData returns -3
        // instead of the queue's -4.
        period.suspended = true
        assertFalse(stream.isReady())
        assertEquals(-3, stream.readData(io.sentry.j1_2(), decoder.InputBuffer(), 0))
        // A stored playback error surfaces as the exception thrown from dispose.
        period.playbackError = java.io.IOException("lost")
        assertEquals("lost", assertThrows(java.io.IOException::class.java) { stream.dispose() }.message)
    }
}
