/*
 * Bundles many small one-argument callbacks into one class: the kind given to the constructor
 * picks a branch of invoke, and that branch casts the argument to the type it expects. Most
 * branches only null-check the argument and return Unit. The rest derive a value: a
 * download-progress notice, a delay in milliseconds, a group|name key, a rewritten #EXTINF line, a
 * two-digit hex byte, or a URL-encoded key=value pair. No state is kept beyond the kind, so one
 * instance can serve any number of calls.
 */
package app.playlist;

import app.cctv.stream.ProxyGate;
import app.cctv.stream.StreamEntry;
import app.channel.Channel;
import app.channel.ChannelGroup;
import app.channel.ChannelRecord;
import app.dispatch.Strings;
import app.groups.GroupDefaults;
import app.notice.Notices;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionDispatch implements Function1 {

    /**
     * Fixed at construction and read on every call; any value not matched by cases 0 to 28 falls
     * through to the default branch.
     */
    public final int kind;

    public ActionDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj itself, so an argument of the wrong type for this kind throws
        // ClassCastException, not a null-check failure.
        switch (this.kind) {
            case 0: {
                o6.a_2 item = (o6.a_2) obj;
                Intrinsics.checkNotNullParameter(item, "it");
                return Unit.INSTANCE;
            }
            case 1: {
                B6.g_2 it = (B6.g_2) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return Unit.INSTANCE;
            }
            case 2:
                // The received Integer is passed to Strings.surround between a fixed prefix and a
                // "%" suffix, and the resulting text is shown as a notice tagged
                // "downloadProcess".
                Notices.show(Strings.surround((Integer) obj, "正在下载更新: ", "%"), true, null, 10000L, "downloadProcess", 246);
                return Unit.INSTANCE;
            case 3: {
                q6.g_2 value = (q6.g_2) obj;
                return Unit.INSTANCE;
            }
            case 4: {
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                // Turns the string's length into milliseconds counted down from four: "ab" gives
                // (4 - 2) * 1000 = 2000. A five-character string gives -1000, since nothing clamps
                // the result.
                return Long.valueOf((4 - text.length()) * 1000L);
            }
            case 5: {
                Channel playItem = (Channel) obj;
                Intrinsics.checkNotNullParameter(playItem, "channel");
                // Builds a key from the group and channel names, so a channel "News" in group
                // "Local" yields "Local|News".
                return playItem.groupName + "|" + playItem.name;
            }
            case 6:
                Intrinsics.checkNotNullParameter((Channel) obj, "it");
                return "channel";
            case 7:
                Intrinsics.checkNotNullParameter((ChannelRecord) obj, "it");
                return Unit.INSTANCE;
            case 8:
                Intrinsics.checkNotNullParameter((Channel) obj, "it");
                return Unit.INSTANCE;
            case 9:
                Intrinsics.checkNotNullParameter((Channel) obj, "it");
                return Unit.INSTANCE;
            case 10:
                Intrinsics.checkNotNullParameter((Channel) obj, "it");
                return Boolean.FALSE;
            // The Boolean is not used, but calling getClass on it makes a null argument throw
            // NullPointerException before Unit is returned.
            case 11: {
                ((Boolean) obj).getClass();
                Unit unit = Unit.INSTANCE;
                ChannelGroup defaultGroup = GroupDefaults.group;
                return unit;
            }
            case 12: {
                f0.c_2 value = (f0.c_2) obj;
                return Unit.INSTANCE;
            }
            case 13: {
                c3.e_2 value = (c3.e_2) obj;
                return value;
            }
            case 14: {
                w0.T_2 scope = (w0.T_2) obj;
                return Unit.INSTANCE;
            }
            case 15: {
                ChannelGroup group = (ChannelGroup) obj;
                Intrinsics.checkNotNullParameter(group, "it");
                // Returns the group's first channel; CollectionsKt.first throws
                // NoSuchElementException when the group has no channels.
                return CollectionsKt.first(group.channels);
            }
            case 16:
                Intrinsics.checkNotNullParameter((d5.l_2) obj, "it");
                return Unit.INSTANCE;
            case 17:
                Intrinsics.checkNotNullParameter((d5.l_2) obj, "it");
                return Unit.INSTANCE;
            case 18: {
                L4.x value = (L4.x) obj;
                Intrinsics.checkNotNullParameter(value, "it");
                return value;
            }
            case 19: {
                L4.x value = (L4.x) obj;
                Intrinsics.checkNotNullParameter(value, "it");
                return value;
            }
            case 20: {
                q6.h_2 value = (q6.h_2) obj;
                return Unit.INSTANCE;
            }
            case 21:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return new StreamEntry();
            case 22:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return new StreamEntry();
            case 23:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return new StreamEntry();
            case 24:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return new Object();
            case 25: {
                String line = (String) obj;
                Intrinsics.checkNotNullParameter(line, "line");
                // The prefix test is case-sensitive (the false argument), so lines not starting
                // exactly with "#EXTINF", and #EXTINF lines with no comma, come back unchanged.
                if (!StringsKt.startsWith(line, "#EXTINF", false) || !StringsKt.contains(line, ",", false)) {
                    return line;
                }
                // Normalize the channel name that follows the last comma of an #EXTINF line.
                int lastCommaIndex = line.lastIndexOf(',');
                // Using the last comma keeps commas inside attributes in the prefix: for
                // #EXTINF:-1 group-title="A,B",News the prefix is everything before ",News".
                String prefix = line.substring(0, lastCommaIndex);
                // Only the text after that last comma goes through ProxyGate.normalizeName; the
                // prefix and the separating comma are rejoined around the result.
                String normalizedName = ProxyGate.normalizeName(line.substring(lastCommaIndex + 1));
                return Strings.concat(prefix, ",", normalizedName);
            }
            case 26:
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return new StreamEntry();
            case 27: {
                Byte value = (Byte) obj;
                // Formats the byte as two lowercase hex digits: 10 gives "0a", and -1 gives "ff"
                // because a Byte is formatted in its own two's-complement width.
                return String.format("%02x", value.byteValue());
            }
            case 28: {
                Byte value = (Byte) obj;
                return String.format("%02x", value.byteValue());
            }
            default: {
                try {
                    // Joins one map entry as encodedKey=encodedValue with form encoding: ("a b",
                    // "x&y") becomes "a+b=x%26y". A null key or value fails the Intrinsics checks,
                    // and a non-String one throws ClassCastException.
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    Object key = entry.getKey();
                    Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
                    String encodedKey = URLEncoder.encode((String) key, "UTF-8");
                    Intrinsics.checkNotNullExpressionValue(encodedKey, "encode(...)");
                    Object value = entry.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                    String encodedValue = URLEncoder.encode((String) value, "UTF-8");
                    Intrinsics.checkNotNullExpressionValue(encodedValue, "encode(...)");
                    return encodedKey + "=" + encodedValue;
                } catch (UnsupportedEncodingException e) {
                    // UnsupportedEncodingException is checked, so it is rethrown through
                    // sneakyThrow; the throw keyword lets the compiler see that this branch ends.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object propagates unchanged and the
        // method never returns normally.
        throw (T) thrown;
    }
}
