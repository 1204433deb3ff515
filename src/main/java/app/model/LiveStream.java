package app.model;

/**
 * One live channel read from JSON; each annotated field binds to the key given in its FieldName.
 */
public final class LiveStream {

    @json.FieldName("num")
    private Integer num;

    @json.FieldName("name")
    private String name;

    @json.FieldName("stream_type")
    private String streamType;

    /**
     * Declared Object, so any JSON value shape is accepted for this key; readers must check the
     * runtime type.
     */
    @json.FieldName("type_name")
    private Object typeName;

    @json.FieldName("stream_id")
    private String streamId;

    @json.FieldName("stream_icon")
    private String streamIcon;

    @json.FieldName("epg_channel_id")
    private String epgChannelId;

    @json.FieldName("added")
    private String added;

    @json.FieldName("category_name")
    private String categoryName;

    @json.FieldName("category_id")
    private String categoryId;

    @json.FieldName("series_no")
    private Object seriesNo;

    @json.FieldName("live")
    private String live;

    @json.FieldName("container_extension")
    private Object containerExtension;

    @json.FieldName("custom_sid")
    private String customSid;

    @json.FieldName("tv_archive")
    private Integer tvArchive;

    @json.FieldName("direct_source")
    private String directSource;

    @json.FieldName("tv_archive_duration")
    private String tvArchiveDuration;
    /**
     * Public and unannotated, unlike every field above, so code outside this class assigns it
     * directly.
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

    /**
     * Category id, name and icon are the only fields this class lets callers change after parsing.
     */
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
