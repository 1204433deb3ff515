/*
 * Channel response whose available_channels object maps string keys to LiveStream entries.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class ChannelMapResponse {

    @SerializedName("available_channels")
    public HashMap<String, LiveStream> channels;

}
