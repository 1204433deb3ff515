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
        // The index wraps before use, so aspectRatios must be at least as long as aspectLabels.
        if (player.aspectIndex >= player.aspectLabels.length) {
            player.aspectIndex = 0;
        }
        player.mediaPlayer.setAspectRatio(player.aspectRatios[player.aspectIndex]);
        if (player.aspectIndex == 1) {
            // Index 1 gets a fixed 1.2 zoom.
            player.mediaPlayer.setScale(1.2f);
        } else {
            player.mediaPlayer.setScale(0f); // zoom to default
        }
        player.sizeButton.setText(player.aspectLabels[player.aspectIndex]);
        player.sizeButton.setVisibility(View.VISIBLE);
        // Advances after use; with 3 labels the clicks give 0, 1, 2, 0.
        player.aspectIndex++;
        // Hides the label one second after each click.
        player.progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.sizeButton.setVisibility(View.GONE);
            }
        }, 1000);
    }
}
