// Stand-in for the builder of Cast analytics events.
package castinternal;

public final class CastEventBuilder extends MessageBuilder<CastEvent> {
    public CastEventBuilder() {
        super(new CastEvent());
    }

    @Override
    protected CastEvent copy(CastEvent message) {
        CastEvent copy = new CastEvent();
        copy.analyticsSessionId = message.analyticsSessionId;
        copy.receiverSessionId = message.receiverSessionId;
        copy.value = message.value;
        copy.eventData = message.eventData;
        return copy;
    }

    public CastEventBuilder setEventData(EventData eventData) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        CastEvent.assignEventData(instance, eventData);
        return this;
    }
}
