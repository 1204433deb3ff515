package app.model;

import java.util.HashMap;

/**
 * Channels keyed by string, read from the "available_channels" JSON object.
 */
public final class ChannelMapResponse {

    @json.FieldName("available_channels")
    public HashMap<String, LiveStream> channels;

}
