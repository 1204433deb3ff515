// Stand-in for the Cast framework's session analytics manager: keeps, saves and times out the analytics session and logs its events.
package castinternal;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cast.framework.ipc.SessionImpl;
import castlogging.Logger;

public final class SessionManagerImpl {
    public static final Logger logger = new Logger("SessionManagerImpl");
    private static String applicationId;

    public final SharedPreferences preferences;
    public final CastEventFactory eventFactory = new CastEventFactory();
    public final EventLogger eventLogger = new EventLogger();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** A suspended session not resumed in time is dropped. */
    public final Runnable timeoutRunnable = () -> stopSession(this, null, 0);
    public ApplicationAnalyticsSession analyticsSession;

    public SessionManagerImpl(SharedPreferences preferences, String applicationId) {
        this.preferences = preferences;
        SessionManagerImpl.applicationId = applicationId;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public void createAnalyticsSession(SessionImpl session) {
        analyticsSession = new ApplicationAnalyticsSession();
        ApplicationAnalyticsSession.nextAnalyticsSessionId++;
        analyticsSession.applicationId = applicationId;
    }

    /** The stand-in session carries no device details, so there is nothing to copy. */
    public void updateSessionInfo(SessionImpl session) {
    }

    public void scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, 300000);
    }

    public boolean isSessionValid(String receiverSessionId) {
        return analyticsSession != null && receiverSessionId != null
                && receiverSessionId.equals(analyticsSession.receiverSessionId);
    }

    public static void persistSession(SessionManagerImpl manager) {
        ApplicationAnalyticsSession session = manager.analyticsSession;
        if (manager.preferences == null || session == null) {
            return;
        }
        manager.preferences.edit()
                .putString("application_id", session.applicationId)
                .putString("receiver_metrics_id", session.receiverMetricsId)
                .putLong("analytics_session_id", session.analyticsSessionId)
                .putInt("event_sequence_number", session.eventSequenceNumber)
                .putString("receiver_session_id", session.receiverSessionId)
                .putInt("device_capabilities", session.deviceCapabilities)
                .putString("device_model_name", session.deviceModelName)
                .putInt("analytics_session_start_type", session.analyticsSessionStartType)
                .apply();
    }

    /** Ends the analytics session; the reason is not kept. */
    public static void stopSession(SessionManagerImpl manager, SessionImpl session, int reason) {
        manager.handler.removeCallbacks(manager.timeoutRunnable);
        manager.analyticsSession = null;
    }

    /** Keeps each logged event with its code, in order. */
    public static final class EventLogger {
        public final List<CastEvent> events = new ArrayList<>();
        public final List<Integer> codes = new ArrayList<>();

        public void log(CastEvent event, int code) {
            events.add(event);
            codes.add(code);
        }
    }
}
