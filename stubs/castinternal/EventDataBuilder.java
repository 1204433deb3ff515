// Stand-in for the builder of Cast analytics event data.
package castinternal;

public final class EventDataBuilder extends MessageBuilder<EventData> {
    public EventDataBuilder() {
        super(new EventData());
    }

    @Override
    protected EventData copy(EventData message) {
        return EventData.newBuilder(message).instance;
    }

    public EventDataBuilder setStartType(int startType) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        instance.startType = startType;
        return this;
    }
}
