package app.epg;

/** Programme-guide data held for the channels; empty by default. */
public final class EpgCache {
}
