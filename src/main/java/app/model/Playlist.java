/*
 * Profile record that Gson maps to and from JSON. Setters fill it field by field, getters read
 * back the connection details, and toString prints a key=value summary.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Saved playlist profile, including credentials, bound to the JSON keys named in SerializedName.
 */
public final class Playlist {

    @SerializedName("profile_name")
    private String profileName;

    @SerializedName("host")
    private String host;

    /**
     * Kept as a String rather than a boolean, so the flag holds whatever text the JSON or setIsXs
     * supplies.
     */
    @SerializedName("isXS")
    private String isXs;

    /**
     * No setter or getter touches pin or xml_epg; they are set only through Gson and appear in
     * toString.
     */
    @SerializedName("pin")
    private String pin;

    @SerializedName("xml_epg")
    private String xmlEpg;

    @SerializedName("id_device")
    private String idDevice;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    /**
     * Boxed Boolean: it is null when islocal is missing, and getLocal returns it unchanged.
     */
    @SerializedName("islocal")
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
     * Takes no argument and always stores the literal "id".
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
        // Labels use the JSON key names rather than the field names, with each value in single
        // quotes. The local field is not included, and a null field prints as null.
        StringBuilder builder = new StringBuilder("MakePlayList{profile_name='");
        builder.append(this.profileName).append('\'').append(", host='");
        builder.append(this.host).append('\'').append(", isXS='");
        builder.append(this.isXs).append('\'').append(", pin='");
        builder.append(this.pin).append('\'').append(", xml_epg='");
        builder.append(this.xmlEpg).append('\'').append(", id_device='");
        builder.append(this.idDevice).append('\'').append(", username='");
        builder.append(this.username).append('\'').append(", password='");
        builder.append(this.password);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

}
