/*
 * Collects a list name, host, username and password in a bottom sheet and passes them to the
 * hosting context once every field passes its check. onAttach takes the listener from the context,
 * onCreateView wires the send button, and onStart opens the sheet expanded. Fields are checked top
 * to bottom, and the first failing one shakes without anything being sent.
 */
package app.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvolor.player.R;

public class XtreamBottomSheet extends BottomSheetDialogFragment {
    public EditText hostInput, usernameInput, passwordInput, listNameInput;
    /**
     * This is assigned in onAttach, before onCreateView, so it is already set when the button can
     * be pressed.
     */
    public XtreamListener listener;
    // Shake animation
    public Animation shakeAnimation;

    public interface XtreamListener {
        void onSubmit(String valueList, String valueUrl, String valueUsername, String valuePassword);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (XtreamListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    /**
     * It is returned from onCreateView, and onStart reaches the same view through requireView.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xtream_modal_bottom_sheet, container, false);

        listNameInput = rootView.findViewById(R.id.list_name);
        hostInput = rootView.findViewById(R.id.host);
        usernameInput = rootView.findViewById(R.id.username);
        passwordInput = rootView.findViewById(R.id.password);

        // All four fields share this one animation.
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        Button sendButton = rootView.findViewById(R.id.send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validate inputs with shake animation
                if (listNameInput.getText().toString().equals("")) {
                    listNameInput.startAnimation(shakeAnimation);
                } else if (hostInput.getText().toString().equals("") ||
                        !hostInput.getText().toString().contains("http") &&
                                !hostInput.getText().toString().contains("://")) {
                    hostInput.startAnimation(shakeAnimation);
                } else if (usernameInput.getText().toString().equals("")) {
                    usernameInput.startAnimation(shakeAnimation);
                } else if (passwordInput.getText().toString().equals("")) {
                    passwordInput.startAnimation(shakeAnimation);
                } else {
                    // All inputs are valid, proceed with submission
                    listener.onSubmit(listNameInput.getText().toString(), hostInput.getText().toString(),
                            usernameInput.getText().toString(),
                            passwordInput.getText().toString());
                    // The sheet is dismissed only on the success branch, after onSubmit returns,
                    // so a failed check leaves the typed values in place.
                    dismiss();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet opens at full height. SAVE_ALL keeps all of the behavior's state across
        // restore, and skipCollapsed makes a downward drag go straight to hidden.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from((View) requireView().getParent()).setSaveFlags(BottomSheetBehavior.SAVE_ALL);
        BottomSheetBehavior.from((View) requireView().getParent()).setSkipCollapsed(true);
    }
}
