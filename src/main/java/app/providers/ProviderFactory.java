/*
 * A no-argument supplier that returns a default or starting value chosen by kind. The values
 * include fresh lists, playlists, caches, filters and state holders, shared settings singletons,
 * enum defaults, boxed zeros, a temporary upload file, and a local server URL built from the
 * device's network address. Kinds that construct objects return a new one on each call, while
 * singleton and enum kinds return the same object every time. Several kinds give equal results,
 * such as 0 and 17 or 20 and 21.
 */
package app.providers;

import app.dispatch.Strings;

import app.diagnostics.Diagnostics;

import app.settings.ChannelSettings;
import app.settings.DefaultSettings;
import app.settings.LayoutSettings;
import app.settings.ProgramSettings;
import app.settings.ThemeSettings;

import app.util.AppLog;

import app.state.StateFactory;
import app.state.StatePolicy;

import kotlin.collections.CollectionsKt;

import app.playlist.PlaylistDefaults;

import app.channels.ChannelList;
import app.channels.ChannelSource;

import app.playlists.Playlist;

import app.epg.EpgCache;
import app.filters.ChannelFilter;
import kotlin.jvm.functions.Function0;
import app.options.ItemVisibility;
import app.options.RemoteMode;
import app.platform.AppDirs;
import app.platform.Logs;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import app.sources.SourceType;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import kotlin.text.StringsKt;

public final class ProviderFactory implements Function0 {
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ChannelList();
            case 1:
                return new Playlist();
            case 2:
                // A new integer state starting at zero on each call; kind 8 gives the same.
                return StateFactory.createIntState(0);
            case 3:
                return StateFactory.createState(Boolean.FALSE, StatePolicy.DEFAULT);
            case 4:
                // The file is only named, not created; deleteOnExit asks the JVM to remove it at
                // exit if it exists by then.
                File file = new File(AppDirs.filesDir(), "uploaded_apk.apk");
                file.deleteOnExit();
                return file;
            case 5:
                AppLog appLog = Diagnostics.logger;
                appLog.getClass();
                // Stays at the loopback address unless a private IPv4 address is found.
                String host = "127.0.0.1";
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    loop0:
                    while (true) {
                        if (!networkInterfaces.hasMoreElements()) {
                            break;
                        }
                        Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                        while (true) {
                            if (!inetAddresses.hasMoreElements()) {
                                break;
                            }
                            InetAddress address = inetAddresses.nextElement();
                            // Only IPv4 addresses that are not loopback are examined; any other
                            // address moves the scan on to the next one.
                            if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                                Inet4Address inet4Address = (Inet4Address) address;
                                String hostAddress = inet4Address.getHostAddress();
                                // A null host string is replaced by the loopback text, which
                                // matches none of the prefixes below.
                                if (hostAddress == null) {
                                    hostAddress = "127.0.0.1";
                                }
                                if (StringsKt.startsWith(hostAddress, "192.168.", false) || StringsKt.startsWith(hostAddress, "10.", false)) {
                                    host = hostAddress;
                                    break loop0;
                                } else if (StringsKt.startsWith(hostAddress, "172.", false)) {
                                    String secondOctet = (String) CollectionsKt.getOrNull(StringsKt.split(hostAddress, new String[]{"."}, false, 0), 1);
                                    Integer octet = null;
                                    if (secondOctet != null) {
                                        octet = StringsKt.toIntOrNull(secondOctet);
                                    }
                                    IntProgression intRange = new IntRange(16, 31);
                                    if (octet != null && 16 <= octet.intValue() && octet.intValue() <= intRange.getLast()) {
                                        host = hostAddress;
                                        break loop0;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    // A failure while listing interfaces is logged, and the URL then uses the
                    // loopback address, because host changes only right before the loop exits.
                    Logs.error(appLog.tag(), "IP Address: " + e.getMessage(), e, 4);
                }
                return Strings.concat("http://", host, ":10481");
            case 6:
                return new ChannelSource();
            case 7:
                return new Playlist();
            case 8:
                return StateFactory.createIntState(0);
            case 9:
                return ChannelSettings.INSTANCE;
            case 10:
                return ProgramSettings.INSTANCE;
            case 11:
                return DefaultSettings.INSTANCE;
            case 12:
                return ThemeSettings.INSTANCE;
            case 13:
                return LayoutSettings.INSTANCE;
            case 14:
                // Returns the first ten characters of the fixed label; kind 15 does the same.
                return StringsKt.take("获取远程直播源(4/10)", 10);
            case 15:
                return StringsKt.take("获取远程直播源(4/10)", 10);
            case 16:
                // A new state holder on each call, starting from an empty string with the default
                // policy.
                return StateFactory.createState("", StatePolicy.DEFAULT);
            case 17:
                return new ChannelList();
            case 18:
                return SourceType.GITHUB_GIST;
            case 19:
                return 0;
            case 20:
                return new EpgCache();
            case 21:
                return new EpgCache();
            case 22:
                return false;
            case 23:
                return RemoteMode.DISABLE;
            case 24:
                return 0L;
            case 25:
                // Built with nulls, false and a final argument of 15; kind 26 builds an identical
                // filter.
                return new ChannelFilter(null, null, false, null, 15);
            case 26:
                return new ChannelFilter(null, null, false, null, 15);
            case 27:
                return PlaylistDefaults.INSTANCE;
            case 28:
                return Float.valueOf(0.0f);
            default:
                return ItemVisibility.HIDDEN;
        }
    }
}
