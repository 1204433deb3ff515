/*
 * Reads an M3U-style playlist from a stream on an AsyncTask background thread and reports
 * LiveStream entries to a listener. Each #EXTINF or #EXTVLCOPT line is parsed by regex into a
 * pending entry, and the next other non-empty line becomes its stream URL, completing it. The
 * task's integer result picks which listener callback runs on the main thread.
 */
package app.player;

import android.os.AsyncTask;
import android.util.Log;

import app.model.LiveStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaylistParser {
    public static final Pattern infoPattern = Pattern.compile(".*#EXTINF:(.+?) .*", Pattern.CASE_INSENSITIVE);
    /**
     * The alternation (.?|.+?) also accepts an empty quoted value, so tvg-id="" yields an empty
     * string rather than null.
     */
    public static final Pattern tvgIdPattern = Pattern.compile(".*tvg-id=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    public static final Pattern tvgNamePattern = Pattern.compile(".*tvg-name=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    public static final Pattern tvgLogoPattern = Pattern.compile(".*tvg-logo=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    public static final Pattern groupTitlePattern = Pattern.compile(".*group-title=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    /**
     * The greedy prefix reaches the last comma, so for the line #EXTINF:-1
     * group-title="News",Channel One the title is Channel One.
     */
    public static final Pattern namePattern = Pattern.compile(".*,(.+?)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern urlPattern = Pattern.compile("\\n(https?\\S+)", Pattern.CASE_INSENSITIVE);
    public ParseListener listener;
    public ParseTask task;

    public PlaylistParser(ParseListener listener) {
        this.listener = listener;
    }

    /**
     * matches() must cover the whole input, which the leading .* in each pattern allows; a line
     * without the attribute gives null.
     */
    public static String matchGroup(String input, Pattern pattern) {
        Matcher matcher = pattern.matcher(input);
        return matcher.matches() ? matcher.group(1) : null;
    }

    /**
     * Only the title, logo and group reach the entry; the group text is stored as its category id.
     */
    private LiveStream parseEntry(String name) {

        String duration = matchGroup(name, infoPattern);
        String id = matchGroup(name, tvgIdPattern);
        String tvgName = matchGroup(name, tvgNamePattern);
        String logo = matchGroup(name, tvgLogoPattern);
        String group = matchGroup(name, groupTitlePattern);
        String title = matchGroup(name, namePattern);

        LiveStream entry = new LiveStream();
        entry.setName(title);
        entry.setStreamIcon(logo);
        entry.setCategoryId(group);
        entry.setStreamIcon(logo);

        return entry;
    }

    public final class ParseTask extends AsyncTask<InputStream, Void, Integer> {

        /**
         * Filled during the background run and handed to the listener afterwards, including
         * entries gathered before an early -2 stop.
         */
        public ArrayList entries = new ArrayList();


        @Override
        protected Integer doInBackground(InputStream... params) {
            // -1 means failure: cancelled, null stream, empty stream, a headerless first line that
            // is not an entry line, or a read error.
            if (isCancelled()) {
                return -1;
            }

            if (params[0] == null) {
                return -1;
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(params[0]));
                LiveStream currentEntry = null;
                String currentLine = reader.readLine();
                if (currentLine == null) {
                    return -1;
                }

                // A playlist without the #EXTM3U header may start directly with an entry line
                if (!currentLine.contains("#EXTM3U")) {
                    Log.d("parser", "1");
                    if (!currentLine.equals("")) {
                        if (currentLine.contains("#EXTINF:") || currentLine.contains("#EXTVLCOPT:")) {
                            currentEntry = parseEntry(currentLine);
                        }
                        else {
                            Log.d("parser","entry******************null");
                            return -1;
                        }
                    }
                }

                while ((currentLine = reader.readLine()) != null) {
                    if (isCancelled()) {
                        break;
                    }
                    Log.d("parser", currentLine);
                    if (!currentLine.equals("")) {
                        // A second entry line before any URL replaces the pending entry, so only
                        // the last one gets the URL.
                        if (currentLine.contains("#EXTINF:") || currentLine.contains("#EXTVLCOPT:")) {
                            currentEntry = parseEntry(currentLine);
                            continue;
                        }

                        // Any other non-empty line counts as the URL; such a line with no pending
                        // entry ends the run with -2.
                        if (currentEntry != null) {
                            currentEntry.streamUrl = currentLine;
                            entries.add(currentEntry);
                            currentEntry = null;
                        }
                        else {
                            // a stream line without a preceding entry line
                            Log.d("parser","entry******************null");
                            return -2;
                        }

                    }
                }


            } catch (IOException e) {
                return -1;
            }
            // Cancellation during the loop still yields -1 even if entries were collected.
            return isCancelled() ? -1 : 1;
        }


        @Override
        protected void onPostExecute(Integer result) {
            // Both -2 and 1 deliver the collected entries through end; only -1 calls faild.
            if (result==-2)
            {
                listener.end(entries);
            }
            else if (result == -1) {
                listener.faild();
            } else {
                listener.end(entries);
            }
        }
    }

    public interface ParseListener {
        void start();

        void end(List<LiveStream> entries);

        void faild();
    }

}
