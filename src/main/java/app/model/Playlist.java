package app.model;

import text.FieldAppender;

/**
 * Saved playlist profile, including credentials, bound to the JSON keys named in FieldName.
 */
public final class Playlist {

    @json.FieldName("profile_name")
    private String profileName;

    @json.FieldName("host")
    private String host;

    @json.FieldName("isXS")
    private String isXs;

    @json.FieldName("pin")
    private String pin;

    @json.FieldName("xml_epg")
    private String xmlEpg;

    @json.FieldName("id_device")
    private String idDevice;

    @json.FieldName("username")
    private String username;

    @json.FieldName("password")
    private String password;

    /**
     * Boxed, so it stays null when "islocal" is missing; unboxing without a check can throw.
     */
    @json.FieldName("islocal")
    private Boolean local;

    public final String getHost() {
        return this.host;
    }

    public final String getIsXs() {
        return this.isXs;
    }

    public final Boolean getLocal() {
        return this.local;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getProfileName() {
        return this.profileName;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setHost(String str) {
        this.host = str;
    }

    /**
     * Always stores the fixed string "id"; callers cannot choose the value.
     */
    public final void setIdDevice() {
        this.idDevice = "id";
    }

    public final void setIsXs(String str) {
        this.isXs = str;
    }

    public final void setLocal(Boolean bool) {
        this.local = bool;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final void setProfileName(String str) {
        this.profileName = str;
    }

    public final void setUsername(String str) {
        this.username = str;
    }

    @Override
    public final String toString() {
        // Labels use the JSON key names and the MakePlayList prefix, not the Java names; pin and
        // password are printed as stored.
        StringBuilder builder = android.support.v4.media.e_2.g("MakePlayList{profile_name='");
        FieldAppender.appendField(builder, this.profileName, '\'', ", host='");
        FieldAppender.appendField(builder, this.host, '\'', ", isXS='");
        FieldAppender.appendField(builder, this.isXs, '\'', ", pin='");
        FieldAppender.appendField(builder, this.pin, '\'', ", xml_epg='");
        FieldAppender.appendField(builder, this.xmlEpg, '\'', ", id_device='");
        FieldAppender.appendField(builder, this.idDevice, '\'', ", username='");
        FieldAppender.appendField(builder, this.username, '\'', ", password='");
        // The last field has no following separator, so its closing quote and brace are appended
        // by hand.
        builder.append(this.password);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

}
