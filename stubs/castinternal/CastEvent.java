// Stand-in for the Cast analytics event: the analytics session it belongs to, a value and its event data.
package castinternal;

public final class CastEvent {
    public long analyticsSessionId;
    public String receiverSessionId;
    public int value;
    public EventData eventData = new EventData();

    public EventData getEventData() {
        return eventData;
    }

    public static void assignEventData(CastEvent event, EventData eventData) {
        event.eventData = eventData;
    }
}
