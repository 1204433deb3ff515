/*
 * Shows a bottom sheet with host and name fields and a checkbox, and passes all three to the
 * hosting context when the send button is pressed. The listener comes from the context in
 * onAttach, onCreateView wires the button, and onStart opens the sheet expanded. Fields are sent
 * as typed, empty ones included, and then the sheet is dismissed.
 */
package app.sheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvolor.player.R;

public class SingleEntryBottomSheet extends BottomSheetDialogFragment {
    public SingleEntryListener listener;
    //views
    public EditText hostInput, nameInput;
    public CheckBox nameCheckBox;

    public interface SingleEntryListener {
        void onSubmit(String valueUrl, String value, Boolean checkBox);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement SingleEntryListener, or attachment fails with a
            // ClassCastException.
            listener = (SingleEntryListener) context;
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
        View v = inflater.inflate(R.layout.single_modal_bottom_sheet, container, false);
        //views
        Button sendButton = v.findViewById(R.id.send2);
        hostInput = v.findViewById(R.id.host2);
        nameInput = v.findViewById(R.id.name);
        nameCheckBox = v.findViewById(R.id.checkbox);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the host as valueUrl, the name as value and the checkbox
                // state as checkBox, in that order.
                listener.onSubmit(hostInput.getText().toString(), nameInput.getText().toString(), nameCheckBox.isChecked());
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet starts expanded, SAVE_ALL keeps the behavior's state across restore, and
        // skipCollapsed sends a downward drag straight to hidden.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from((View) requireView().getParent()).setSaveFlags(BottomSheetBehavior.SAVE_ALL);
        BottomSheetBehavior.from((View) requireView().getParent()).setSkipCollapsed(true);
    }
}
