// Stand-in for the Cast analytics session: what one cast session reports, with ids counted per process.
package castinternal;

import castlogging.Logger;

public final class ApplicationAnalyticsSession {
    public static final Logger logger = new Logger("AnalyticsSession");
    /** The id the next new session takes; whoever creates one advances it. */
    public static long nextAnalyticsSessionId = 1;

    public String applicationId;
    public String receiverMetricsId;
    public String receiverSessionId;
    public String deviceModelName;
    public long analyticsSessionId = nextAnalyticsSessionId;
    public int eventSequenceNumber;
    public int deviceCapabilities;
    public int analyticsSessionStartType;
}
