package common;

import app.model.LiveStream;

import java.util.ArrayList;

/**
 * State shared between screens: the base URL of the current panel and the channels of the
 * playlist last loaded.
 */
public final class ActivityStack {

    public static String baseUrl;

    public static ArrayList<LiveStream> channelList;
}
