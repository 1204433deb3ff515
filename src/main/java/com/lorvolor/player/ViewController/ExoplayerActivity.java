package com.lorvolor.player.ViewController;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lorvolor.player.R;

import app.ads.InterstitialLoadCallback;
import app.ads.UrlDialogOkListener;
import app.player.Preferences;
import app.player.ResizeScaleListener;
import common.ActivityStack;

/**
 * ExoPlayer playback of the "uri" extra, the counterpart of VlcPlayer. The player is built in
 * onStart and released in onStop; a left-edge swipe sets the window brightness, a pinch zooms or
 * fits the picture.
 */
public class ExoplayerActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    /**
     * Cleared by both buttons of a write-settings dialog.
     */
    public boolean permissionRequested = false;
    public Uri videoUri;
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector gestureDetector;
    public Preferences prefs;
    /**
     * Window brightness from 0 to 30, as in VlcPlayer.
     */
    public int brightnessLevel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!getIntent().getBooleanExtra("landscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_exoplayer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = new Preferences(this);
        // While interstitialAd is null, exit finishes the activity (or ends the process).
        InterstitialAd.load(this, getString(R.string.ads_api_inter), new AdRequest.Builder().build(), new InterstitialLoadCallback(this));

        videoUri = Uri.parse(getIntent().getStringExtra("uri"));
        ((TextView) findViewById(R.id.header_tv)).setText(getIntent().getStringExtra("media_title"));

        playerView = findViewById(R.id.player_view);
        scaleGestureDetector = new ScaleGestureDetector(this, new ResizeScaleListener(playerView));
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A vertical swipe in the left quarter; distanceY is positive when moving up.
                if (e1 == null || e1.getX() > playerView.getWidth() / 4 || Math.abs(distanceY) < Math.abs(distanceX)) {
                    return false;
                }
                brightnessLevel = Math.max(0, Math.min(30, brightnessLevel + (distanceY > 0 ? 1 : -1)));
                setBrightness(brightnessLevel);
                return true;
            }
        });
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleGestureDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                // The player view still gets the touch, so a tap shows or hides its controls.
                return false;
            }
        });

        findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = new EditText(ExoplayerActivity.this);
                new AlertDialog.Builder(ExoplayerActivity.this)
                        .setTitle("New url")
                        .setMessage("add url")
                        .setView(editText)
                        .setPositiveButton("Ok", new UrlDialogOkListener(ExoplayerActivity.this, editText))
                        .setNegativeButton("Cancel", null)
                        .create().show();
            }
        });
        findViewById(R.id.onoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        findViewById(R.id.switchplayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayerDialog();
            }
        });
    }

    /**
     * Builds a new player for videoUri and starts it, releasing the one before.
     */
    public void preparePlayer() {
        if (player != null) {
            player.release();
        }
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(videoUri));
        player.prepare();
        player.play();
    }

    /**
     * Sets this window's brightness (0..30); a window's own brightness needs no WRITE_SETTINGS
     * permission.
     */
    public void setBrightness(int value) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = value / (float) 30;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows the interstitial if one is loaded (FullScreenAdCallback leaves after it). Otherwise an
     * "isintent" launch ends the process, and other launches clear the shared streams and finish.
     */
    public void exit() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else if (getIntent().getBooleanExtra("isintent", false)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            if (ActivityStack.channelList != null) {
                ActivityStack.channelList.clear();
            }
            finish();
        }
    }

    /**
     * The player choice of VlcPlayer: saves "selectedPlayer" and goes back to VlcPlayer, with the
     * same extras, only when VLC is newly chosen.
     */
    public void showPlayerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        final RadioGroup radio = dialog.findViewById(R.id.rg_radio);
        final String exo = getString(R.string.exo_player);
        final String selected_player = prefs.getString("selectedPlayer");
        ((RadioButton) radio.getChildAt(selected_player.equals(exo) ? 0 : 1)).setChecked(true);

        ((Button) dialog.findViewById(R.id.bt_save_changes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = ((RadioButton) dialog.findViewById(radio.getCheckedRadioButtonId())).getText().toString();
                prefs.putString("selectedPlayer", label);
                if (!selected_player.equals(label) && !label.equals(exo)) {
                    Intent i = new Intent(ExoplayerActivity.this, VlcPlayer.class).putExtras(getIntent());
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        i.putExtra("landscape", true);
                    }
                    finish();
                    startActivity(i);
                }
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        preparePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.release();
        player = null;
    }

    @Override
    public void onBackPressed() {
        exit();
    }
}
