/*
 * Lets the user type a URL into a dialog built on the player activity. The OK button hands both
 * the player and the text field to SetUriListener, which reads the text when it is pressed.
 */
package app.ads;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvolor.player.ViewController.VlcPlayer;

public final class AddUrlClickListener implements View.OnClickListener {
    public final VlcPlayer player;

    public AddUrlClickListener(VlcPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // The field is created for each click and passed to SetUriListener, so each dialog reads
        // its own input.
        EditText editText = new EditText(player);
        AlertDialog.Builder builder = new AlertDialog.Builder(player);
        builder.setTitle("New url");
        builder.setMessage("add url");
        builder.setView(editText);
        builder.setPositiveButton("Ok", new SetUriListener(player, editText));
        // A null listener still closes the dialog, because AlertDialog dismisses itself on any
        // button press.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }
}
