/*
 * Checks the Gson mapping of two model classes. A Playlist is written under its own JSON keys and
 * reads back unchanged. A LiveStream is read from panel-style keys and written back under the same
 * keys.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ModelJsonTest {
    private final Gson gson = new Gson();

    @Test
    public void playlistRoundTripsUnderItsJsonKeys() {
        Playlist p = new Playlist();
        p.setProfileName("Home");
        p.setHost("http://panel.local/");
        p.setIsXs("1");
        p.setUsername("u");
        p.setPassword("p");
        p.setLocal(false);
        String json = gson.toJson(p);
        // The JSON is passed as the failure message, so a missing key shows the whole text;
        // setIsXs maps to "isXS" and setLocal to "islocal".
        assertTrue(json, json.contains("\"profile_name\":\"Home\"") && json.contains("\"isXS\":\"1\"") && json.contains("\"islocal\":false"));
        Playlist back = gson.fromJson(json, Playlist.class);
        assertEquals("http://panel.local/", back.getHost());
        assertEquals("u", back.getUsername());
        // getLocal returns a Boolean object, so it is compared with Boolean.FALSE.
        assertEquals(Boolean.FALSE, back.getLocal());
        // toString is labelled MakePlayList, prints unset fields as the text null and leaves out
        // the local flag.
        assertEquals("MakePlayList{profile_name='Home', host='http://panel.local/', isXS='1', pin='null', xml_epg='null',"
                + " id_device='null', username='u', password='p'}", back.toString());
    }

    @Test
    public void liveStreamReadsPanelKeys() {
        LiveStream s = gson.fromJson("{\"name\":\"News\",\"stream_id\":\"102\",\"stream_icon\":\"http://i/n.png\","
                + "\"stream_type\":\"live\",\"container_extension\":\"ts\"}", LiveStream.class);
        assertEquals("News", s.getName());
        assertEquals("102", s.getStreamId());
        assertEquals("http://i/n.png", s.getStreamIcon());
        assertEquals("live", s.getStreamType());
        assertEquals("ts", s.getContainerExtension());
        assertTrue(gson.toJson(s).contains("\"stream_id\":\"102\""));
    }
}
