/*
 * Shows a bottom sheet with host and list-name fields and passes both to the hosting context once
 * neither is empty. onAttach takes the listener from the context, onCreateView wires the send
 * button, and onStart opens the sheet expanded. A press shakes the first empty field (host is
 * checked first); otherwise it calls onSubmit and dismisses the sheet.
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

public class AddListBottomSheet extends BottomSheetDialogFragment {
    public ListListener listener;
    // Shake animation
    public Animation shakeAnimation;
    public EditText hostInput, listNameInput;

    public interface ListListener {
        void onSubmit(String valueList, String valueUrl);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement ListListener; any other context makes attachment
            // fail with a ClassCastException.
            listener = (ListListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.modal_bottom_sheet, container, false);
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        //views
        Button sendButton = v.findViewById(R.id.send2);
        hostInput = v.findViewById(R.id.host2);
        listNameInput = v.findViewById(R.id.list_name2);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string counts as missing, so a host made only of spaces
                // passes.
                if (hostInput.getText().toString().equals("")) {
                    hostInput.startAnimation(shakeAnimation);
                } else if (listNameInput.getText().toString().equals("")) {
                    listNameInput.startAnimation(shakeAnimation);
                } else {
                    // The list name goes first and the host second, the reverse of the order the
                    // fields are checked.
                    listener.onSubmit(listNameInput.getText().toString(), hostInput.getText().toString());
                    dismiss();
                }

            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent view carries the BottomSheetBehavior. The sheet opens at full height, and
        // skipCollapsed makes a downward drag hide it instead of stopping at the collapsed height.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from((View) requireView().getParent()).setSaveFlags(BottomSheetBehavior.SAVE_ALL);
        BottomSheetBehavior.from((View) requireView().getParent()).setSkipCollapsed(true);
    }
}
