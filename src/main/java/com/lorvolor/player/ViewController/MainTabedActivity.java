/*
 * Hosts the main tabbed screen and routes playlists, single stream URLs and M3U links to the
 * loading or player screens. onCreate first compares the package name with the value from c_2.b(),
 * then builds the tab pager, restores the saved tab, starts Mobile Ads and counts launches for a
 * rating prompt. onResume reads the launching intent's extras and either forwards an M3U or stream
 * URL to another activity or builds a Playlist for startStream. startStream stores base URL,
 * credentials and the local flag in Preferences and the static ActivityStack.baseUrl before
 * starting LoadingStreamActivity, which is where the loading screen finds them.
 */
package com.lorvolor.player.ViewController;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lorvolor.player.R;
import com.onesignal.OneSignal;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import app.player.Preferences;

import app.ads.ExitConfirmListener;
import app.ads.CancelListener;

import app.model.Playlist;

import common.ActivityStack;

import databinding.ActivityMainTabedBinding;

import ui.NoThanksListener;
import ui.RateAppListener;
import ui.RemindLaterListener;
import ui.TabsPagerAdapter;

public class MainTabedActivity extends AppCompatActivity {
    public static final int DEFAULT_TAB = 0;
    public ActivityMainTabedBinding binding;
    public Preferences settings;
    public Toolbar toolbar;
    public AdView adView;
    public ViewPager viewPager;
    /**
     * Set by onResume when the intent carries a playlist, url or m3u extra; the Mobile Ads
     * callback skips the banner while it is true.
     */
    public Boolean launchedFromIntent = false;


