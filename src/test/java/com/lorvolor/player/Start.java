/*
 * Runs up to five activities one after another under Robolectric, starting from an intent built
 * from system properties. Each run builds the activity through setup and idles the main looper for
 * about five seconds. It then prints any new toast and the dialog on screen, draws the window into
 * a PNG, and takes the next started activity as the following intent. The toast count carries
 * across runs, so each toast is printed only once.
 */
package com.lorvolor.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: runs the app as an Android host would, under Robolectric.
 * mvn -B test -Dtest=Start [-Dactivity=ImportPlaylistActivity] [-Dextras=m3u=http://...,isintent=true]
 * starts the activity (by default the manifest's launcher) with the given extras, brings it to
 * resumed, prints what it did and writes target/start-Name.png; an activity that it starts is
 * started the same way in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Toasts already reported, counted across all runs.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // Without an activity property, the package's launcher intent is used.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lorvolor.player");
        } else {
            // A short name is looked up in the ViewController package, so ImportPlaylistActivity
            // becomes com.lorvolor.player.ViewController.ImportPlaylistActivity.
            intent = new Intent().setClassName("com.lorvolor.player", "com.lorvolor.player.ViewController." + name);
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            // Only the exact texts true and false become booleans; everything else stays a string.
            if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        // Stops after five screens, or as soon as a run returns null.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            intent = run(intent);
        }
    }

    private Intent run(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        System.out.println("START " + component.getShortClassName() + " " + extras(intent));
        Activity activity = null;
        try {
            // Any failure while building, a missing class included, is printed; the run still
            // reports toasts and dialogs and then returns null.
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (Throwable e) {
            System.out.println("  STOPPED by " + e);
        }
        // Fifty idles with 100 ms pauses, about five seconds, give background work time to post
        // back to the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // shownToastCount is cumulative, so the latest toast is printed only when the count has
        // risen since the last run.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  TOAST " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // Prints the text of the dialog's standard message view if it has one, otherwise the
            // dialog object.
            System.out.println("  DIALOG " + (message == null ? dialog : message.getText()));
        }
        if (activity == null) {
            return null;
        }
        System.out.println("  " + (activity.isFinishing() ? "finished" : "resumed"));
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at a fixed 480 by 800 pixels, so the drawing has a
        // size to fill.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name comes from the part after the last dot, so
        // .ViewController.ImportPlaylistActivity gives target/start-ImportPlaylistActivity.png.
        String png = "target/start-" + component.getShortClassName().replaceAll(".*\\.", "") + ".png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  PNG " + png);
        // Looks first at intents started by the activity, then at those started through the
        // application context.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An implicit intent has no component to build, so it is printed and the chain ends.
        if (next != null && next.getComponent() == null) {
            System.out.println("  INTENT " + next + " " + extras(next));
            return null;
        }
        return next;
    }

    /**
     * Formats extras as key=value pairs separated by spaces; the result is empty when there are
     * none.
     */
    private static String extras(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder text = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append('=').append(extras.get(key)).append(' ');
            }
        }
        return text.toString().trim();
    }
}
