/*
 * Plain data holder filled by Gson from channel JSON. Most fields are strings, the numeric fields
 * are boxed so they stay null when a key is missing, and Object fields take values whose JSON
 * shape may vary.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One live channel read from JSON; each annotated field binds to the key in its SerializedName.
 */
public final class LiveStream {

    /**
     * Boxed, so an absent or null num stays null instead of becoming 0.
     */
    @SerializedName("num")
    private Integer num;

    @SerializedName("name")
    private String name;

    @SerializedName("stream_type")
    private String streamType;

    /**
     * Because this is declared as Object, Gson stores whatever JSON shape arrives: a string, a
     * map, a list, a boolean, or a number as Double under Gson's default policy.
     */
    @SerializedName("type_name")
    private Object typeName;

    @SerializedName("stream_id")
    private String streamId;

    @SerializedName("stream_icon")
    private String streamIcon;

    @SerializedName("epg_channel_id")
    private String epgChannelId;

    @SerializedName("added")
    private String added;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("series_no")
    private Object seriesNo;

    @SerializedName("live")
    private String live;

    @SerializedName("container_extension")
    private Object containerExtension;

    @SerializedName("custom_sid")
    private String customSid;

    @SerializedName("tv_archive")
    private Integer tvArchive;

    @SerializedName("direct_source")
    private String directSource;

    @SerializedName("tv_archive_duration")
    private String tvArchiveDuration;
    /**
     * Without SerializedName, Gson matches this field by its own name under the default naming
     * policy; code reads and writes it directly.
     */
    public String streamUrl;

    public final Object getContainerExtension() {
        return this.containerExtension;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStreamIcon() {
        return this.streamIcon;
    }

    public final String getStreamId() {
        return this.streamId;
    }

    public final String getStreamType() {
        return this.streamType;
    }

    public final void setCategoryId(String str) {
        this.categoryId = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setStreamIcon(String str) {
        this.streamIcon = str;
    }
}
