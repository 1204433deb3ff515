package app.model;

import java.util.List;

public final class ChannelListResponse {

    /**
     * Declared Object, so any JSON shape under "available_channels" is accepted.
     */
    @json.FieldName("available_channels")
    public Object availableChannels;

    public List<LiveStream> channels;

}
