// Stand-in for kotlin.text.MatchResult under its short name: wraps a real match; a() = getGroupValues().
package m4;

public final class h_2 {
    public final kotlin.text.MatchResult match;

    public h_2(kotlin.text.MatchResult match) {
        this.match = match;
    }

    public java.util.List<String> a() {
        return match.getGroupValues();
    }
}
