/*
 * Covers the text helpers that need no network: time parsing into epoch seconds, and time-shift
 * ranges taken from a query string. It also covers channel name normalisation and a few
 * ActionDispatch formatting kinds. The equality, hash and string forms of small value classes are
 * checked as well.
 */
package app.cctv.stream

import app.playlist.ActionDispatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StreamTextTest {
    @Test fun parseTimeReadsEveryFormatAsGmt8UnlessZoned() {
        val noonGmt8 = 1735704000L // 2025-01-01 12:00:00 +08:00
        assertEquals(noonGmt8, ProxyGate.parseTime("20250101120000"))
        assertEquals(noonGmt8, ProxyGate.parseTime("202501011200"))
        assertEquals(noonGmt8, ProxyGate.parseTime("2025-01-01T12:00:00"))
        // A Z suffix means UTC, and 04:00 UTC is noon at +08:00.
        assertEquals(noonGmt8, ProxyGate.parseTime("2025-01-01T04:00:00.500Z"))
        // 09:30 at +05:30 is also 04:00 UTC, the same instant.
        assertEquals(noonGmt8, ProxyGate.parseTime("2025-01-01T09:30:00+05:30"))
        assertEquals(noonGmt8, ProxyGate.parseTime("2025-01-01 12:00:00"))
        assertEquals(noonGmt8, ProxyGate.parseTime("1735704000"))
        // Thirteen digits are read as milliseconds, and the 999 ms are dropped by truncation.
        assertEquals(noonGmt8, ProxyGate.parseTime("1735704000999"))
        // Five digits match no format, so the answer is null rather than an exception.
        assertNull(ProxyGate.parseTime("12345"))
    }

    @Test fun rangeComesFromPlayseekThenStartThenBegin() {
        assertEquals(1735704000L to 1735707600L, ProxyGate.parseTimeShift("playseek=20250101120000-20250101130000"))
        // With only start given, the end defaults to 300 seconds later.
        assertEquals(1735704000L to 1735704300L, ProxyGate.parseTimeShift("x=1&start=1735704000"))
        // begin is URL-decoded before parsing, and end may use another format than begin.
        assertEquals(1735704000L to 1735704060L, ProxyGate.parseTimeShift("begin=2025-01-01T12%3A00%3A00&end=1735704060"))
        assertNull(ProxyGate.parseTimeShift(""))
        // An end without a start gives no range.
        assertNull(ProxyGate.parseTimeShift("end=1735704060"))
    }

    @Test fun channelNamesAreNormalised() {
        // Hyphens and spaces are removed, while the plus sign is kept.
        assertEquals("CCTV5+体育赛事", ProxyGate.normalizeName("CCTV-5+ 体育赛事"))
        assertEquals("CCTV13新闻", ProxyGate.normalizeName("\u3000CCTV 13  新闻 "))
        // Kind 25 normalises only the name after the comma outside the quotes, so the quoted comma
        // in tvg-id does not split the line.
        assertEquals("#EXTINF:-1 tvg-id=\"a,b\",CCTV1综合", ActionDispatch(25).invoke("#EXTINF:-1 tvg-id=\"a,b\",CCTV-1 综合"))
        // Lines that are not EXTINF pass through unchanged, even when they contain a comma.
        assertEquals("http://x/a,b", ActionDispatch(25).invoke("http://x/a,b"))
        // Fullwidth hyphens and ideographic spaces are removed, and lowercase letters become
        // uppercase.
        assertEquals("CCTV5+", NameNormalizer.normalizeName("cctv\uff0d5 \u3000+"))
    }

    @Test fun dispatchFormatsBytesAsHexAndEntriesAsQueryPairs() {
        // -1 as a byte is 0xff unsigned, so it formats as two lowercase hex digits.
        assertEquals("ff", ActionDispatch(27).invoke((-1).toByte()))
        assertEquals("0a", ActionDispatch(28).invoke(10.toByte()))
        // Key and value are form-encoded: the space becomes + and the & becomes %26.
        assertEquals("a+b=x%26y", ActionDispatch(99).invoke(mapOf("a b" to "x&y").entries.first()))
    }

    @Test fun valueClassesHashLikeTheirEquals() {
        assertEquals(PlayInfo(1, "u", null, true).hashCode(), PlayInfo(1, "u", null, true).hashCode())
        // The hash folds the fields with a multiplier of 31, using 1231 for true as
        // Boolean.hashCode does.
        assertEquals(((1 * 31 + "u".hashCode()) * 31 + "t".hashCode()) * 31 + 1231, PlayInfo(1, "u", "t", true).hashCode())
        assertNotEquals(PlayInfo(1, "u", "t", true), PlayInfo(1, "u", "t", false))
        // The string form is labelled ZgCh, not with the class name.
        assertEquals("ZgCh(id=a, title=b, url=c)", ChannelEntry("a", "b", "c").toString())
    }
}
