// Stand-in for the Cast analytics event factory: events carry their analytics session's ids.
package castinternal;

public final class CastEventFactory {
    public CastEventBuilder newEventBuilder(ApplicationAnalyticsSession session) {
        CastEventBuilder builder = new CastEventBuilder();
        builder.instance.analyticsSessionId = session.analyticsSessionId;
        builder.instance.receiverSessionId = session.receiverSessionId;
        return builder;
    }

    public CastEvent newEvent(ApplicationAnalyticsSession session, int value) {
        CastEventBuilder builder = newEventBuilder(session);
        builder.instance.value = value;
        return builder.build();
    }
}