    /**
     * Used only for local playlists; its ResultHandler reads the result code and takes no further
     * action.
     */
    public ActivityResultLauncher<Intent>  streamLauncher =  registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ResultHandler());

    public ActivityResultLauncher<Intent>  importLauncher =  registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The import is expected to have appended the new playlist as JSON to
                    // settings.loadList(), so the last entry is taken as the one to stream; this
                    // needs at least one saved entry.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        ArrayList<String> playlists = settings.loadList();
                        Gson gson = new Gson();
                        Playlist play = gson.fromJson(playlists.get(playlists.size() - 1), Playlist.class);
                        startStream(play);
                    }
                }
            });

    /**
     * Three cases. Local playlists store the host and launch through streamLauncher, keeping this
     * activity open. isXs "0" treats the host as a full URL: an .m3u suffix is forwarded as is,
     * otherwise the credentials come from the query. Other playlists use their own username and
     * password fields. Every non-local path finishes this activity and starts the loader with
     * CLEAR_TOP and isintent=true.
     */
    public final void startStream(Playlist playlist) {
        Intent intent = new Intent(this, LoadingStreamActivity.class);

        // getLocal is a Boolean, so a null value is treated as not local.
        if (playlist.getLocal() != null && playlist.getLocal()) {
            ActivityStack.baseUrl = playlist.getHost();
            settings.setIsLocal(true);
            settings.putString("baseurl", playlist.getHost());
            streamLauncher.launch(intent);

        }else {
                    if (playlist.getIsXs().equals("0")) {

                        if (playlist.getHost().endsWith(".m3u")){
                            intent.putExtra("m3u", playlist.getHost());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("isintent", true);
                            finish();
                            startActivity(intent);
                            return;
                        }
                        String tmp = playlist.getHost();
                        URL url;
                        try {
                            url = new URL(tmp);
                            String port = (url.getPort() > -1) ? ":"+url.getPort(): "";
                            tmp = url.getProtocol() + "://" + url.getHost() + port;
                        } catch (MalformedURLException e) {
                            // A malformed host leaves the base URL null, which the check below
                            // turns into the error toast.
                            tmp = null;
                            e.printStackTrace();
                        }
                        ActivityStack.baseUrl = tmp;
                        if (ActivityStack.baseUrl != null) {
                            try {
                                // The query is parsed from the full host, not the shortened base
                                // URL. Both username and password must be present; otherwise
                                // nothing is stored and only a toast is shown.
                                HashMap<String, String> info = parseQueryParams(playlist.getHost());
                                if (info.get("password") != null && info.get("username") != null) {
                                    String password = info.get("password");
                                    String username = info.get("username");
                                    settings.putString("password", password);
                                    settings.setIsLocal(false);
                                    settings.putString("username", username);
                                    settings.putString("baseurl", ActivityStack.baseUrl);
                                    finish();
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("isintent", true);
                                    finish();
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Error load file", Toast.LENGTH_SHORT).show();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(this, "Error load file", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // The host is used unchanged as the base URL, with no reduction to scheme,
                        // host and port.
                        ActivityStack.baseUrl = playlist.getHost();
                        String tmp = playlist.getUsername();
                        String pass = playlist.getPassword();
                        settings.putString("password", pass);
                        settings.setIsLocal(false);
                        settings.putString("username", tmp);
                        settings.putString("baseurl", ActivityStack.baseUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("isintent", true);
                        finish();
                        startActivity(intent);
                    }
        }

    }


    /**
     * The text after the first "?" is split on "&", and each pair is split on "=", with the value
     * decoded as UTF-8. For example, "x?username=u%40v&password=p" gives username=u@v and
     * password=p. With no "?" the result is an empty map. A pair with no value gets the empty text. A
     * value is cut at its second "=". For a duplicate key the last value wins. Keys are not decoded.
     */
    public final HashMap<String, String> parseQueryParams(String fullPath) throws UnsupportedEncodingException {
        if (fullPath.indexOf("?") > -1) {
            String[] query = fullPath.substring(fullPath.indexOf("?") + 1).split("&");
            HashMap<String, String> params = new HashMap<>();
            for (String force : query) {
                String param[] = force.split("=");
                String key = param[0];
                // URLDecoder also turns "+" into a space, so "a+b" gives "a b". A malformed "%"
                // escape throws IllegalArgumentException, which the declared throws clause does
                // not cover.
                String value = param.length > 1 ? URLDecoder.decode(param[1], "UTF-8") : "";
                params.put(key, value);
            }
            return params;
        } else {
            return new HashMap<>();
        }
    }


    /**
     * super is not called, so Back never closes the activity directly. The dialog cannot be
     * dismissed by tapping outside; "Yes" goes to ExitConfirmListener and "No" to CancelListener.
     */
    @Override
    public final void onBackPressed() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setMessage("Do you want to exit ?");
        builder.setTitle("Alert !");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ExitConfirmListener(this));
        builder.setNegativeButton("No",new CancelListener());
        builder.create().show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("TAG", "MainTabedActivity Launched");

        String sn = "";
        try {
            // If c_2.b() throws, sn stays "", which never equals the package name, so the check
            // below throws.
            sn = com.google.gson.internal.c_2.b();
        } catch (GeneralSecurityException e) {
            Log.e("TAG", "", e);
        }

        String pn = getApplicationContext().getPackageName();

        StringBuffer buffer = new StringBuffer(sn);

        for(int i = 0; i < sn.length(); ++i)
        {
            buffer.setCharAt(i, (char) (buffer.charAt(i) + 75487845));
        }

        // Refuse to run when the package name does not match the expected one
        if (pn.equals(sn)) {
            // OneSignal is initialised only in the matching branch, with the context set before
            // the app id.
            OneSignal.initWithContext(this);
            OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        } else {
            // A mismatch ends onCreate here, so no layout, ads or preferences are set up.
            throw new NullPointerException();
        }

        // Bind the layout, failing like generated view binding when a required view is missing
        View root = getLayoutInflater().inflate(R.layout.activity_main_tabed, null, false);
        // missingId always holds the next view to check, so the error names the first absent view
        // in the order adView, tabs, toolbar, view_pager. For example, with no toolbar, pager
        // stays null and the message names the toolbar id.
        int missingId = R.id.adView;
        TabLayout tabs = null;
        ViewPager pager = null;
        if (root.findViewById(R.id.adView) != null) {
            missingId = R.id.tabs;
            tabs = (TabLayout) root.findViewById(R.id.tabs);
            if (tabs != null) {
                missingId = R.id.toolbar;
                if (root.findViewById(R.id.toolbar) != null) {
                    missingId = R.id.view_pager;
                    pager = (ViewPager) root.findViewById(R.id.view_pager);
                }
            }
        }
        if (pager == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assumes the layout's root is a CoordinatorLayout; any other root throws
        // ClassCastException.
        CoordinatorLayout rootLayout = (CoordinatorLayout) root;
        binding = new ActivityMainTabedBinding(rootLayout, tabs, pager);
        setContentView(rootLayout);

        // Created before the pager listener and both launcher callbacks, all of which read
        // settings.
        settings = new Preferences(this);

        TabsPagerAdapter adapter = new TabsPagerAdapter(this, getSupportFragmentManager());

        viewPager = binding.viewPager;
        viewPager.setAdapter(adapter);

        binding.tabs.setupWithViewPager(viewPager);


        // Both callbacks save the position. During a drag, onPageScrolled reports the leftmost
        // visible page, so the saved index can briefly be the page being left until onPageSelected
        // reports the new one.
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                settings.setTabIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                settings.setTabIndex(position);

            }
        };
        viewPager.addOnPageChangeListener(pageListener);


        // Reads key "tab" directly from settings.prefs and falls back to the first tab when it is
        // unset; onResume repeats this.
        viewPager.setCurrentItem(settings.prefs.getInt("tab", 0));


        // Looked up on the activity after setContentView rather than taken from the binding, which
        // has no toolbar field.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);

        Log.i("TAG", "Initialization Admob");

        // adView is looked up only when initialization completes, and the banner is requested only
        // when launchedFromIntent is false at that moment.
        OnInitializationCompleteListener admobInitialisedComplete = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                Log.i("TAG","admobInitialisedComplete : true");
                if (!launchedFromIntent) {
                    Log.i("TAG","admobInitialisedComplete : true , Request Banner");

                    adView = findViewById(R.id.adView);
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = adRequestBuilder.build();
                    adView.loadAd(adRequest);
                }

            }
        };

        // Start Mobile Ads initialization; the callback runs once it completes
        MobileAds.initialize(this, admobInitialisedComplete);

        // Rating state lives in its own "apprater" file. Once "dontshowagain" is true, launches
        // are no longer counted and no prompt appears.
        SharedPreferences prefs = getSharedPreferences(
                "apprater", Context.MODE_PRIVATE);

        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            // A stored 0 means no earlier launch, so the current time becomes the first-launch
            // date.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }
            // The prompt needs at least six counted launches and three days since the first
            // launch; 3*24*60*60*1000 = 259,200,000 ms, which fits in an int. For example, launch
            // 6 at day 2 shows nothing, and launch 7 at day 3 shows the dialog.
            if (launch_count >= 6) {
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (3 * 24 * 60 * 60 * 1000)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Rate MAXIMAL PLAYER")
                            .setMessage("If you enjoy using MAXIMAL PLAYER, please take a moment to rate it. Thanks for your support!")
                            .setCancelable(true)
                            .setPositiveButton("Rate", new RateAppListener(editor, this))
                            .setNegativeButton("Remind me Later", new RemindLaterListener(editor))
                            .setNeutralButton("No.", new NoThanksListener(editor))
                            .create()
                            .show();
                }
            }


            // The count and first-launch date are saved here, even while the dialog is still open.
            // The same editor is handed to the three button listeners.
            editor.apply();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // "addnew" goes through importLauncher so the new playlist can be streamed on return,
        // while "premium" is started without waiting for a result.
        if (id == R.id.addnew) {
            Intent intent = new Intent(this, ImportPlaylistActivity.class);
            importLauncher.launch(intent);
            return true;
        }
        if (id == R.id.premium) {
            startActivity(new Intent(this, GetPremium.class));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs on every resume. After restoring the tab, it handles at most one intent extra, checked
     * in the order playlist, url, m3u.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (viewPager != null) {
            viewPager.setCurrentItem(settings.prefs.getInt("tab", 0));
        }
        Intent intent = getIntent();
        if(intent.hasExtra("playlist")) {
            launchedFromIntent = true;
            String playlist = intent.getStringExtra("playlist");



            // An .m3u playlist skips startStream and goes straight to the loader, just as
            // startStream does for .m3u hosts.
            if (playlist.endsWith(".m3u")){

                Intent inte = new Intent(this, LoadingStreamActivity.class);
                inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                inte.putExtra("isintent", true);
                inte.putExtra("m3u", intent.getStringExtra("playlist"));
                finish();
                startActivity(inte);

            }else {
                // Any other playlist string is wrapped as an isXs "0" playlist, so startStream
                // takes credentials from its query. The name defaults to "new playlist".
                Playlist list = new Playlist();
                list.setIsXs("0");
                list.setHost( intent.getStringExtra("playlist"));
                list.setProfileName(intent.hasExtra("name") ? intent.getStringExtra("name") : "new playlist");
                list.setIdDevice();
                Log.d("send2", list.toString());

                list.setLocal(false);
                startStream(list);
                // getIntent keeps returning the same intent, so removing the extra stops a later
                // resume from handling it again, for example after startStream only showed an
                // error toast.
                intent.removeExtra("playlist");
            }
        }else if(intent.hasExtra("url")){
            launchedFromIntent = true;

            String url = intent.getStringExtra("url");
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainTabedActivity.this);
            // Only an exact match with the exo_player string picks ExoplayerActivity; any other
            // value, including the "" default, falls back to VlcPlayer.
            String choice = sp.getString("selectedPlayer", "");

            Intent inte;
                if (choice.equals(getResources().getString(R.string.exo_player))) {
                   inte =  new Intent(this, ExoplayerActivity.class);
                }else {
                    inte = new Intent(this, VlcPlayer.class);
                }

            inte.putExtra("uri", url);
            inte.putExtra("media_title", intent.hasExtra("name") ? intent.getStringExtra("name") : "single stream");
            inte.putExtra("isintent", true);
            inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            intent.removeExtra("url");
            startActivity(inte);
        }else if(intent.hasExtra("m3u")){
            launchedFromIntent = true;
            Intent inte = new Intent(this, LoadingStreamActivity.class);
            inte.putExtra("m3u", intent.getStringExtra("m3u"));
            inte.putExtra("isintent", true);
            inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(inte);
            intent.removeExtra("m3u");
        }

    }

}
