/*
 * Plays one stream through LibVLC, with transport controls, favorites, an optional searchable
 * playlist, aspect choices and swipe gestures. onCreate only wires views and listeners and reads
 * the intent extras. onResume calls setupControls, which runs startPlayback and then binds the
 * seek and transport buttons. startPlayback's event listener shows the spinner while buffering and
 * resumes at 100 percent, when it sizes the output and rebuilds the subtitle menu; on errors it
 * retries. mediaPlayer, media, libVLC and vout are shared fields that each start overwrites, so
 * releasePlayer must run before every new startPlayback. Surface touches feed the gesture
 * detectors and a tap handler that toggles the controls.
 */
package com.lorvolor.player.ViewController;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lorvolor.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.playlist.StreamListAdapter;

import common.ActivityStack;

import app.player.AspectScaleListener;
import app.player.FavoriteDatabase;
import app.player.Preferences;

import app.model.ChannelItem;
import app.model.LiveStream;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.MediaPlayer.ScaleType;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

import app.ads.AddUrlClickListener;
import app.ads.AdLoadCallback;
import app.ads.AdOrExitListener;
import app.ads.AspectRatioListener;
import app.ads.CastClickListener;
import app.ads.DismissDialogListener;
import app.ads.FavoriteToggleListener;
import app.ads.LockToggleListener;
import app.ads.OpenSettingsListener;
import app.ads.OrientationToggleListener;
import app.ads.PlayPauseListener;
import app.ads.SeekBarListener;
import app.ads.SeekForwardListener;
import app.ads.SeekRewindListener;
import app.ads.SubtitleClickListener;

/**
 * Full-screen LibVLC playback activity for the "uri" extra. It can show a playlist taken from
 * ActivityStack.channelList, and swipes adjust brightness (left quarter of the screen) or volume
 * (right quarter). Playback first starts in onResume, not onCreate, and every startPlayback call
 * builds a new LibVLC, MediaPlayer and Media.
 */
