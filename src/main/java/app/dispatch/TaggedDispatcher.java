/*
 * Adapts one object to many callback interfaces, choosing its behaviour from the integer kind and
 * the type of the object stored in payload. Kind 13 sends audio events to a G1.b_2 owner and other
 * kinds send them to an X_2 owner, posting each event through that owner's dispatcher Handler. The
 * same object can also hold a case-insensitive header map for setting, parsing and serializing
 * header lines, an int[] polynomial for Galois-field remainder steps, a Resources object for
 * building track labels, or a serializer cache. Each constructor fixes the kind and payload
 * together, so a method only works on an instance built with a matching payload.
 */
package app.dispatch;

import H1.r0_2;

import J1.X_2;

import N.W_2;
import N.X0_2;
import N.k0_2;

import V1.P_2;
import V1.V_2;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import top.yogiczy.mytv.tv.R;

import v3.L;

import y1.Q_2;

/**
 * The kind chosen at construction decides which branch each switch takes and what payload holds,
 * and it never changes; every method casts payload to the type it expects, so calling a method on
 * an instance built with another payload type throws ClassCastException.
 */
public final class TaggedDispatcher implements C3.a_2, Callback, C3.b_2, B3.r_2, K1.i_2, P3.f_2, M3.e_2, M3.u_2, M3.t_2, P_2, N2.l_2 {
   public final int kind;
   public Object payload;

