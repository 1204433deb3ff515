/*
 * Channel response holding available_channels in any JSON shape, plus a channels list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChannelListResponse {

    @SerializedName("available_channels")
    public Object availableChannels;

    public List<LiveStream> channels;

}