public class VlcPlayer extends AppCompatActivity implements
        AudioManager.OnAudioFocusChangeListener, GestureDetector.OnGestureListener {

    public static final String TAG = VlcPlayer.class.getName();
    /**
     * Never assigned in this class. The back button and onBackPressed show it when it is non-null,
     * and otherwise finish the activity or end the process.
     */
    public InterstitialAd adManager;
    public SurfaceView mSurface;
    public SurfaceHolder holder;
    /**
     * Replaced on every startPlayback. It is null before the first onResume and for a moment after
     * a playlist pick, which is why onPause, onDestroy and onResume check it.
     */
    public MediaPlayer mediaPlayer = null;
    public IVLCVout vout;

    /**
     * Stream to play. onCreate sets it from the uri extra and a playlist pick replaces it.
     */
    public Uri mUri;
    public LibVLC libVLC = null;
    /**
     * Set by setupControls once the transport controls are bound; startProgressTimer refreshes
     * nothing until then. Nothing in this class sets it back to false.
     */
    public boolean mediaReady = false;
    /**
     * Playlist index. It starts from the position extra (default 0), each item click updates it,
     * and it is used to scroll the list back to the current stream.
     */
    public int position = 0;

    public Media media;
    public Button brightness_icon, volume_icon;
    public ImageButton lock, subtitle;
    /**
     * Set after the WRITE_SETTINGS dialog has been shown.
     */
    public boolean brightnessPermissionAsked = false;

    /**
     * Video geometry from the most recent onNewVideoLayout: coded size, visible size and sample
     * aspect ratio as numerator over denominator, which the layout math reads.
     */
    public int videoWidth;
    public int videoHeight;
    public int visibleWidth;
    public int visibleHeight;
    public int sarNum;
    public int sarDen;
    public TextView error;
    public GestureDetectorCompat gestureHelper;

    public ProgressBar progress;

    public PopupMenu subtitleMenu;


    /**
     * locked turns off gesture detection and tap toggling on the surface, keeps the lock button
     * visible, and makes onBackPressed return at once. landscape follows the landscape extra.
     */
    public Boolean landscape = false, locked = false;
    public ScaleGestureDetector scaleGestureDetector = null;

    /**
     * Vertical scroll in pixels gathered since the last brightness or volume step. onDown resets
     * it; onScroll acts once its magnitude passes 50 and then zeroes it.
     */
    public Float scroll = 0f;
    /**
     * Failed starts so far. EncounteredError retries while it is below 3. Nothing resets it, so
     * the three retries are shared by every stream played in this activity, later playlist picks
     * included.
     */
    public int retry_count = 0;
    public AudioManager audioManager = null;


    /**
     * Volume level set by swipes, in stream steps. It starts at 0 rather than at the current
     * system volume and moves by 3 within 0 and the stream maximum.
     */
    public int volumeControl = 0;

    public Button size;

    public RelativeLayout blackscreen;
    public LinearLayout backbutton;
    public ImageView delete;
    public RecyclerView recyclerView;
    /**
     * Favorites from FavoriteDatabase.getFavorites, passed to the playlist adapter together with
     * filterlist.
     */
    public ArrayList itemlist;
    public LinearLayoutManager layoutManager;
    public ImageButton fav, switchplayer;
    public FavoriteDatabase favoriteDatabase;
    public ChannelItem favorite;
    public EditText search;
    public LinearLayout listview;
    public ConstraintLayout controller;
    public StreamListAdapter adapter;
    public AppCompatTextView title;
    public ImageButton btnPlay, ffwd, rew;
    /**
     * Mirrors the star icon for the current origin_path. Set in onCreate and again on each
     * playlist pick.
     */
    public Boolean isFavorite = false;
    /**
     * Index into aspectName and resizeValue, from 0 to 3. Index 1, Fit to screen, is the only one
     * for which the buffering, layout, surface and configuration handlers change the scale.
     */
    public int aspectRatio = 0;
    public String[] aspectName = new String[]{
            "Original",
            "Fit to screen",
            "16:9",
            "4:3"
    };
    /**
     * libVLC aspect-ratio string for each aspectName entry, by index. Indices 0, 1 and 2 all give
     * 16:9 and index 3 gives 4:3.
     */
    public String[] resizeValue = new String[]{
            "16:9",
            "16:9",
            "16:9",
            "4:3"
    };

    /**
     * Read by applyScale and by the layout math in onNewVideoLayout. Each new video layout first
     * resets it to best fit and then may switch it to 4:3 or 16:9 from the video's own ratio.
     */
    public ScaleType scaleType = ScaleType.SURFACE_BEST_FIT;
    public SeekBar seekBar;
    public TextView currenttime, end_time;


    /**
     * Both are copies of ActivityStack.channelList made in onCreate. filterlist is the list handed
     * to the adapter.
     */
    public ArrayList<LiveStream> playlist = new ArrayList<>(), filterlist = new ArrayList<>();
    /**
     * controlstatus is true while the controller is shown. mPressed is true for the 2 seconds
     * after a first back press when there is no playlist.
     */
    public boolean controlstatus = true, mPressed = false;
    public Preferences prefs;
    /**
     * Details of the current stream for the favorite star. onCreate fills them from the intent and
     * each playlist pick replaces them.
     */
    public String mediaTitle = "", mediaUrl = "", thumbnail = "", origin_path = "";

    /**
     * startProgressTimer replaces progressHandler with a plain Handler, so the message handling
     * set up here holds only until setupControls first runs.
     */
    public VlcPlayer() {
        progressHandler = new Handler() {
            // Message 1 re-schedules itself every second, message 2 cancels it.
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MESSAGE_TICK: {
                        progressHandler.sendEmptyMessageDelayed(MESSAGE_TICK, 1000);
                        break;
                    }
                    case MESSAGE_STOP: {
                        progressHandler.removeMessages(MESSAGE_TICK);
                        break;
                    }
                }
            }
        };
    }

    public Handler progressHandler;
    private final static int MESSAGE_TICK = 1;
    private final static int MESSAGE_STOP = 2;


    /**
     * Returns true only on API 23+ when WRITE_SETTINGS is already granted. Otherwise it shows a
     * dialog and sets brightnessPermissionAsked. Below API 23 it returns false without asking.
     */
    public final boolean checkWriteSettingsPermission() {
        // Settings.System.canWrite exists only from API 23, so older versions skip both the check
        // and the dialog.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(this)) {
                return true;
            }
            // Alert Dialog
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                    .setTitle("change brightness")
                    .setMessage("Please give the permission to change brightness. \n Thanks")
                    .setPositiveButton("Ok", new OpenSettingsListener(this))
                    .setNegativeButton("Cancel", new DismissDialogListener(this)
                    );
            // The result is false even if the user grants the permission from this dialog, so a
            // caller has to check again later.
            alertBuilder.create().show();
            brightnessPermissionAsked = true;
        }
        return false;
    }


    /**
     * Starts mUri and binds play, seek bar, fast-forward and rewind. It runs on every onResume and
     * after each playlist pick. setOnClickListener and setOnSeekBarChangeListener replace any
     * earlier listener, so repeated calls don't add duplicates.
     */
    public final void setupControls() {

        // This must come first, because the seek bar below reads mediaPlayer, which a playlist
        // pick has just set to null.
        startPlayback(mUri);

        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.requestFocus();
        btnPlay.setOnClickListener(new PlayPauseListener(this));

        seekBar = findViewById(R.id.mediacontroller_progress);
        seekBar.requestFocus();
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Length and time are milliseconds as long, cast to int: curPosition holds the length and
        // pos the time. startProgressTimer at the end zeroes the bar again anyway.
        int curPosition = (int) mediaPlayer.getLength();
        int pos = (int) mediaPlayer.getTime();
        seekBar.setMax(curPosition);
        seekBar.setProgress(pos);

        currenttime = findViewById(R.id.time_current);
        end_time = findViewById(R.id.player_end_time);

        ffwd = findViewById(R.id.ffwd);
        ffwd.requestFocus();
        ffwd.setOnClickListener(new SeekForwardListener(this));

        rew = findViewById(R.id.rew);
        // Focus is requested four times in a row, so whichever focusable control asked last,
        // rewind here, ends up with it.
        rew.requestFocus();
        rew.setOnClickListener(new SeekRewindListener(this));

        // Until this is set, the startProgressTimer runnable refreshes nothing.
        mediaReady = true;

        startProgressTimer();
    }

    /**
     * Sets orientation and layout, binds the controls, reads the intent into the playback and
     * favorite fields, and requests an interstitial ad. It builds the playlist UI when
     * ActivityStack.channelList has entries. Playback starts later, in onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the landscape extra the screen is locked to portrait.
        if (!getIntent().getBooleanExtra("landscape", false)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landscape = false;
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            landscape = true;
        }


        setContentView(R.layout.activity_vlc_player);

        fav = findViewById(R.id.fav);
        error = findViewById(R.id.error);
        listview = findViewById(R.id.listlin);
        size = findViewById(R.id.size);

        blackscreen = (RelativeLayout) findViewById(R.id.blackscreen);
        search = findViewById(R.id.search);
        delete = findViewById(R.id.delete);

        findViewById(R.id.resize).setOnClickListener(new AspectRatioListener(this));
        findViewById(R.id.onoff).setOnClickListener(new AdOrExitListener(this));

        mSurface = findViewById(R.id.surface);

        controller = findViewById(R.id.lin_media_controller);

        volume_icon = (Button) findViewById(R.id.volumeIcon);
        lock =  findViewById(R.id.lockButton);
        lock.setOnClickListener(new LockToggleListener(this));
        subtitle = (ImageButton) findViewById(R.id.subtitle);
        subtitle.setOnClickListener(new SubtitleClickListener(this));
        brightness_icon = (Button) findViewById(R.id.brightnessIcon);

        // When both extras are present the uri extra wins, so origin_path, the key for favorite
        // lookups, equals the stream uri whenever one is given.
        Intent intent = getIntent();
        favoriteDatabase = new FavoriteDatabase(this);
        if (intent.hasExtra("origin")) {
            origin_path = intent.getStringExtra("origin");
        }
        if (intent.hasExtra("uri")) {
            origin_path = intent.getStringExtra("uri");
        }

        // findFavorite returning null means this path is not stored; isFavorite mirrors the star
        // icon shown.
        favorite = favoriteDatabase.findFavorite(origin_path);
        if (favorite != null) {
            fav.setImageDrawable(getResources().getDrawable(R.drawable.favorite));
            isFavorite=true;
        } else {
            fav.setImageDrawable(getResources().getDrawable(R.drawable.unstar));
            isFavorite=false;
        }

        // Without a media_title extra, mediaTitle falls back to New Favorite and the header keeps
        // its layout text.
        if (intent.hasExtra("media_title")) {
            mediaTitle = intent.getStringExtra("media_title");
        } else {
            mediaTitle = "New Favorite";
        }
        // The uri extra is required: Uri.parse on the null that getStringExtra returns when it is
        // missing throws.
        mediaUrl = intent.getStringExtra("uri");

        if (intent.hasExtra("image")) {
            thumbnail = intent.getStringExtra("image");
        }
        fav.setOnClickListener(new FavoriteToggleListener(this));

        mUri = Uri.parse(intent.getStringExtra("uri"));

        title = (AppCompatTextView) findViewById(R.id.header_tv);

        if (intent.hasExtra("media_title")) {
            title.setText(intent.getStringExtra("media_title"));
        }

        progress =  findViewById(R.id.progress);

        ImageButton rotaion = findViewById(R.id.rotaion);


        rotaion.setOnClickListener(new OrientationToggleListener(this));


        // Passes surface touches to this activity's OnGestureListener methods; onScroll among them
        // drives brightness and volume.
        gestureHelper = new GestureDetectorCompat(this, this);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        findViewById(R.id.plus).setOnClickListener(new AddUrlClickListener(this));
        findViewById(R.id.cast).setOnClickListener(new CastClickListener(this));


        prefs = new Preferences(this);

        // The ad unit id comes from a string resource; AdLoadCallback receives this activity.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.ads_api_inter), adRequest, new AdLoadCallback(this));

        Intent i = getIntent();
        Log.d("initData", i.getStringExtra("uri"));

        // mUri is parsed again from the same extra, giving the same value as above. position
        // defaults to 0 when there is no extra.
        mUri = Uri.parse(i.getStringExtra("uri"));
        position = i.getIntExtra("position", 0);


        // Starts the 8-second countdown that hides the controls unless a tap restarts it.
        scheduleAutoHide();

        // A second FavoriteDatabase, local to this method, supplies the favorites for the adapter.
        // The field instance serves the favorite lookups.
        FavoriteDatabase favoriteDatabase = new FavoriteDatabase(this);
        itemlist = favoriteDatabase.getFavorites();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        backbutton = (LinearLayout) findViewById(R.id.back_button);
        // With a playlist, this reopens the list at the current item, hides the controls and stops
        // the stream. Without one, it shows the interstitial if it is loaded. Otherwise it ends
        // the process for isintent launches, or clears channelList and finishes.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList streams = ActivityStack.channelList;

                if(streams!=null && streams.size()>0){
                    layoutManager.scrollToPosition(position);
                    listview.setVisibility(View.VISIBLE);
                    hideControls();
                    progress.setVisibility(View.GONE);
                    backbutton.setVisibility(View.GONE);
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }
                else{
                    if (getIntent().getBooleanExtra("isintent",false)) {
                        if (adManager != null) {
                            adManager.show(VlcPlayer.this);
                        }
                        else{
                            // Reached only for isintent launches with no ad: the whole process
                            // ends, not just this activity.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                    else
                    if (adManager != null) {
                        adManager.show(VlcPlayer.this);
                    }
                    else {
                        if (streams != null) {
                            streams.clear();
                        }
                        finish();
                    }
                }
            }
        });

        switchplayer = (ImageButton) findViewById(R.id.switchplayer);

        // The dialog is created once and reused. Each click sets its content view again, so its
        // radio group, buttons and listeners are new on every showing.
        final Dialog dialog = new Dialog(this);

        switchplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setContentView(R.layout.dialog_layout);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);
                RadioGroup radio = (RadioGroup) dialog.findViewById(R.id.rg_radio);
                dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                Button save_changes = (Button) dialog.findViewById(R.id.bt_save_changes);

                // The first radio child stands for ExoPlayer and the second for this player. Any
                // stored value other than the exo_player string checks the second.
                final String selected_player = prefs.getString("selectedPlayer");
                if (selected_player.equals(getResources().getString(R.string.exo_player))) {

                    ((RadioButton) radio.getChildAt(0)).setChecked(true);
                    ((RadioButton) radio.getChildAt(1)).setChecked(false);

                } else {

                    ((RadioButton) radio.getChildAt(0)).setChecked(false);
                    ((RadioButton) radio.getChildAt(1)).setChecked(true);
                }

                save_changes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The checked button's label is saved as the preference, so the switch
                        // test below depends on that label matching the exo_player string.
                        int selectedId = radio.getCheckedRadioButtonId();

                        final RadioButton radioButton = (RadioButton) dialog.findViewById(selectedId);

                        prefs.putString("selectedPlayer", radioButton.getText().toString());

                        // The other activity is started only when ExoPlayer is newly chosen. Only
                        // String, Integer and Boolean extras are copied; extras of other types are
                        // dropped.
                        if (!selected_player.equals(radioButton.getText().toString()) && radioButton.getText().toString().equals(getResources().getString(R.string.exo_player))) {

                            Intent i = new Intent(VlcPlayer.this, ExoplayerActivity.class);

                            Bundle extras = getIntent().getExtras();
                            if (extras != null) {
                                for (String key : extras.keySet()) {
                                    if (extras.get(key) instanceof String) {
                                        i.putExtra(key, extras.getString(key));
                                    }
                                    if (extras.get(key) instanceof Integer) {
                                        i.putExtra(key, extras.getInt(key));
                                    }
                                    if (extras.get(key) instanceof Boolean) {
                                        i.putExtra(key, extras.getBoolean(key));
                                    }
                                }
                            }
                            // The current orientation goes along as the landscape extra, which the
                            // other player can read just as onCreate here does.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                i.putExtra("landscape", true);
                            }
                            Toast.makeText(VlcPlayer.this, "Exoplayer", Toast.LENGTH_SHORT).show();
                            // This activity finishes before the other one starts, so going back
                            // from the other player does not return here.
                            finish();
                            startActivity(i);
                        }

                        dialog.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


        // The layout manager is kept in a field because the back button, the list toggle and
        // onBackPressed scroll it to position.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        ArrayList streams = ActivityStack.channelList;

        // The playlist UI is built only for a non-empty ActivityStack.channelList; otherwise the list
        // toggle is hidden.
        if(streams!=null && streams.size()>0) {
            playlist.addAll(ActivityStack.channelList);
            filterlist.addAll(ActivityStack.channelList);
            // The adapter filters filterlist. Item clicks report an index into
            // adapter.filteredList.
            adapter = new StreamListAdapter(itemlist, filterlist, VlcPlayer.this, new StreamListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // After a search this index points into the filtered list and can differ from
                    // the item's index in playlist.
                    VlcPlayer.this.position = position;

                    LiveStream live = adapter.filteredList.get(position);
                    String url = live.streamUrl;

                    // Items with a streamUrl play it directly. Items without one get a URL built
                    // from the stored baseurl, username and password, and ActivityStack.baseUrl is
                    // refreshed on the way.
                    if (url != null) {

                        mUri = Uri.parse(url);
                    } else {
                        ActivityStack.baseUrl = prefs.getString("baseurl");

                        String username = prefs.getString("username");
                        String password = prefs.getString("password");

                        // With baseurl B, user U, password P, stream id 42 and extension mkv, a
                        // movie gives B/movie/U/P/42.mkv and any other type gives B/U/P/42.
                        if (live.getStreamType().equals("movie")) {

                            url = ActivityStack.baseUrl + "/" + live.getStreamType() + "/" + username + "/" + password + "/" + live.getStreamId() + "." + live.getContainerExtension();
                        } else {

                            url = ActivityStack.baseUrl + "/" + username + "/" + password + "/" + live.getStreamId();
                        }
                        mUri = Uri.parse(url);


                        Log.d("tinydb", String.valueOf(live.getStreamId()));
                    }


                    // The old player, media and LibVLC are released and the fields nulled here,
                    // because setupControls below creates new ones.
                    releasePlayer();
                    mediaPlayer = null;
                    vout = null;

                    media = null;

                    title.setText(live.getName());
                    mediaTitle = live.getName();
                    mediaUrl = mUri.toString();
                    thumbnail = live.getStreamIcon();
                    origin_path = mUri.toString();
                    // The star is looked up again, keyed by the new stream's URL.
                    favorite = favoriteDatabase.findFavorite(origin_path);
                    if (favorite != null) {

                        fav.setImageDrawable(getResources().getDrawable(R.drawable.favorite));
                        isFavorite = true;

                    } else {

                        fav.setImageDrawable(getResources().getDrawable(R.drawable.unstar));
                        isFavorite = false;
                    }

                    // The list closes and the back button appears; the 100-percent buffering event
                    // hides the back button again.
                    listview.setVisibility(View.GONE);
                    backbutton.setVisibility(View.VISIBLE);
                    // Paints the surface black so the previous stream's last frame is not left on
                    // screen while the new one buffers; a surface that can't be locked gives no canvas.
                    Canvas canvas = mSurface.getHolder().lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(getResources().getColor(R.color.black));
                        mSurface.getHolder().unlockCanvasAndPost(canvas);
                    }

                    // This restarts the whole chain for the new mUri: a new LibVLC, player, media,
                    // seek bar binding and progress timer.
                    setupControls();
                }
            });

            recyclerView.setAdapter(adapter);
            // Opens the list on the item given by the position extra.
            layoutManager.scrollToPosition(position);

            //Text changed listener on the search bar

            search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (i == EditorInfo.IME_ACTION_SEARCH) {

                        // Filtering runs on the IME search action and on every text change, each
                        // time through a new ListFilter over the adapter's data.
                        adapter.new ListFilter().filter(search.getText().toString());
                        return true;
                    }
                    return false;
                }
            });

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count_, int count) {

                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int count_, int count) {

                    adapter.new ListFilter().filter(search.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


            //Click listener on the clear button

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires the TextWatcher, which already filters on the empty text; the
                    // next line filters on the empty string once more.
                    search.setText("");
                    adapter.new ListFilter().filter("");
                }
            });
        }
        else{
            // With no channel list, the toggle that opens the playlist panel is hidden.
            findViewById(R.id.list).setVisibility(View.GONE);
        }



        // Registered even when the toggle is hidden. Opening the panel scrolls to the current item
        // and hides the controls; closing it leaves playback as it is.
        findViewById(R.id.list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listview.getVisibility() == View.VISIBLE) {
                    listview.setVisibility(View.GONE);

                } else {
                    layoutManager.scrollToPosition(position);
                    listview.setVisibility(View.VISIBLE);
                    hideControls();
                }
            }
        });
    }


    /**
     * Builds a LibVLC from the options below, a MediaPlayer with its event listener and the Media
     * for videoPath, attaches the surface and starts playing. Last it installs the surface touch
     * handler. The fields are overwritten without any check, so callers release the previous
     * player first, as onResume, the playlist click and the error retry do.
     */
    public final void startPlayback(Uri videoPath) {
        Log.d("uriiiiiii",videoPath.toString());
        // The error text is hidden and the spinner shown until a Buffering event reports 100
        // percent.
        error.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        // These options apply to the whole LibVLC instance. The colon-prefixed options added to
        // the Media further down apply to that item only.
        ArrayList<String> aOptions = new ArrayList<>();
        aOptions.add("--aout=opensles");
        aOptions.add("--audio-time-stretch");
        aOptions.add("--aout=none");
        aOptions.add("--no-sub-autodetect-file");
        aOptions.add("--swscale-mode=0");
        aOptions.add("--network-caching=4000");
        aOptions.add("--no-drop-late-frames");
        aOptions.add("--no-skip-frames");
        aOptions.add("--aout=alsa");
        aOptions.add("--avcodec-skip-frame");
        aOptions.add("--avcodec-hw=any");
        aOptions.add("--sub-track=0");
        aOptions.add("-vvv");

        libVLC = new LibVLC(this, aOptions);

        holder = mSurface.getHolder();
        holder.setKeepScreenOn(true);
        holder.addCallback(new SurfaceCallback());

        mediaPlayer = new MediaPlayer(libVLC);
        // Kept final so the error retry can restart the same stream.
        final Uri uri = videoPath;
        mediaPlayer.setEventListener(new MediaPlayer.EventListener() {


            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type) {
                    case MediaPlayer.Event.Buffering:
                        // A Buffering event while playing pauses and shows the spinner. Play
                        // resumes only from the branch below, once buffering reports 100 percent.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            progress.setVisibility(View.VISIBLE);
                            blackscreen.setVisibility(View.GONE);
                        }
                        // getBuffering is a percentage. At 100 the branch sizes the video output
                        // to the window, applies the chosen aspect, rebuilds the subtitle menu and
                        // resumes playback.
                        if (event.getBuffering() >= 100.0) {

                            progress.setVisibility(View.GONE);
                            backbutton.setVisibility(View.GONE);
                            Log.i(TAG, "onEvent: buffer success...");
                            progressHandler.sendEmptyMessageDelayed(5, 500);
                            progressHandler.sendEmptyMessageDelayed(3, 5000);
                            progressHandler.sendEmptyMessageDelayed(5, 500);
                            progressHandler.sendEmptyMessageDelayed(3, 5000);

                            int screenWidth = getWindow().getDecorView().getWidth();
                            int screenHeight = getWindow().getDecorView().getHeight();

                            mediaPlayer.getVLCVout().setWindowSize(screenWidth, screenHeight);

                            mediaPlayer.setAspectRatio(resizeValue[aspectRatio]);

                            // Fit to screen makes the surface fill its parent and lets applyScale
                            // pick the factor. Every other choice sets scale 0, which lets libVLC
                            // fit the video to the window.
                            if (aspectRatio == 1) {
                                scaleType = ScaleType.SURFACE_FIT_SCREEN;
                                ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

                                mSurface.setLayoutParams(lp);
                                applyScale(screenWidth, screenHeight);

                            } else {

                                mediaPlayer.setScale(0f);

                            }
                            MediaPlayer.TrackDescription[] spuTrackDescriptions =
                                    mediaPlayer.getSpuTracks();

                            // When there are no track descriptions the menu is left as it was.
                            if (spuTrackDescriptions != null) {
                                if (subtitleMenu == null) {
                                    subtitleMenu = new PopupMenu(VlcPlayer.this, subtitle);
                                } else {
                                    // The menu is reused across restarts, so the old stream's
                                    // entries are cleared before the new ones are added.
                                    subtitleMenu.getMenu().clear();
                                }
                                for (int x = 0; x < spuTrackDescriptions.length; x++) {

                                    subtitleMenu.getMenu().add(spuTrackDescriptions[x].name);
                                }
                                // Items are added in array order, so each menu item's position
                                // matches its index in the array the listener receives.
                                subtitleMenu.setOnMenuItemClickListener(new SubtitleMenuListener(VlcPlayer.this, spuTrackDescriptions));
                            }

                            mediaPlayer.play();

                        }
                        break;

                    case MediaPlayer.Event.Playing:

                        blackscreen.setVisibility(View.GONE);
                        Log.i(TAG, "onEvent: playing...");
                        break;

                    case MediaPlayer.Event.EncounteredError:
                        Log.i(TAG, "onEvent: error...");
                        // Up to three retries, each releasing this player and calling
                        // startPlayback again with the same uri. The error counts 0, 1 and 2 retry
                        // and show Play error 1, 2 and 3; the next error stops the player and
                        // shows the error text.
                        if (retry_count < 3) {
                            releasePlayer();
                            retry_count += 1;
                            Toast.makeText(VlcPlayer.this, "Play error！" + retry_count, Toast.LENGTH_LONG).show();
                            startPlayback(uri);
                        } else {
                            mediaPlayer.stop();
                            progress.setVisibility(View.GONE);
                            error.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        // Per-item options follow: this item's network cache is 5000 ms, while the instance-wide
        // option above says 4000.
        media = new Media(libVLC, uri);
        media.setHWDecoderEnabled(true, true);

        media.addOption(":network-caching=5000");
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        media.addOption(":codec=all");
        media.setHWDecoderEnabled(true, true);

        mediaPlayer.setMedia(media);


        // AspectScaleListener is given this particular player, so the pinch detector is rebuilt
        // for every new MediaPlayer.
        scaleGestureDetector = new ScaleGestureDetector(this, new AspectScaleListener(mediaPlayer));


        vout = mediaPlayer.getVLCVout();
        vout.setVideoView(mSurface);
        // libVLC reports each change in video geometry here. The callback stores the new values
        // and sizes mSurface so the visible picture fits the window according to scaleType.
        vout.attachViews(new IVLCVout.OnNewVideoLayoutListener() {
            @Override
            public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
                videoWidth = width;
                videoHeight = height;
                VlcPlayer.this.visibleWidth = visibleWidth;
                VlcPlayer.this.visibleHeight = visibleHeight;
                VlcPlayer.this.sarNum = sarNum;
                VlcPlayer.this.sarDen = sarDen;

                VlcPlayer.this.scaleType = ScaleType.SURFACE_BEST_FIT;
                int sw = getWindow().getDecorView().getWidth();
                int sh = getWindow().getDecorView().getHeight();

                // A zero decor width or height leaves the surface as it is.
                if (sw * sh == 0) {
                    Log.e("com.lorvolor.player", "Invalid surface size");
                    return;
                }
                vout.setWindowSize(sw, sh);
                ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
                // While the video size is still unknown, the surface fills its parent. applyScale,
                // with the best-fit type just set, then clears the aspect ratio and the scale.
                if (videoWidth * videoHeight == 0) {


                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mSurface.setLayoutParams(lp);
                    applyScale(sw, sh);
                    return;
                }

                // While the surface is still MATCH_PARENT in both dimensions, the chosen aspect
                // string is reapplied with scale 1.0 for Fit to screen and 0 (fit) for the rest.
                if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {

                    mediaPlayer.setAspectRatio(resizeValue[aspectRatio]);

                    if (aspectRatio == 1) {
                        mediaPlayer.setScale(1.0f);
                    } else {
                        mediaPlayer.setScale(0f);
                    }
                }

                // store video size
                double dw = sw, dh = sh;
                final boolean isPortrait = VlcPlayer.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

                // Width and height swap when the decor's longer side disagrees with the reported
                // orientation: a 1080 by 1920 decor reported as landscape becomes 1920 by 1080.
                if (sw > sh && isPortrait || sw < sh && !isPortrait) {
                    dw = sh;
                    dh = sw;
                }

                // calculate aspect ratio
                double ar, vw;
                // vw is the visible width corrected by the sample aspect ratio. A visible width of
                // 720 with SAR 4:3 gives 960, and with a visible height of 540 ar becomes 960 /
                // 540, about 1.78.
                if (sarDen == sarNum) {
                    vw = VlcPlayer.this.visibleWidth;
                } else {
                    vw = VlcPlayer.this.visibleWidth * (double) sarNum / sarDen;
                }
                ar = vw / VlcPlayer.this.visibleHeight;

                // calculate display aspect ratio
                double dar = dw / dh;

                // Ratios strictly between 1.3 and 1.4 switch to 4:3 and those between 1.7 and 1.8
                // to 16:9; all others stay best fit.
                if (ar > 1.3 && ar < 1.4) {
                    scaleType = ScaleType.SURFACE_4_3;
                } else if (ar > 1.7 && ar < 1.8) {
                    scaleType = ScaleType.SURFACE_16_9;
                }

                switch (scaleType) {

                    case SURFACE_BEST_FIT:

                        // Best fit keeps the whole picture: a 1920 by 1080 display (dar 1.78) with
                        // ar 1.33 takes the else branch, so dw = 1080 * 1.33 = 1440 and dh stays
                        // 1080.
                        if (dar < ar)
                            dh = dw / ar;
                        else
                            dw = dh * ar;

                        break;

                    case SURFACE_FIT_SCREEN:


                        if (dar >= ar)
                            dh = dw / ar;
                        else
                            dw = dh * ar;
                        break;
                    case SURFACE_16_9:

                        ar = 16.0 / 9.0;
                        if (dar < ar)
                            dh = dw / ar;
                        else
                            dw = dh * ar;
                        break;
                    case SURFACE_4_3:

                        ar = 4.0 / 3.0;
                        if (dar < ar)
                            dh = dw / ar;
                        else
                            dw = dh * ar;
                        break;
                    case SURFACE_ORIGINAL:
                        dh = VlcPlayer.this.visibleHeight;
                        dw = vw;
                        break;
                    default:
                        break;
                }

                // Scaling from visible to coded size pushes the cropped border outside the window.
                // For example, with dh 1080, coded height 1088 and visible height 1080, lp.height
                // becomes 1088.
                lp.width = (int) Math.ceil(dw * videoWidth / VlcPlayer.this.visibleWidth);
                lp.height = (int) Math.ceil(dh * videoHeight / VlcPlayer.this.visibleHeight);
                mSurface.setLayoutParams(lp);
                mSurface.invalidate();
            }
        });

        // Once libVLC's surfaces exist, the window size is set and the aspect choice applied. Fit
        // to screen gets a fixed scale of 1.2 here instead of going through applyScale.
        vout.addCallback(new IVLCVout.Callback() {
            @Override
            public void onSurfacesCreated(IVLCVout ivlcVout) {

                int screenWidth = getWindow().getDecorView().getWidth();
                int screenHeight = getWindow().getDecorView().getHeight();

                // A zero decor size means no layout has happened yet, so nothing is applied.
                if (screenWidth * screenHeight == 0) {
                    Log.e(TAG, "Invalid surface size");
                    return;
                }
                mediaPlayer.getVLCVout().setWindowSize(screenWidth, screenHeight);

                mediaPlayer.setAspectRatio(resizeValue[aspectRatio]);

                if (aspectRatio == 1) {
                    mediaPlayer.setScale(1.2f);
                } else {
                    mediaPlayer.setScale(0f);
                }
            }

            @Override
            public void onSurfacesDestroyed(IVLCVout ivlcVout) {

            }
        });
        // From here the Buffering events above take over: they pause, show the spinner, and resume
        // at 100 percent.
        mediaPlayer.play();

        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // While locked, no gestures reach the detectors, but taps still restart the
                // auto-hide countdown below.
                if (!locked) {
                    gestureHelper.onTouchEvent(event);
                    scaleGestureDetector.onTouchEvent(event);
                }
                switch (event.getAction()) {


                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        // Returning true for ACTION_DOWN keeps the move and up events of this
                        // touch coming to this listener.
                        return true;
                    }

                    case MotionEvent.ACTION_UP: {
                        brightness_icon.setVisibility(View.GONE);
                        volume_icon.setVisibility(View.GONE);

                        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
                        touchUpX = event.getX();
                        touchUpY = event.getY();

                        float deltaX = Math.abs(touchDownX - touchUpX);
                        float deltaY = Math.abs(touchDownY - touchUpY);
                        // A tap is a press and release less than 200 px apart on each axis: a 150
                        // px horizontal drag still counts, a 250 px one does not.
                        boolean isClick = !(deltaX > 200 || deltaY > 200);

                        // An unlocked tap hides visible controls, or shows them again and restarts
                        // the progress timer if the playlist panel is closed. Every tap, even when
                        // locked, restarts the 8-second countdown.
                        if (isClick) {
                            if (!locked) {
                                if (controlstatus) {
                                    hideControls();
                                    controlstatus = false;
                                } else if (listview.getVisibility() != View.VISIBLE) {
                                    controller.setVisibility(View.VISIBLE);
                                    controlstatus = true;
                                    lock.setVisibility(View.VISIBLE);


                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                                    controlstatus = true;
                                    startProgressTimer();
                                }
                            }
                            scheduleAutoHide();
                        }

                        return true;
                    }


                }


                // Other actions, moves among them, return false; the detectors above have already
                // seen them.
                return false;
            }
        });
    }

    public float touchDownX = 0, touchUpX = 0, touchDownY = 0, touchUpY = 0;

    /**
     * Applies scaleType to the player through setAspectRatio and setScale. Only the fit-screen and
     * fill cases use the screen size, and they do nothing while there is no current video track.
     */
    public final void applyScale(int screenWidth, int screenHeight) {
        switch (scaleType) {

            case SURFACE_BEST_FIT:
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(0);
                break;

            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL:

                IMedia.VideoTrack vtrack = mediaPlayer.getCurrentVideoTrack();
                if (vtrack == null)
                    return;
                // Tracks rotated a quarter turn, LeftBottom or RightTop, have their width and
                // height swapped.
                final boolean videoSwapped = vtrack.orientation ==
                        IMedia.VideoTrack.Orientation.LeftBottom || vtrack.orientation ==
                        IMedia.VideoTrack.Orientation.RightTop;
                if (scaleType == ScaleType.SURFACE_FIT_SCREEN) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;

                    if (videoSwapped) {
                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }
                    // The track's width is corrected by its SAR using integer division. A 1280 by
                    // 720 track at SAR 1:1 on a 1080 by 2340 portrait screen has ar 1.78 against
                    // dar 0.46, so scale = 2340 / 720 = 3.25: the height fills and the width is
                    // cropped.
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = videoW / (float) videoH;
                    float dar = screenWidth / (float) screenHeight;

                    float scale;
                    if (dar >= ar)
                        scale = screenWidth / (float) videoW;
                    else
                        scale = screenHeight / (float) videoH;
                    mediaPlayer.setScale(scale);
                    mediaPlayer.setAspectRatio(null);
                } else {
                    mediaPlayer.setScale(0);
                    // Fill stretches by forcing the screen's own ratio, for example 1080:2340,
                    // with the sides swapped for rotated tracks.
                    mediaPlayer.setAspectRatio(!videoSwapped ? "" + screenWidth + ":"
                            + screenHeight : "" + screenHeight + ":" + screenWidth);
                }
                break;

            case SURFACE_16_9:
                mediaPlayer.setAspectRatio("16:9");
                mediaPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mediaPlayer.setAspectRatio("4:3");
                mediaPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                mediaPlayer.setAspectRatio(null);
                mediaPlayer.setScale(1);
                break;
        }
    }

    /**
     * Hides the controller, marks the controls hidden and turns on the window's full-screen flag.
     * The lock button stays visible while locked.
     */
    public final void hideControls() {
        controller.setVisibility(View.GONE);
        controlstatus = false;
        if (!locked)
            lock.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Focus is requested in onResume and abandoned in onDestroy, but focus changes are not acted
     * on.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {

    }


    /**
     * Applies the aspect choice again, sets the surface's layout params and the vout window to the
     * full display size, and hides the system bars. It needs mediaPlayer and vout to exist, which
     * is true once onResume has run.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mediaPlayer.setAspectRatio(resizeValue[aspectRatio]);

        if (aspectRatio == 1) {
            mediaPlayer.setScale(1.2f);
        } else {
            mediaPlayer.setScale(0f);
        }
        // DisplayMetrics gives the display size in the new orientation; both the surface params
        // and the vout window take it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        lp.width = metrics.widthPixels;
        lp.height = metrics.heightPixels;
        vout.setWindowSize(metrics.widthPixels, metrics.heightPixels);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // releasePlayer also needs vout, media and libVLC, which are non-null whenever mediaPlayer
        // is set, because startPlayback creates them together.
        if (mediaPlayer != null)
            releasePlayer();
        if (audioManager != null)
            audioManager.abandonAudioFocus(this);
    }

    /**
     * Stops the player, takes its output off the surface and releases it with its media and its
     * LibVLC, before a new startPlayback or when the screen goes.
     */
    public final void releasePlayer() {
        // The order is stop, detach the surface, drop the listener, then release the player, the
        // media and LibVLC. The fields keep pointing at the released objects unless the caller
        // sets them to null.
        mediaPlayer.stop();
        vout.detachViews();
        // Without the listener, later events from this player no longer reach handler code that
        // reads the shared fields, which may already hold the next player.
        mediaPlayer.setEventListener(null);
        mediaPlayer.release();
        media.release();
        libVLC.release();
    }


    /**
     * Zeroes the seek bar, then starts a Runnable on a new Handler. The loop stops at the first
     * tick where the player is not playing, buffering for example, and restarts only when this
     * method is called again from setupControls or a tap that shows the controls.
     */
    public final void startProgressTimer() {
        seekBar.setProgress(0);
        seekBar.setMax(0);

        if (mediaPlayer != null && mediaReady) {
            if (mediaPlayer.isPlaying()) {
                seekBar.setMax((int) mediaPlayer.getLength());
            }
        }

        progressHandler = new Handler();
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                // Refresh the seek bar and time labels every second while playing.
                if (mediaPlayer != null && mediaReady)
                    if (mediaPlayer.isPlaying()) {
                        // Hours, minutes within the hour and seconds within the minute, joined by
                        // dots: 3725000 ms gives 01.02.05.
                        final String endTimeString = String.format("%02d.%02d.%02d", TimeUnit.MILLISECONDS.toHours(mediaPlayer.getLength()),
                                TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getLength()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mediaPlayer.getLength())),
                                TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getLength()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getLength())));
                        final String currenttimString = String.format("%02d.%02d.%02d", TimeUnit.MILLISECONDS.toHours(mediaPlayer.getTime()),
                                TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getTime()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mediaPlayer.getTime())),
                                TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getTime()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaPlayer.getTime())));
                        seekBar.setMax(0);
                        seekBar.setMax((int) mediaPlayer.getLength());
                        seekBar.setProgress((int) mediaPlayer.getTime());
                        currenttime.setText(currenttimString);
                        end_time.setText(endTimeString);
                        progressHandler.postDelayed(this, 1000);
                    }
            }
        });
    }

    /**
     * Brightness level from 0 to 30 set by swipes. 0 also stands for untouched, so onResume
     * applies only non-zero levels again.
     */
    public int brightnessLevel = 0;

    public final void setBrightness(int value) {
        try {
            // A window's own brightness needs no WRITE_SETTINGS permission.
            WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
            // Maps the level to a fraction of full brightness for this window only: level 15 gives
            // 0.5 and 30 gives 1.0.
            layoutpars.screenBrightness = value / (float) 30;
            // Set custom brightness value
            getWindow().setAttributes(layoutpars);
        } catch (Exception xx) {
            Log.i("ringtoon", xx.toString());
        }
    }

    /**
     * Created at construction; it runs the auto-hide countdown.
     */
    public final Handler handler = new Handler();
    public Runnable task;
    public int hideCountdown = 8;
    /**
     * While true, the countdown ends without hiding anything.
     */
    public Boolean keepControls = false;

    /**
     * Counts hideCountdown down from 8 once per second and hides the controls when it reaches 0,
     * unless keepControls is set. Each call resets hideCountdown to 8, which postpones the hide.
     */
    public final void scheduleAutoHide() {
        hideCountdown = 8;
        // Drops the earlier countdown, so only one runs.
        handler.removeCallbacks(task);
        task = new Runnable() {
            @Override
            public void run() {
                // The first run happens at once, then one run per second. Counts 8 down to 1 take
                // eight runs and the ninth sees 0, so the controls hide about 8 seconds after the
                // last call.
                if (hideCountdown < 1) {
                    if (!keepControls) {
                        // If the controls are already hidden nothing happens. locked only decides
                        // whether the lock button stays visible.
                        if (controlstatus) {
                            if (!locked) {
                                lock.setVisibility(View.GONE);
                            } else {
                                lock.setVisibility(View.VISIBLE);
                            }
                            controlstatus = false;
                            hideControls();
                        }
                    }
                    return;
                }
                --hideCountdown;
                handler.postAtTime(task, SystemClock.uptimeMillis() + 1000);
            }
        };
        task.run();
    }

    /**
     * Back does nothing while locked. With a playlist it opens or closes the list panel. Without
     * one, a first press arms a 2-second window and a second press within it leaves.
     */
    @Override
    public final void onBackPressed() {
        if (locked){
            return;
        }

        ArrayList streams = ActivityStack.channelList;

        if (streams != null && streams.size() !=0) {
            if (listview.getVisibility() == View.GONE) {

                //using handler, executing a task in a delay of 10 millisecond.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                layoutManager.scrollToPosition(position);
                                listview.setVisibility(View.VISIBLE);
                            }
                        }, 10);

                // Unlike the on-screen back button, this opens the list without stopping the
                // stream.
                listview.setVisibility(View.VISIBLE);
                hideControls();
            }
            else if (listview.getVisibility() == View.VISIBLE) {

                listview.setVisibility(View.GONE);
                return;
            }
        } else {
            if (this.mPressed) {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks lists up to ten tasks, newest first, and the first entry is
                // checked as this task.
                List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);

                // A task holding only this activity exits the same way as the else branch, except
                // that the player is not stopped first. In both branches the isintent and other
                // paths do the same thing: show the ad if loaded, or clear channelList and finish.
                if (list.get(0).numActivities == 1 && list.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                    if (getIntent().getBooleanExtra("isintent",false)) {
                        if (adManager != null) {
                            adManager.show(this);
                        }
                        else {
                            if (streams != null) {
                                streams.clear();
                            }
                            finish();
                        }

                    }
                    else if (adManager != null) {
                        adManager.show(this);
                    }
                    else {
                        if (streams != null) {
                            streams.clear();
                        }
                        finish();
                    }

                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }

                    if (getIntent().getBooleanExtra("isintent",false)) {
                        if (adManager != null) {
                            adManager.show(this);
                        }
                        else {
                            if (streams != null) {
                                streams.clear();
                            }
                            finish();
                        }

                    }
                    else if (adManager != null) {
                        adManager.show(this);
                    }
                    else {
                        if (streams != null) {
                            streams.clear();
                        }
                        finish();
                    }

                }

            } else {
                // First press: the flag is armed and cleared 2 seconds later.
                this.mPressed = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPressed = false;
                    }
                }, 2000L);
            }
        }
    }

    @Override
    public final void onPause() {
        // Pauses only. onResume then releases the player and builds a new one from the start of
        // mUri.
        super.onPause();
        if (this.mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Only request code 1 is handled, with a toast. A cancelled request, which leaves the arrays
     * empty, gets the denied message.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    Toast.makeText(this, "Permission granted! Please click on pick a file once again.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(this, "Permission denied to read your External storage :(", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }


    /**
     * Releasing before setupControls keeps a single LibVLC instance alive at a time. The
     * AudioManager is fetched once and kept; focus is requested on every resume and abandoned only
     * in onDestroy.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.mediaPlayer != null) {
            releasePlayer();
        }
        setupControls();

        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(VlcPlayer.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        int brightness_temp = brightnessLevel;

        // A level of 0 means no swipe has set one yet, so the window keeps its default brightness.
        if (brightness_temp != 0) {

            setBrightness(brightness_temp);
        }
    }

    /**
     * Each new gesture starts with no scroll gathered.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        scroll = 0f;
        return false;
    }

    /**
     * Flings, long presses, show-press and single taps are not acted on; the surface's touch
     * listener handles taps itself.
     */
    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {

        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {

        return false;
    }

    /**
     * distanceY is the previous y minus the current y, so an upward drag is positive and raises
     * the level. Only mostly vertical drags in the outer quarters act, one step each time more
     * than 50 px have been gathered.
     */
    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        scroll = scroll + distanceY;

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        int left = 0;
        int top = 0;

        Log.d("BRIGHTNESS11", "" + width);
        Log.d("BRIGHTNESS*******", 0 + "");
        Log.d("BRIGHTNESS11", "" + (motionEvent.getX() < left));
        Log.d("BRIGHTNESS22", "" + (motionEvent.getX() < left || motionEvent.getY() < top || motionEvent.getX() > width + left || motionEvent.getY() > height + top));
        // Events outside the whole display are ignored, with left and top fixed at 0.
        if (motionEvent.getX() < left || motionEvent.getY() < top || motionEvent.getX() > width + left || motionEvent.getY() > height + 0) {
            return false;
        }
        Log.d("BRIGHTNESS33", motionEvent.getX() + "******" + width / 2);
        if (Math.abs(distanceX) < Math.abs(distanceY)) {

            if (Math.abs(scroll) > 50) {

                Log.d("BRIGHTNESS", (motionEvent.getX() + "******" + width / 2));
                // On a 1080 px wide display the left zone is x below 270 and the right zone x
                // above 810. A drag in the middle half returns false and keeps its gathered
                // scroll.
                if (motionEvent.getX() < width / 4) {
                    brightness_icon.setVisibility(View.VISIBLE);
                    volume_icon.setVisibility(View.GONE);
                    boolean add = distanceY > 0;
                    int brightnessvalue = add ? brightnessLevel + 3 : brightnessLevel - 3;
                    // A step that would leave 0 to 30 is dropped: from 28, +3 would give 31, so
                    // the level stays 28 and is still reapplied.
                    if (brightnessvalue >= 0 && brightnessvalue <= 30)
                        brightnessLevel = brightnessvalue;


                    brightness_icon.setText(brightnessLevel + "");
                    setBrightness(brightnessLevel);
                } else if (motionEvent.getX() > (width) / 4 * 3) {
                    brightness_icon.setVisibility(View.GONE);
                    volume_icon.setVisibility(View.VISIBLE);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    boolean add = distanceY > 0;
                    int volume = add ? volumeControl + 3 : volumeControl - 3;
                    // Same rule against the stream maximum: with a maximum of 15, going up from 12
                    // gives 15 and going up from 15 stays 15.
                    if (volume >= 0 && volume <= maxVolume)
                        volumeControl = volume;


                    volume_icon.setText(volumeControl + "");


                    // Flag 0 shows no system volume panel; volume_icon displays the level instead.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeControl, 0);

                } else {
                    return false;
                }
                scroll = 0.0f;
            }
        }
        // True also for drags that are mostly horizontal or have not yet passed the 50 px
        // threshold.
        return true;

    }


    @Override
    public final void onStart() {
        super.onStart();

    }

    /**
     * Each time the window regains focus, the navigation and status bars are hidden again in
     * sticky immersive mode, as onConfigurationChanged also does.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
