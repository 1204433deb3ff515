package app.model;

/**
 * One row of the favourites table: id, name, url, photo and Streamid, plus the time of the last
 * tap on its star.
 */
public final class ChannelItem {

    public Integer id;

    public String name;

    public String url;

    public String photo;

    public String streamid;

    public long lastClickTime;

    public ChannelItem() {
    }

    public ChannelItem(Integer id, String name, String url, String photo, String streamid) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.photo = photo;
        this.streamid = streamid;
    }
}
