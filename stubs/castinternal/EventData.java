// Stand-in for the Cast analytics event data: how the session started and whether it resumed.
package castinternal;

public final class EventData {
    public int startType;
    public boolean resumeState;

    public static EventDataBuilder newBuilder(EventData prototype) {
        EventDataBuilder builder = new EventDataBuilder();
        builder.instance.startType = prototype.startType;
        builder.instance.resumeState = prototype.resumeState;
        return builder;
    }

    public static void setResumeState(EventData eventData, boolean resumeState) {
        eventData.resumeState = resumeState;
    }
}
