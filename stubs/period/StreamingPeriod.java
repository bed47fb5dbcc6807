// Stand-in for media3 RtspMediaPeriod (playbackException, suppressRead, rtspLoaderWrappers).
package period;

import java.util.ArrayList;
import java.util.List;

public class StreamingPeriod {
    public java.io.IOException playbackError;
    public boolean suspended;
    public final List<LoaderWrapper> loaderWrappers = new ArrayList<>();
}
