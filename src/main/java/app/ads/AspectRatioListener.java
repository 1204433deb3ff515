package app.ads;

import android.view.View;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class AspectRatioListener implements View.OnClickListener{
    public final VlcPlayer player;

    public AspectRatioListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        // Advances first, so the index always names the mode in force: from 0 the clicks give 1, 2, 3, 0.
        player.aspectRatio++;
        // The index wraps before use, so resizeValue must be at least as long as aspectName.
        if (player.aspectRatio >= player.aspectName.length) {
            player.aspectRatio = 0;
        }
        player.mediaPlayer.setAspectRatio(player.resizeValue[player.aspectRatio]);
        if (player.aspectRatio == 1) {
            // Index 1 gets a fixed 1.2 zoom.
            player.mediaPlayer.setScale(1.2f);
        } else {
            player.mediaPlayer.setScale(0f); // zoom to default
        }
        player.size.setText(player.aspectName[player.aspectRatio]);
        player.size.setVisibility(View.VISIBLE);
        // Hides the label one second after each click.
        player.progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.size.setVisibility(View.GONE);
            }
        }, 1000);
    }
}
