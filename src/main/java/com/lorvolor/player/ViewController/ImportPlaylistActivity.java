/*
 * Lets the user add a playlist source in one of four ways and then open it: a local .m3u file
 * picked through the system chooser, a playlist URL, a host with username and password, or a
 * single stream URL. Playlist sources become Playlist objects and are serialized with Gson. They
 * are appended to the stored list through Preferences, and then either an interstitial ad is shown
 * or loadPlaylistEntry opens the source. loadPlaylistEntry writes the base URL, credentials and
 * local flag into Preferences and ActivityStack, then starts LoadingStreamActivity. A single
 * stream is optionally stored as a favorite and opened directly in the chosen player, while start,
 * end and faild show and dismiss a modal progress dialog.
 */
package com.lorvolor.player.ViewController;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorvolor.player.R;

import com.google.android.gms.ads.AdRequest;

import app.model.LiveStream;
import app.model.Playlist;

import app.player.FavoriteDatabase;
import app.player.FileUtils;
import app.player.PlaylistParser;
import app.player.Preferences;

import app.sheet.AddListBottomSheet;
import app.sheet.SingleEntryBottomSheet;
import app.sheet.XtreamBottomSheet;

import app.ads.ImportInterstitialLoadCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.ActivityStack;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ImportPlaylistActivity extends AppCompatActivity implements PlaylistParser.ParseListener,
        SingleEntryBottomSheet.SingleEntryListener,
        AddListBottomSheet.ListListener,
        XtreamBottomSheet.XtreamListener {
    /**
     * In-memory copy of the stored playlist list, one Gson JSON string per playlist; onCreate
     * fills it from Preferences, and savePlaylist appends to it and writes the whole list back.
     */
    public ArrayList<String> playlistUrls = new ArrayList<>();
    /**
     * Created by start() and dismissed by end() or faild().
     */
    public AlertDialog progressDialog;
    /**
     * Player screen for a single stream, built in the three-argument onSubmit before the ad check.
     */
    public Intent playerIntent;
    /**
     * True when a single stream is waiting to open in the player, false after a playlist save.
     */
    public Boolean adPending = false;

    /**
     * Only read in this class; onCreate passes this activity to the ad load callback. Null means
     * no ad is ready, and the code then opens the content directly.
     */
    public InterstitialAd interstitialAd;
    public Preferences tinydb;
    /**
     * Tab index stored before opening the player directly.
     */
    public static final int defaultCode = 0;

    /**
     * Appends the playlist as JSON to playlistUrls and persists the whole list before anything
     * else, so the entry is kept even if opening it fails later. If an ad is loaded it is shown;
     * otherwise the stored list is read back and its last entry is opened through
     * loadPlaylistEntry.
     */
    public void savePlaylist(Playlist playlist) {
        Gson gson = new Gson();
        String jsonCartList = gson.toJson(playlist);
        playlistUrls.add(jsonCartList);
        tinydb.saveList(playlistUrls);
        // Marks that no player launch is waiting; the single-stream path sets this to true
        // instead.
        adPending = false;

        if (interstitialAd != null) {
            Log.i("TAG", "Show Inter After adding Playlist.");
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad 1 wasn't ready yet.");
            if (adPending) {
                tinydb.setTabIndex(defaultCode);
                finish();
                startActivity(playerIntent);
            } else {
                // Reads the last stored entry back from Preferences rather than using the
                // argument, parses it into a Playlist and opens it.
                ArrayList<String> objPref = tinydb.loadList();
                Gson gsonn = new Gson();
                Playlist response = gsonn.fromJson(objPref.get(objPref.size() - 1), Playlist.class);
                loadPlaylistEntry(response);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void end(List<LiveStream> parsedList) {

        progressDialog.dismiss();
    }

    @Override
    public void faild() {
        progressDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_playlist);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Ad loading starts when the screen opens, before any source is submitted; the load
        // callback receives this activity.
        InterstitialAd.load(this, getResources().getString(R.string.ads_api_inter), adRequest, new ImportInterstitialLoadCallback(this));
        tinydb = new Preferences(this);
        // Replaces the field's empty list with the stored one, so savePlaylist appends to existing
        // playlists instead of overwriting them.
        playlistUrls = tinydb.loadList();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.importstream).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission requests exist from API 23; on lower versions the picker
                // opens at once. Request code 1000 is matched in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(ImportPlaylistActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ImportPlaylistActivity.this.requestPermissions(
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                1000);
                    } else {
                        pickM3uFile();
                    }
                } else {
                    pickM3uFile();
                }
            }
        });
        // This activity implements the listener interface of each sheet shown below, and the
        // onSubmit overloads further down receive the entered data.
        findViewById(R.id.loadlaylist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddListBottomSheet bottomSheet = new AddListBottomSheet();
                bottomSheet.show(getSupportFragmentManager(),
                        "exampleBottomSheet");
            }
        });
        findViewById(R.id.xtreamaccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XtreamBottomSheet bottomSheet = new XtreamBottomSheet();
                bottomSheet.show(getSupportFragmentManager(),
                        "exampleBottomSheet");
            }
        });
        findViewById(R.id.signle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleEntryBottomSheet bottomSheet = new SingleEntryBottomSheet();
                bottomSheet.show(getSupportFragmentManager(),
                        "exampleBottomSheet");
            }
        });
    }

    /**
     * Builds a small spinner with Loading text in code and keeps it in progressDialog for end or
     * faild to dismiss.
     */
    @Override
    public void start() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(30, 30, 30, 30);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, 30, 0);
        progressBar.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parames.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.parseColor("#ffffff"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(parames);
        layout.addView(progressBar);
        layout.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(true);
        builder.setView(layout);
        progressDialog = builder.create();
        // Overrides the builder's setCancelable(true), so back and outside taps cannot close the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // After show(), sizes the dialog window to wrap its content instead of the theme's default
        // width.
        if (progressDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
            layoutParam.copyFrom(progressDialog.getWindow().getAttributes());
            layoutParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
            progressDialog.getWindow().setAttributes(layoutParam);
        }

    }

    /**
     * Host-and-credentials source: IsXs "1" makes loadPlaylistEntry use the host as base URL
     * together with the given username and password.
     */
    @Override
    public void onSubmit(String playlistName, String url, String user, String pass) {
        Playlist response = new Playlist();
        response.setIsXs("1");
        response.setHost(url);
        response.setProfileName(playlistName);
        response.setUsername(user);
        response.setPassword(pass);
        response.setIdDevice();
        savePlaylist(response);
    }

    /**
     * URL-only source: IsXs "0" makes loadPlaylistEntry either download the URL as .m3u or pull
     * username and password out of its query string.
     */
    @Override
    public void onSubmit(String name, String urlEntry) {
        Playlist response = new Playlist();
        response.setIsXs("0");
        response.setHost(urlEntry);
        response.setProfileName(name);
        response.setIdDevice();
        Log.d("send2", response.toString());
        savePlaylist(response);
    }

    /**
     * Single stream: optionally saved as a favorite, then opened straight in the player chosen in
     * settings, without going through a playlist.
     */
    @Override
    public void onSubmit(String urlEntry, String name, Boolean isFavorite) {
        if (isFavorite) {
            final FavoriteDatabase db = new FavoriteDatabase(this);
            SQLiteDatabase dbm = db.getWritableDatabase();
            final ContentValues values = new ContentValues();
            // The stream URL serves as both Streamid and url in the favorite row; photo is left
            // empty.
            values.put("Streamid", urlEntry);
            values.put("name", name);
            values.put("url", urlEntry);
            values.put("photo", "");
            dbm.insert("favorite", null, values);
            dbm.close();
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String selectedPlayer = prefs.getString("selectedPlayer", "");
        // Only an exact match with the exo_player string picks ExoplayerActivity; a missing
        // setting (the "" default) or any other value picks VlcPlayer.
        if (selectedPlayer.equals(getResources().getString(R.string.exo_player))) {
            playerIntent = new Intent(this, ExoplayerActivity.class);
        } else {
            playerIntent = new Intent(this, VlcPlayer.class);
        }
        playerIntent.putExtra("uri", urlEntry);
        playerIntent.putExtra("media_title", name);
        // Marks that playerIntent is ready and waiting to open.
        adPending = true;

        if (interstitialAd != null) {
            Log.i("TAG", "Show Inter after adding single stream.");
            interstitialAd.show(this);
        } else {
            // With no ad loaded, stores tab 0 in the default preferences, closes this screen and
            // starts the player.
            Log.d("TAG", "The interstitial ad 2 wasn't ready yet.");
            if (adPending) {
                prefs.edit().putInt("tab", 0).apply();
                finish();
                startActivity(playerIntent);
            } else {
                ArrayList<String> records = new ArrayList<String>(Arrays.asList((TextUtils.split(prefs.getString("key", ""), "\u201a\u2017\u201a"))));
                String json = records.get(records.size() - 1);
                Gson gson = new Gson();
                Playlist response = gson.fromJson(json, Playlist.class);
                loadPlaylistEntry(response);
            }
        }
    }

    /**
     * Turns a stored Playlist into the state LoadingStreamActivity reads, then starts it. A local
     * file stores its path as baseurl with islocal true. An IsXs "0" URL ending in .m3u is passed
     * as the m3u extra, and any other IsXs "0" URL must carry username and password query
     * parameters. IsXs "1" uses the stored host and credentials, and every case that proceeds sets
     * tab index 1 and finishes this screen.
     */
    public void loadPlaylistEntry(Playlist response) {
        Intent intent = new Intent(this, LoadingStreamActivity.class);
        // getLocal() is a Boolean and can be null, so it is checked before unboxing; local entries
        // get no flags and no isintent extra.
        if (response.getLocal() != null && response.getLocal() == true) {
            ActivityStack.baseUrl = response.getHost();
            tinydb.setIsLocal(true);
            tinydb.putString("baseurl", response.getHost());
        } else {
            if (response.getIsXs().equals("0")) {
                // The test is case-sensitive: a host ending in .M3U takes the query-parameter path
                // instead.
                if (response.getHost().endsWith(".m3u")) {
                    intent.putExtra("m3u", response.getHost());
                } else {
                    String urll = response.getHost();
                    URL url = null;
                    String base = null;
                    try {
                        url = new URL(urll);
                        String port = (url.getPort() > -1) ? ":" + url.getPort() : "";
                        base = url.getProtocol() + "://" + url.getHost() + port;
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // base stays null when the URL is malformed, which leads to the error toast
                    // below.
                    ActivityStack.baseUrl = base;
                    if (ActivityStack.baseUrl != null) {
                        try {
                            HashMap<String, String> map = parseUrlParams(response.getHost());
                            // Both parameters must be present; an empty value counts as present,
                            // since parseUrlParams maps a bare key to the empty text.
                            if (map.get("password") != null && map.get("username") != null) {
                                String password = map.get("password");
                                String username = map.get("username");
                                tinydb.putString("password", password);
                                tinydb.setIsLocal(false);
                                tinydb.putString("username", username);
                                tinydb.putString("baseurl", ActivityStack.baseUrl);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("isintent", false);
                                tinydb.setTabIndex(1);
                                finish();
                                startActivity(intent);
                                // Returns early because flags, extra, tab index and launch are
                                // already done on this path.
                                return;
                            } else {
                                Toast.makeText(this, "Error load file", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        Toast.makeText(this, "Error load file", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            } else {
                // For host-and-credentials entries the host is used as the base URL as it stands,
                // with no path stripping.
                ActivityStack.baseUrl = response.getHost();
                String username = response.getUsername();
                String password = response.getPassword();
                tinydb.putString("password", password);
                tinydb.setIsLocal(false);
                tinydb.putString("username", username);
                tinydb.putString("baseurl", ActivityStack.baseUrl);

            }
            // Reached only by the .m3u and host-and-credentials cases.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isintent", false);
        }
        tinydb.setTabIndex(1);
        finish();
        startActivity(intent);
    }

    /**
     * Opens the system chooser for any openable file. The type is not narrowed, so the .m3u check
     * happens in onActivityResult under request code 2000.
     */
    public void pickM3uFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), 2000);
    }

    public HashMap<String, String> parseUrlParams(String url) throws UnsupportedEncodingException {
        int paramStartIndexOf = url.indexOf("?");
        HashMap<String, String> urlParameters = new HashMap<>();
        if (paramStartIndexOf > -1) {
            String params = url.substring(url.indexOf("?") + 1);
            String[] paramTokens = params.split("&");
            for (String s : paramTokens) {
                String[] keyValuePair = s.split("=");
                // If a key repeats, the later value overwrites the earlier one. A key without a
                // value ("password=" or "password") gets the empty text.
                urlParameters.put(keyValuePair[0], keyValuePair.length > 1 ? URLDecoder.decode(keyValuePair[1], "UTF-8") : "");
            }
        }
        return urlParameters;
    }

    /**
     * Handles the file picker's result: FileUtils.getPath turns the content Uri into a file path,
     * and only paths ending in .m3u are saved as local playlists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent resultData) {
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                Uri uri = null;
                if (resultData != null) {
                    uri = resultData.getData();
                    Log.i("LOG_TAG", "Uri: " + uri);
                    String path = null;
                    try {
                        // An error in the path lookup shows a toast; a null path ends handling
                        // without a message.
                        path = FileUtils.getPath(this, uri);
                    } catch (Exception ex) {
                        Log.e("LOG_TAG", "Error: " + ex);
                        Toast.makeText(this, "Error: " + ex, Toast.LENGTH_SHORT).show();
                    }
                    if (path != null) {
                        File aux = new File(path);
                        String fileName = aux.getAbsolutePath();
                        int dotIndex = fileName.lastIndexOf(".");
                        // No dot gives an empty extension, which the test below rejects; the match
                        // is case-sensitive, so list.M3U is refused.
                        String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
                        if (extension.equals(".m3u")) {
                            Playlist response = new Playlist();
                            response.setHost(path);
                            response.setProfileName(aux.getName());
                            // The local flag makes loadPlaylistEntry store the path as baseurl,
                            // from which LoadingStreamActivity reads the file.
                            response.setLocal(true);
                            savePlaylist(response);
                        } else {
                            Toast.makeText(this, "incorrect file", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * If this screen is the only activity in the top task, back opens MainTabedActivity instead of
     * leaving the app; otherwise back works as usual.
     */
    @Override
    public void onBackPressed() {

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
        if (taskInfo.get(0).numActivities == 1 &&
                taskInfo.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
            Intent intent = new Intent(this, MainTabedActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow, enabled in onCreate, acts like back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Request code 1000 matches the request made by the import button; on grant the picker
        // opens at once.
        if (requestCode == 1000) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("LOG_TAG", "Permission granted!");
                Toast.makeText(this, "Permission granted!", Toast.LENGTH_SHORT).show();
                pickM3uFile();
            } else {
                Log.i("LOG_TAG", "Permission denied!");
                Toast.makeText(this, "Permission denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
