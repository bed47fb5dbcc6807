/*
 * Tests TaggedDispatcher, whose behaviour is chosen by the integer passed first to its constructor
 * or by the type of the other argument. The roles covered are a header map, polynomial reduction
 * over GF(256), track labels from resources, audio event forwarding through a handler, HLS track
 * group building, and several caches and callbacks. Each test builds the dispatcher around a
 * hand-made payload and checks the effect on that payload or on the shared events list. Work
 * posted to the main looper's handler runs only when the looper is idled, so assertions made
 * before the idle see none of it.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import io.sentry.internal.debugmeta.c_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaggedDispatcherTest {
    /**
     * Listener calls and callback results are recorded here in order, and each test compares them
     * as a whole list.
     */
    private final List<Object> events = new ArrayList<>();

    @Test
    public void headerMapKeepsFirstSpellingAndSerializes() {
        // Kind 5 acts as a header map that keeps insertion order.
        TaggedDispatcher headers = new TaggedDispatcher(5);
        headers.setHeader("Content-Type", "text/html");
        headers.addHeader("X-A", "1");
        // A name with different case is stored under the first spelling, so it serializes as X-A.
        headers.addHeaderLine("x-a: 2");
        // Only the first colon splits the name from the value, so Host keeps a:80.
        headers.addHeaderLine("Host: a:80");
        // A line without a colon becomes a name with an empty value.
        headers.addHeaderLine("Empty");
        // Lookups ignore case.
        assertEquals("text/html", headers.getHeaderValue("CONTENT-TYPE"));
        assertEquals("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nX-A: 1\r\nX-A: 2\r\nHost: a:80\r\nEmpty: \r\n\r\n",
                headers.serializeWithStatusLine("HTTP/1.1 200 OK"));
        assertTrue(headers.toString().startsWith("Content-Type: text/html\r\n"));
        // A value containing CR LF is rejected, because it would otherwise start another header
        // line.
        assertThrows(IllegalArgumentException.class, () -> headers.setHeader("A", "x\r\ny"));
    }

    @Test
    public void polynomialRemainderOverGf256() {
        // Kind 2 moves the coefficients past the leading zeros to the front and pads with zeros:
        // {0,0,3,5} gives {3,5,0,0}.
        assertArrayEquals(new int[] {3, 5, 0, 0}, (int[]) new TaggedDispatcher(2, new int[] {0, 0, 3, 5}).payload);
        // The remainder by x + 2 is the value at 2: 3*4 ^ 7*2 = 2.
        TaggedDispatcher remainder = new TaggedDispatcher(0, new int[] {3, 7, 0}).xorReduce(new TaggedDispatcher(0, new int[] {1, 2}));
        assertArrayEquals(new int[] {2}, (int[]) remainder.payload);
    }

    @Test
    public void trackLabelsComeFromResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Passing Resources selects the track label role.
        TaggedDispatcher names = new TaggedDispatcher(resources);
        y1.o_2 format = new y1.o_2();
        format.d = "fr";
        // With f holding bits 2 and 8, the expected label adds Alternate and Commentary after the
        // language name.
        format.f = 2 | 8;
        assertEquals("French, Alternate, Commentary", names.getDisplayLabel(format));
        // For und no language name appears, so the expected label holds only the words for bits 4
        // and 64.
        format.d = "und";
        format.f = 4 | 64;
        assertEquals("Supplementary, CC", names.getDisplayLabel(format));
        format.f = 0;
        // With no flags and no usable language, the expected label is the string placed in b.
        format.b = "audio/mp4a-latm";
        assertEquals("audio/mp4a-latm", names.getDisplayLabel(format));
    }

    /**
     * Each listener method records a distinct entry, so the test can check which events arrived
     * and in what order.
     */
    private c_2 dispatcher() {
        return new c_2(new Handler(Looper.getMainLooper()), new c_2.Listener() {
            public void onAudioSessionIdChanged(int id) { events.add("session " + id); }
            public void onAudioSinkError(Exception e) { events.add(e); }
            public void onAudioTrackInitialized(J1.y_2 config) { events.add("init"); }
            public void onAudioTrackReleased(J1.y_2 config) { events.add("released"); }
            public void onAudioPositionAdvancing(long time) { events.add("advancing " + time); }
            public void onSkipSilenceEnabledChanged(boolean enabled) { events.add("skip " + enabled); }
            public void onAudioUnderrun(int size, long sizeMs, long elapsedMs) { events.add("underrun " + size); }
        });
    }

    @Test
    public void audioEventsArePostedToTheRenderersHandler() {
        G1.b_2 decoder = new G1.b_2();
        decoder.s = dispatcher();
        // Kind 13 wraps the decoder, and its audio calls reach the listener only through the
        // handler.
        TaggedDispatcher sink = new TaggedDispatcher(13, decoder);
        sink.onAudioSessionId(7);
        // A discontinuity at 5 arrives at the listener as advancing 5.
        sink.onPositionDiscontinuity(5);
        sink.markEnded();
        // The events are only posted so far, so the list stays empty until the looper is idled.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("session 7", "advancing 5"), events);
        assertTrue(decoder.i0 && decoder.h0);

        events.clear();
        J1.X_2 codec = new J1.X_2();
        codec.d1 = dispatcher();
        // The expected order puts the loudness and capabilities calls ahead of every event that
        // goes through the handler.
        codec.f1 = id -> events.add("loudness " + id);
        codec.b0 = new H1.I_2(new H1.I_2.Player());
        codec.r = (Y1.p_2) () -> events.add("capabilities");
        TaggedDispatcher codecSink = new TaggedDispatcher(0, codec);
        codecSink.onAudioSessionId(9);
        codecSink.onAudioTrackInitialized(new J1.y_2());
        codecSink.onAudioTrackReleased(new J1.y_2());
        codecSink.onSkipSilenceChanged(true);
        codecSink.onUnderrun(10, 1, 2);
        // markEndOfStream and release add no listener event; their effect is checked on codec.b0
        // instead.
        codecSink.markEndOfStream();
        codecSink.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loudness 9", "capabilities", "session 9", "init", "released", "skip true", "underrun 10"), events);
        assertTrue(codec.b0.a.k0);
    }

    @Test
    public void hlsGroupsAreBuiltWhenTheLastWrapperIsPrepared() {
        N1.m_2 period = new N1.m_2();
        period.u = 2;
        N1.s_2 first = new N1.s_2();
        first.a0 = new V1.V_2(new y1.Q_2(1), new y1.Q_2(2));
        N1.s_2 second = new N1.s_2();
        second.a0 = new V1.V_2(new y1.Q_2(3));
        period.w = new N1.s_2[] {first, second};
        period.t = new N1.m_2.Callback() {
            public void e(N1.m_2 p) { events.add("prepared"); }
            public void g(N1.m_2 p) { events.add("continue"); }
        };
        // The period is given two wrappers whose track formats number two and one.
        TaggedDispatcher aggregator = new TaggedDispatcher(0, period);
        aggregator.buildTrackGroups();
        // The first call builds nothing yet.
        assertNull(period.v);
        aggregator.buildTrackGroups();
        aggregator.g(first);
        // After the second call and g(first), there are three groups, one per format across both
        // wrappers (two plus one).
        assertEquals(3, period.v.a);
        assertEquals(3, period.v.a(2).c);
        assertEquals(Arrays.asList("prepared", "continue"), events);
    }

    @Test
    public void cachesFuturesAndSmallCallbacks() {
        // With kind 10, the payload is a map from descriptor to an inner map keyed by the second
        // lookup argument.
        TaggedDispatcher cache = new TaggedDispatcher(10);
        SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("a", PrimitiveKind.STRING.INSTANCE);
        I4.n_2 key = new I4.n_2();
        ((Map) cache.payload).put(descriptor, Map.of(key, "serializer"));
        assertEquals("serializer", cache.getCachedSerializer(descriptor, key));
        // A descriptor with another name misses, so the lookup gives null rather than throwing.
        assertNull(cache.getCachedSerializer(SerialDescriptorsKt.PrimitiveSerialDescriptor("b", PrimitiveKind.STRING.INSTANCE), key));

        z3.o_2 future = new z3.o_2();
        Request request = new Request.Builder().url("http://127.0.0.1/").build();
        Call call = new OkHttpClient().newCall(request);
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        TaggedDispatcher callback = new TaggedDispatcher(0, future);
        // The later failure must not replace the first completion: the response stays stored and
        // done has already reached zero.
        callback.onResponse(call, response);
        callback.onFailure(call, new java.io.IOException("late"));
        assertSame(response, future.a);
        assertEquals(0, future.done.getCount());

        B1.C_2 step = new B1.C_2();
        step.b = true;
        G3.e_2 gzip = new G3.e_2();
        step.e = gzip;
        step.next = () -> events.add("next");
        // The bytes pass through the gzip step's CRC, which is then compared with a CRC32 of the
        // same two bytes, and next runs once.
        new TaggedDispatcher(0, new G3.d_2(step)).h(new byte[] {1, 2});
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(new byte[] {1, 2});
        assertEquals(crc.getValue(), gzip.i.getValue());
        assertEquals(Arrays.asList("next"), events);

        // A Function0 payload is invoked when the value is read.
        assertEquals("lazy", new TaggedDispatcher(0, (Function0) () -> "lazy").getValue());
        q1.i_2.a().loadState = 1;
        // The result follows the loadState of the shared instance, not the false passed in:
        // loadState 1 gives true and 0 gives false.
        assertEquals(Boolean.TRUE, new TaggedDispatcher(0, false).getFutureResult().getValue());
        q1.i_2.a().loadState = 0;
        assertEquals(Boolean.FALSE, new TaggedDispatcher(0, false).getFutureResult().getValue());
    }
}