   public TaggedDispatcher(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   private final void releaseSink() {
      // Reads the sink under the owner's lock and calls n() after the lock is released; a null
      // sink does nothing.
      H1.a_2 owner = (G1.b_2) this.payload;
      r0_2 sink;
      synchronized (owner.a) {
         sink = owner.r;
      }

      if (sink != null) {
         ((Y1.p_2) sink).n();
      }
   }

   private final void resetHook() {
   }

   private final void stopHook() {
   }

   // Polynomial remainder over a Galois field: cancels the leading term with a scaled copy of other until this is shorter.
   public TaggedDispatcher xorReduce(TaggedDispatcher other) {
      // Both inputs are coefficient arrays with the highest-degree term at index 0.
      int[] a = (int[]) this.payload;
      int[] b = (int[]) other.payload;
      // The recursion stops as soon as this polynomial has fewer terms than the divisor.
      if (a.length - b.length < 0) {
         return this;
      } else {
         // The difference of the two log-table entries is the exponent that scales the divisor so
         // its leading term matches this polynomial's leading term.
         int shift = O3.d_2.b[a[0]] - O3.d_2.b[b[0]];
         int[] result = Arrays.copyOf(a, a.length);
         Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
         int resultIndex = 0;

         // Only the first b.length coefficients are combined; the rest of the copy keeps this
         // polynomial's values.
         for (int coeff : b) {
            result[resultIndex] = result[resultIndex] ^ O3.d_2.a(O3.d_2.b[coeff] + shift);
            resultIndex++;
         }

         // Passing an int[] selects the (int, int[]) constructor rather than (int, Object), so
         // leading zeros are stripped with no padding and the next call works on a shorter array;
         // for example a 5-term array whose first term cancels recurses on 4 terms.
         return new TaggedDispatcher(0, result).xorReduce(other);
      }
   }

   public void release() {
      // Kind 13 delegates to releaseSink; every other kind does the same lock-then-release steps
      // on an X_2 owner.
      switch (this.kind) {
         case 13:
            this.releaseSink();
            break;
         default:
            H1.a_2 owner = (X_2) this.payload;
            r0_2 sink;
            synchronized (owner.a) {
               sink = owner.r;
            }

            if (sink != null) {
               ((Y1.p_2) sink).n();
            }
      }
   }

   public void onAudioSessionId(int sessionId) {
      // Each audio event below has the same pattern: pick the owner's event dispatcher and post a
      // runnable to its Handler, silently dropping the event when no Handler was set.
      switch (this.kind) {
         case 13: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((G1.b_2) this.payload).s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new H1.E_2(eventDispatcher, sessionId, 1));
            }
            break;
         }
         default: {
            X_2 owner = (X_2) this.payload;
            // On SDK 35 and above the session id also goes to the owner's f1 provider, when one is
            // set, before the event is posted.
            if (Build.VERSION.SDK_INT >= 35) {
               B3.z_2 audioSinkProvider = owner.f1;
               if (audioSinkProvider != null) {
                  audioSinkProvider.W(sessionId);
               }
            }

            io.sentry.internal.debugmeta.c_2 eventDispatcher = owner.d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new H1.E_2(eventDispatcher, sessionId, 1));
            }
         }
      }
   }

   public void onAudioSinkError(Exception audioSinkError) {
      switch (this.kind) {
         case 13: {
            // The log tag differs per branch so the message shows which owner type raised the
            // error.
            B1.a_2.f("DecoderAudioRenderer", "Audio sink error", audioSinkError);
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((G1.b_2) this.payload).s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.q_2(eventDispatcher, audioSinkError, 1));
            }
            break;
         }
         default: {
            B1.a_2.f("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((X_2) this.payload).d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.q_2(eventDispatcher, audioSinkError, 1));
            }
         }
      }
   }

   public void onAudioTrackInitialized(J1.y_2 config) {
      switch (this.kind) {
         case 13: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((G1.b_2) this.payload).s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.u_2(eventDispatcher, config, 1));
            }
            break;
         }
         default: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((X_2) this.payload).d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.u_2(eventDispatcher, config, 1));
            }
         }
      }
   }

   public void onAudioTrackReleased(J1.y_2 config) {
      switch (this.kind) {
         case 13: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((G1.b_2) this.payload).s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               // The trailing 0 here versus 1 in onAudioTrackInitialized is what sets the two
               // posted runnables apart, as both use J1.u_2 with the same config.
               handler.post(new J1.u_2(eventDispatcher, config, 0));
            }
            break;
         }
         default: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((X_2) this.payload).d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.u_2(eventDispatcher, config, 0));
            }
         }
      }
   }

   public void notifyFlush() {
      switch (this.kind) {
         // Kind 13 has no handle to notify, so flush and end-of-stream signals are ignored for it.
         case 13:
            break;
         default:
            H1.I_2 handle = ((X_2) this.payload).b0;
            if (handle != null) {
               handle.a();
            }
      }
   }

   public void markEndOfStream() {
      switch (this.kind) {
         case 13:
            break;
         default:
            H1.I_2 handle = ((X_2) this.payload).b0;
            if (handle != null) {
               handle.a.k0 = true;
            }
      }
   }

   public void onPositionDiscontinuity(long playoutStartSystemTimeMs) {
      switch (this.kind) {
         case 13: {
            // The owner's flag is set before the event is posted, so it is already true when the
            // posted runnable runs.
            G1.b_2 owner = (G1.b_2) this.payload;
            owner.i0 = true;
            io.sentry.internal.debugmeta.c_2 eventDispatcher = owner.s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.t_2(eventDispatcher, playoutStartSystemTimeMs));
            }
            break;
         }
         default: {
            X_2 owner = (X_2) this.payload;
            owner.p1 = true;
            io.sentry.internal.debugmeta.c_2 eventDispatcher = owner.d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.t_2(eventDispatcher, playoutStartSystemTimeMs));
            }
         }
      }
   }

   public void markPendingStop() {
      switch (this.kind) {
         case 13:
            ((G1.b_2) this.payload).b0 = true;
            break;
         default:
            ((X_2) this.payload).m1 = true;
      }
   }

   public void buildTrackGroups() {
      N1.m_2 holder = (N1.m_2) this.payload;
      // The counter is decremented on every call and groups are built only when it reaches zero or
      // below.
      if (--holder.u <= 0) {
         int totalTracks = 0;

         // First pass only counts groups so the result array can be sized exactly; for renderers
         // holding 2 and 3 groups it has 5 slots.
         for (N1.s_2 renderer : holder.w) {
            renderer.a();
            totalTracks += renderer.a0.a;
         }

         Q_2[] trackGroups = new Q_2[totalTracks];
         int trackIndex = 0;

         // Second pass fills slots in renderer order, so in that example the first renderer fills
         // slots 0 and 1 and the second fills 2 to 4.
         for (N1.s_2 renderer : holder.w) {
            renderer.a();
            int trackCount = renderer.a0.a;

            for (int trackInRenderer = 0; trackInRenderer < trackCount; trackInRenderer++) {
               renderer.a();
               trackGroups[trackIndex++] = renderer.a0.a(trackInRenderer);
            }
         }

         holder.v = new V_2(trackGroups);
         // The holder is handed to its t callback only after v holds the finished groups.
         holder.t.e(holder);
      }
   }

   public void markEnded() {
      switch (this.kind) {
         case 13:
            ((G1.b_2) this.payload).h0 = true;
            break;
         default:
            ((X_2) this.payload).o1 = true;
      }
   }

   public void onSkipSilenceChanged(boolean skipping) {
      switch (this.kind) {
         case 13: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((G1.b_2) this.payload).s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.w_2(eventDispatcher, skipping));
            }
            break;
         }
         default: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((X_2) this.payload).d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.w_2(eventDispatcher, skipping));
            }
         }
      }
   }

   public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
      switch (this.kind) {
         case 13: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((G1.b_2) this.payload).s;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.s_2(eventDispatcher, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs, 0));
            }
            break;
         }
         default: {
            io.sentry.internal.debugmeta.c_2 eventDispatcher = ((X_2) this.payload).d1;
            Handler handler = (Handler) eventDispatcher.b;
            if (handler != null) {
               handler.post(new J1.s_2(eventDispatcher, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs, 0));
            }
         }
      }
   }

   public void setHeader(String name, String value) {
      // A CR or LF in the value would break the serialized header block, so such values are
      // rejected before any change is made; a null value passes this check.
      if (value != null && (value.contains("\n") || value.contains("\r"))) {
         throw new IllegalArgumentException("value must not contain a new line or line feed");
      } else {
         // Keys are lowercased with Locale.US so lookups ignore case and do not vary with the
         // device's default locale.
         String lowerCaseKey = name.toLowerCase(Locale.US);
         E3.c_2 headerMap = (E3.c_2) this.payload;
         // Any values already stored under this key are replaced by a fresh list holding just this
         // value.
         J3.d_2 values = new J3.d_2();
         values.add(value);
         headerMap.put(lowerCaseKey, values);
         values = (J3.d_2) ((E3.c_2) this.payload).get(lowerCaseKey);
         // The original spelling of the name is stored once on the value list and is the name
         // serializeHeaders writes out.
         synchronized (values) {
            if (values.a == null) {
               values.a = name;
            }
         }
      }
   }

   public String serializeWithStatusLine(String statusLine) {
      StringBuilder builder = this.serializeHeaders();
      // The status line and its CRLF go in front of the header lines, so "HTTP/1.1 200 OK" with
      // one header gives the status line, then that header's line, then the closing blank line.
      return builder.insert(0, statusLine + "\r\n").toString();
   }

   public StringBuilder serializeHeaders() {
      StringBuilder serialized = new StringBuilder(256);

      for (String key : (Set<String>) ((E3.c_2) this.payload).keySet()) {
         J3.d_2 values = (J3.d_2) ((E3.c_2) this.payload).get(key);

         // A key with several values gives one output line per value, each using the same stored
         // name.
         for (String value : (Iterable<String>) values) {
            Object name;
            synchronized (values) {
               name = values.a;
            }

            t.a_2.w(serialized, (String) name, ": ", value, "\r\n");
         }
      }

      // The final CRLF is the blank line that ends a header block.
      return serialized.append("\r\n");
   }

   @Override
   public long a(long timeUs) {
      return 0L;
   }

   @Override
   public long b(long timeIndex, long defaultValue) {
      return 0L;
   }

   @Override
   public g0.I_2 c(g0.I_2 joinedFormat, float sliceFrac, M3.c_2 helpers) {
      // Kind 21 was built with an M3.b_2 payload and other kinds with M3.x; both branches hand the
      // work to the payload and return the same instance that was passed in.
      switch (this.kind) {
         case 21:
            Intrinsics.checkNotNullParameter(joinedFormat, "<this>");
            ((M3.b_2) this.payload).c(joinedFormat, sliceFrac, helpers);
            return joinedFormat;
         default:
            Intrinsics.checkNotNullParameter(joinedFormat, "<this>");
            ((M3.x) this.payload).c(joinedFormat, sliceFrac, helpers);
            return joinedFormat;
      }
   }

   @Override
   public long d(long timeUs, long nextSample) {
      return nextSample;
   }

   @Override
   public void f(Exception error) {
      ((B3.o_2) this.payload).a(error);
   }

   @Override
   public void g(V1.Q_2 source) {
      N1.s_2 renderer = (N1.s_2) source;
      N1.m_2 publication = (N1.m_2) this.payload;
      // The source argument is not used beyond its cast; the publication is passed to its t
      // listener's g method.
      publication.t.g(publication);
   }

   @Override
   public Object getValue() {
      // Invokes the wrapped function on each call, so nothing is cached here.
      return ((Function0) this.payload).invoke();
   }

   @Override
   public void h(Object chunk) {
      byte[] bytes = (byte[]) chunk;
      G3.d_2 output = (G3.d_2) this.payload;
      B1.C_2 write = output.b;
      // The payload's e object is updated with the chunk only while the b flag is set, but c()
      // runs on every call.
      if (write.b) {
         G3.e_2 gzipSink = (G3.e_2) write.e;
         gzipSink.i.update(bytes, 0, bytes.length);
      }

      output.b.c();
   }

   @Override
   public long i(long defaultValue, long nextSample) {
      return 0L;
   }

   @Override
   public void j(B3.m_2 call, B3.k_2 eventListener) {
      Object connectionPool = ((io.sentry.internal.debugmeta.c_2) this.payload).c;
      // Passes the i field of the payload's c object to the listener.
      eventListener.c(((F3.c_2) connectionPool).i);
   }

   @Override
   public void onFailure(Call call, IOException exception) {
      z3.o_2 pendingResult = (z3.o_2) this.payload;
      // The exception is wrapped in z3.c_2, while onResponse passes the response itself to the
      // same call.
      z3.c_2 errorResult = new z3.c_2(exception);
      // S runs only when i returns true. The same applies to the success path in onResponse.
      if (z3.l_2.p.i(pendingResult, null, errorResult)) {
         z3.l_2.S(pendingResult);
      }
   }

   @Override
   public long l(long defaultValue, long nextSample) {
      return -9223372036854775807L;
   }

   @Override
   public L1.j m(long sequenceNumber) {
      // Returns the same payload whatever sequence number is asked for.
      return (L1.j) this.payload;
   }

   @Override
   public void onResponse(Call call, Response response) {
      z3.o_2 pendingResult = (z3.o_2) this.payload;
      if (z3.l_2.p.i(pendingResult, null, response)) {
         z3.l_2.S(pendingResult);
      }
   }

   public void addHeader(String name, String value) {
      String lowerCaseKey = name.toLowerCase(Locale.US);
      E3.c_2 headerMap = (E3.c_2) this.payload;
      // Unlike setHeader, this keeps earlier values and appends, creating the list through the
      // map's c() only when the key is new.
      List values = (List) headerMap.get(lowerCaseKey);
      if (values == null) {
         values = headerMap.c();
         headerMap.put(lowerCaseKey, values);
      }

      values.add(value);
      J3.d_2 taggedValues = (J3.d_2) ((E3.c_2) this.payload).get(lowerCaseKey);
      synchronized (taggedValues) {
         // Only the first spelling of a name is kept, so after adding "Accept" then "ACCEPT" the
         // output still uses "Accept".
         if (taggedValues.a == null) {
            taggedValues.a = name;
         }
      }
   }

   @Override
   public boolean p() {
      return true;
   }

   public void addHeaderLine(String line) {
      if (line != null) {
         // The limit of 2 splits at the first colon only, so "Host: example:80" gives name "Host"
         // and value "example:80".
         String[] nameValue = line.trim().split(":", 2);
         if (nameValue.length == 2) {
            this.addHeader(nameValue[0].trim(), nameValue[1].trim());
         } else {
            this.addHeader(nameValue[0].trim(), "");
         }
      }
   }

   public String getDisplayLabel(y1.o_2 mediaTrackFormat) {
      String language = mediaTrackFormat.d;
      String languageName;
      // An empty language or the tag "und" gives no language name, so the label then rests on role
      // flags or MIME type.
      if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
         Locale languageTagLocale = Locale.forLanguageTag(language);
         String ignored = B1.V_2.a;
         Locale displayLocale;
         // From SDK 24 the display-category locale is used for both the language name and its
         // capitalisation; older versions use the general default locale.
         if (Build.VERSION.SDK_INT >= 24) {
            displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
         } else {
            displayLocale = Locale.getDefault();
         }

         languageName = languageTagLocale.getDisplayName(displayLocale);
         if (!TextUtils.isEmpty(languageName)) {
            try {
               // The first code point, not the first char, is uppercased, so a name starting with
               // a surrogate pair keeps both halves together.
               int offsetByCodePoints = languageName.offsetByCodePoints(0, 1);
               languageName = languageName.substring(0, offsetByCodePoints).toUpperCase(displayLocale)
                  + languageName.substring(offsetByCodePoints);
            } catch (IndexOutOfBoundsException e) {
            }
         } else {
            languageName = "";
         }
      } else {
         languageName = "";
      }

      String roleFlagsLabel = this.joinNonEmpty(languageName, this.getRoleFlagsLabel(mediaTrackFormat));
      // When neither a language name nor a role label exists, the format's b field is used, or ""
      // when that is empty too.
      if (TextUtils.isEmpty(roleFlagsLabel)) {
         String mediaMimeType = mediaTrackFormat.b;
         roleFlagsLabel = !TextUtils.isEmpty(mediaMimeType) ? mediaMimeType : "";
      }

      return roleFlagsLabel;
   }

   @Override
   public long s() {
      return 0L;
   }

   public String getRoleFlagsLabel(y1.o_2 mediaTrackFormat) {
      int roleFlags = mediaTrackFormat.f;
      Resources resources = (Resources) this.payload;
      String result = "";
      // Each tested bit adds its label after any earlier ones, so flags 6 give the alternate label
      // joined with the supplementary label.
      if ((roleFlags & 2) != 0) {
         result = resources.getString(R.string.track_role_alternate);
      }

      if ((roleFlags & 4) != 0) {
         result = this.joinNonEmpty(result, resources.getString(R.string.track_role_supplementary));
      }

      if ((roleFlags & 8) != 0) {
         result = this.joinNonEmpty(result, resources.getString(R.string.track_role_commentary));
      }

      // This test passes when either bit of 1088 is set.
      if ((roleFlags & 1088) != 0) {
         result = this.joinNonEmpty(result, resources.getString(R.string.track_role_closed_captions));
      }

      return result;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         // Kind 5 holds a header map, so its text form is the serialized header block.
         case 5:
            return this.serializeHeaders().toString();
         default:
            return super.toString();
      }
   }

   public TaggedDispatcher(int kind, float exp) {
      this.kind = kind;
      // Kind 22 gets an M3.x payload and any other kind an M3.b_2 built with 0 and exp.
      switch (kind) {
         case 22:
            this.payload = new M3.x(exp);
            break;
         default:
            this.payload = new M3.b_2(0, exp);
      }
   }

   // Strips leading zero coefficients from num and appends padding zero terms.
   public TaggedDispatcher(int padding, int[] num) {
      this.kind = 29;
      Intrinsics.checkNotNullParameter(num, "num");
      int firstNonZero = 0;
      int length = num.length;

      // Finds the first non-zero coefficient; an all-zero array marks -1, which is reset to 0
      // below so the whole array is kept.
      for (int index = 0; index < length; index++) {
         if (num[index] != 0) {
            firstNonZero = index;
            break;
         }

         if (index == length - 1) {
            firstNonZero = -1;
            break;
         }
      }

      if (firstNonZero < 0) {
         firstNonZero = 0;
      }

      // For num {0, 0, 3, 5} and padding 2, firstNonZero is 2, significantLength is 2 and the
      // payload becomes {3, 5, 0, 0}; an empty num gives padding zeros.
      int significantLength = num.length - firstNonZero;
      int[] coefficients = new int[significantLength + padding];
      int size = significantLength + padding;

      for (int index = 0; index < size; index++) {
         coefficients[index] = 0;
      }

      this.payload = coefficients;

      for (int index = 0; index < significantLength; index++) {
         coefficients[index] = num[firstNonZero + index];
      }
   }

   public Object getCachedSerializer(SerialDescriptor descriptor, I4.n_2 localSerializersCache) {
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      // Two-level lookup, first by descriptor and then by localSerializersCache; null is returned
      // when either level has no entry.
      Map cache = (Map) ((ConcurrentHashMap) this.payload).get(descriptor);
      Object cached;
      if (cache != null) {
         cached = cache.get(localSerializersCache);
      } else {
         cached = null;
      }

      return cached;
   }

   @Override
   public long v(long period) {
      return 1L;
   }

   @Override
   public long w(long inPeriod, long nextDiscontinuity) {
      return 1L;
   }

   public String getHeaderValue(String name) {
      // Lowercased the same way as when storing, so any casing of the name finds the entry.
      String lowerCaseKey = name.toLowerCase(Locale.US);
      return ((E3.c_2) this.payload).a(lowerCaseKey);
   }

   public X0_2 getFutureResult() {
      q1.i_2 falsePromise = q1.i_2.a();
      // When b() reports 1 a completed result holding true is returned at once; otherwise a future
      // starting at FALSE is returned and registered with h for later completion.
      if (falsePromise.b() == 1) {
         return new N0.l_2(true);
      } else {
         k0_2 future = N.d_2.O(Boolean.FALSE, W_2.f);
         falsePromise.h(new N0.h_2(future, this));
         return future;
      }
   }

   public String joinNonEmpty(String... items) {
      String currentLabel = "";

      for (String item : items) {
         // Empty items are skipped; the first non-empty item becomes the label and each later one
         // is merged through the track_role_list format string with the label so far and the new
         // item.
         if (!item.isEmpty()) {
            if (TextUtils.isEmpty(currentLabel)) {
               currentLabel = item;
            } else {
               currentLabel = ((Resources)this.payload).getString(R.string.track_role_list, currentLabel, item);
            }
         }
      }

      return currentLabel;
   }

   public TaggedDispatcher(Resources resources) {
      this.kind = 28;
      // getClass() throws NullPointerException on a null argument, so a missing Resources fails
      // here rather than on the first label lookup.
      resources.getClass();
      this.payload = resources;
   }

   public TaggedDispatcher(byte[] localData) {
      this.kind = 20;
      this.payload = new M1.z_2(localData);
   }

   public TaggedDispatcher(Matcher matcher, H3.i_2 initialResult) {
      this.kind = 8;
      // The matcher argument is not stored; only the initial result becomes the payload.
      this.payload = initialResult;
   }

   public TaggedDispatcher(int kind, boolean stopSearch) {
      // Payload stays null for instances built this way.
      this.kind = kind;
   }

   public TaggedDispatcher(int kind) {
      this.kind = kind;
      switch (kind) {
         case 10:
            this.payload = new ConcurrentHashMap<>(16);
            break;
         case 15:
            // Kind 15 chooses its payload's argument by SDK level, 22 from SDK 28 and 23 below it.
            if (Build.VERSION.SDK_INT >= 28) {
               this.payload = new io.sentry.hints.i_2(22);
            } else {
               this.payload = new io.sentry.hints.i_2(23);
            }
            break;
         case 18:
            TimeUnit unit = TimeUnit.MINUTES;
            Intrinsics.checkNotNullParameter(unit, "timeUnit");
            P4.l_2 connectionPool = new P4.l_2(O4.f_2.i, unit);
            this.payload = connectionPool;
            break;
         case 19:
            this.payload = L.j();
            break;
         case 26:
            this.payload = new N1.d_2(5);
            break;
         default:
            // Any kind not listed, including 5, gets an empty E3.c_2 header map, the type the
            // header methods and toString expect.
            this.payload = new E3.c_2();
      }
   }
}
