/*
 * A supplier bound to one channel: kind 0 returns the channel itself, and every other kind returns
 * the channel's items field, read at call time rather than at construction.
 */
package app.providers;

import app.channel.Channel;
import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final int kind;
    public final Channel channel;

    public ValueSupplier(Channel channel, int kind) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.channel;
            case 1:
                return this.channel.items;
            default:
                return this.channel.items;
        }
    }
}
