/*
 * Fetches the channel list for the source that ImportPlaylistActivity stored and hands it to
 * ChanalListActivity through the static ActivityStack.channelList, forwarding the isintent extra.
 * onCreate chooses the path. An m3u extra is downloaded over HTTP on a worker thread and fed to
 * PlaylistParser; otherwise a true islocal preference makes it parse the file whose path is stored
 * as baseurl. Otherwise the stored base URL, username and password drive a Retrofit getChannelList
 * call, with getChannelMap as the fallback on transport failure.
 */
package com.lorvolor.player.ViewController;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lorvolor.player.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.ChannelListResponse;
import app.model.ChannelMapResponse;
import app.model.LiveStream;

import api.PlaylistService;

import com.google.gson.reflect.TypeToken;

import app.player.ApiFactory;
import app.player.PlaylistParser;
import app.player.Preferences;

import common.ActivityStack;

@Keep
public class LoadingStreamActivity extends AppCompatActivity implements PlaylistParser.ParseListener {

    /**
     * Set only on the two parse paths and null on the Retrofit path, hence the null check in
     * onBackPressed.
     */
    private PlaylistParser mTask;
    public Preferences tinydb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_stream);
        tinydb = new Preferences(this);
        // The m3u extra wins over the stored islocal flag.
        if(getIntent().hasExtra("m3u")){
            // Network I/O is not allowed on Android's main thread, so the download and read run on
            // a plain thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    try {
                        URL url = new URL(getIntent().getStringExtra("m3u"));
                        HttpURLConnection conn = null;
                        conn = (HttpURLConnection)url.openConnection();
                        // Waits up to 60 seconds to connect; only a 200 response is read, and any
                        // other code shows the error toast.
                        conn.setConnectTimeout(60000);
                        int responseCode=conn.getResponseCode();

                        if(responseCode == HttpURLConnection.HTTP_OK)
                        {
                            Log.d("parser", responseCode+"");
                            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String content = "";
                            String line;
                            // Joins lines with \n and adds no trailing newline. While content is
                            // still empty, empty lines add nothing, so leading blank lines vanish:
                            // lines "", "#EXTM3U", "x" give "#EXTM3U\nx".
                            while ((line = reader.readLine()) != null)
                            {
                                if (!content.equals(""))
                                {
                                    content += "\n" + line;
                                }
                                else
                                {
                                    content += line;
                                }
                            }
                            reader.close();
                            mTask = new PlaylistParser(LoadingStreamActivity.this);
                            mTask.listener.start();
                            // The joined text is wrapped back into a UTF-8 byte stream for the
                            // parser.
                            InputStream bufIn = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
                            mTask.task = mTask.new ParseTask();
                            mTask.task.execute(bufIn);
                        }
                        else{
                            // Toast and finish must run on the UI thread, not on this worker
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoadingStreamActivity.this, "Error load file", Toast.LENGTH_SHORT).show();
                                    finish();

                                }
                            });
                        }

                    } catch (Exception e) {
                        // Any failure, such as a malformed URL or an I/O error, ends the same way
                        // as a non-200 response.
                        Log.d("MyTag",e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoadingStreamActivity.this, "Error load file", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });

                    }
                }
            });

            thread.start();
        } else if(tinydb.prefs.getBoolean("islocal", false)){
            try {
                // On the local path, baseurl holds the file path that ImportPlaylistActivity saved
                // from the picker.
                File file  = new File(tinydb.getString("baseurl"));
                FileInputStream fs = new FileInputStream(file);
                mTask  = new PlaylistParser(LoadingStreamActivity.this);
                start();
                mTask.task = mTask.new ParseTask();
                mTask.task.execute(fs);
            } catch (FileNotFoundException e) {
                // A missing file closes the screen with the same toast as a failed download.
                e.printStackTrace();
                Toast.makeText(LoadingStreamActivity.this, "Error load file", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            loadChannelList();
        }
    }

/**
 * Fallback after getChannelList fails to connect: reads the base URL and credentials from the
 * default SharedPreferences and turns the response's channels map into a list, taking the map's
 * values in its iteration order.
 */
public void loadChannelMap(){

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    ActivityStack.baseUrl = prefs.getString("baseurl", "");
    String username = prefs.getString("username", "");
    String password = prefs.getString("password", "");
    PlaylistService service = ApiFactory.createRetrofit().create(PlaylistService.class);
    service.getChannelMap("application/x-www-form-urlencoded",username, password).enqueue(new Callback<ChannelMapResponse>() {
        @Override
        public void onResponse(Call<ChannelMapResponse> call, Response<ChannelMapResponse> response) {
            // Stops if the user already left with back, so no list screen opens.
            if (isFinishing()) {
                return;
            }
            // Success needs a non-null body and an HTTP code from 200 to 299.
            if (response != null && response.body() != null && response.raw().code() >= 200 && response.raw().code() < 300) {

                // A successful body without channels closes the screen without a message.
                if(response.body().channels != null) {
                    Collection<LiveStream> streams = response.body().channels.values();
                    ActivityStack.channelList = new ArrayList<LiveStream>(streams);

                    Intent intent = new Intent(LoadingStreamActivity.this, ChanalListActivity.class);
                    if(getIntent().hasExtra("isintent")){
                        intent.putExtra("isintent",getIntent().getBooleanExtra("isintent",false));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // finish() removes this screen, so back from the list screen does not return
                    // here.
                    finish();
                    startActivity(intent);
                }else{
                    finish();
                }
            } else if(response.body() != null){
                // a body with a non-2xx status leaves the screen open
            }else{
                finish();
            }

        }

        @Override
        public void onFailure(Call<ChannelMapResponse> call, Throwable t) {
            Toast.makeText(LoadingStreamActivity.this,"error while loading playlist1",Toast.LENGTH_SHORT).show();
            finish();
        }
    });
}
    /**
     * Main Retrofit path: posts the stored credentials and accepts availableChannels either as a
     * JSON array or as a keyed object. Both shapes are normalised into response.body().channels
     * before the list opens.
     */
    public void loadChannelList() {

        ActivityStack.baseUrl = tinydb.getString("baseurl");
        String username = tinydb.getString("username");
        String password = tinydb.getString("password");
        PlaylistService service = ApiFactory.createRetrofit().create(PlaylistService.class);
        service.getChannelList("application/x-www-form-urlencoded", username, password).enqueue(new Callback<ChannelListResponse>() {
            @Override
            public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                // The user has left with back: nothing more to show or open.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.body() != null && response.raw().code() >= 200 && response.raw().code() < 300) {
                    Gson gson = new GsonBuilder().create();
                    try {

                        // Round-trips availableChannels through Gson: it is serialized from
                        // whatever type it was read as, then parsed as a List<LiveStream>. An
                        // array like [{...},{...}] parses directly. An object like
                        // {"1":{...},"2":{...}} fails with JsonSyntaxException and is retried
                        // below as a map, whose two values become the list.
                        Type userListType = new LiveStreamListType().getType();
                        List<LiveStream> result = gson.fromJson(gson.toJson(response.body().availableChannels), userListType);
                        response.body().channels = result;
                    } catch (JsonSyntaxException exception) {
                        Log.d("resultjson", gson.toJson(response.body().availableChannels));
                        Type stringStringMap = new LiveStreamMapType().getType();
                        try {
                            Map<String, LiveStream> result = gson.fromJson(gson.toJson(response.body().availableChannels), stringStringMap);
                            java.util.Collection<LiveStream> s = result.values();
                            Log.d("resultjson", result.values().size() + "");
                            response.body().channels = new ArrayList<LiveStream>(s);
                        } catch (JsonParseException notAMap) {
                            // Neither a list nor a map: channels stays null and the error toast
                            // below shows.
                        }
                    } catch (JsonParseException exception2) {
                        // JsonSyntaxException is a subclass of JsonParseException and is caught by
                        // the first clause, so this one only takes other parse errors from the
                        // list attempt and tries a HashMap.
                        Type stringStringMap = new LiveStreamHashMapType().getType();
                        HashMap<String, LiveStream> map = gson.fromJson(gson.toJson(response.body().availableChannels), stringStringMap);
                        java.util.Collection<LiveStream> s = map.values();
                        response.body().channels = new ArrayList<LiveStream>(s);
                    }


                    if(response.body().channels != null) {
                        // Copied into the static ActivityStack.channelList before the list screen
                        // starts.
                        ActivityStack.channelList = new ArrayList<LiveStream>(response.body().channels);

                        Intent intent = new Intent(LoadingStreamActivity.this, ChanalListActivity.class);
                        if(getIntent().hasExtra("isintent")){
                            intent.putExtra("isintent",getIntent().getBooleanExtra("isintent",false));
                        }
                        finish();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else{
                        Toast.makeText(LoadingStreamActivity.this, "error while loading playlist2", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else if(response.body() != null){
                    // a body with a non-2xx status leaves the screen open
                }else{
                    Toast.makeText(LoadingStreamActivity.this, "error while loading playlist null", Toast.LENGTH_SHORT).show();
                    finish();


                }

            }

            @Override
            public void onFailure(Call<ChannelListResponse> call, Throwable t) {
                // A transport failure retries through loadChannelMap. If that fails too, it shows a
                // toast and finishes.
                loadChannelMap();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mTask != null){
            // Stops a running parse after leaving; on the Retrofit path mTask is null and nothing
            // is cancelled.
            mTask.task.cancel(true);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void end(List<LiveStream> parsedList) {
        // A back press during parsing finishes this screen; the parsed list is then dropped and no
        // list screen opens.
        if (!isFinishing()) {
            ActivityStack.channelList = new ArrayList<LiveStream>(parsedList);

            Intent intent = new Intent(LoadingStreamActivity.this, ChanalListActivity.class);
            if(getIntent().hasExtra("isintent")){
                intent.putExtra("isintent",getIntent().getBooleanExtra("isintent",false));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void faild() {
    }

    /**
     * Gson needs a TypeToken subclass to keep the generic type argument at runtime, which erasure
     * would otherwise lose; the three tokens give the list, map and HashMap targets used in
     * loadChannelList.
     */
    static class LiveStreamListType extends TypeToken<List<LiveStream>> {
        public LiveStreamListType() {}
    }

    static class LiveStreamMapType extends TypeToken<Map<String, LiveStream>> {
        public LiveStreamMapType() {}
    }

    static class LiveStreamHashMapType extends TypeToken<HashMap<String, LiveStream>> {
        public LiveStreamHashMapType() {}
    }
}
