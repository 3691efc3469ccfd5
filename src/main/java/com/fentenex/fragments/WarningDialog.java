/*
 * A dialog whose message and button text are resource keys, resolved through the Room database
 * singleton when the view is created. The keys travel in the fragment arguments, while the close
 * action is held only in a field.
 */
package com.fentenex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fentenex.R;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.singletons.RoomDB;

/**
 * Shows the text of a message resource key and one button with the text of a button resource key.
 * The button closes the dialog and then runs the given action, if any.
 */
public class WarningDialog extends DialogFragment implements View.OnClickListener {

    private Runnable onClosed;
    private TextView buttonTV;

    /**
     * The system re-creates the fragment through this constructor; the arguments are restored
     * then, but onClosed stays null.
     */
    public WarningDialog() {
    }

    public WarningDialog(String messageKey, String buttonKey, Runnable onClosed) {
        Bundle bundle = new Bundle();
        bundle.putString("messageKey", messageKey);
        bundle.putString("buttonKey", buttonKey);
        setArguments(bundle);
        this.onClosed = onClosed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_warning, container, false);
        ResourcesDao resourcesDao = RoomDB.getInstance(requireContext()).getResourcesDao();
        TextView messageTV = view.findViewById(R.id.dialog_warning_message_text);
        buttonTV = view.findViewById(R.id.dialog_warning_button_text);
        // requireArguments throws when no arguments were set; an unknown key makes
        // getResourceValue return null, which leaves the text empty.
        messageTV.setText(resourcesDao.getResourceValue(requireArguments().getString("messageKey")));
        buttonTV.setText(resourcesDao.getResourceValue(requireArguments().getString("buttonKey")));
        buttonTV.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The listener is set only on the button; dismiss comes before onClosed, so the action
        // runs while the dialog is already closing.
        if (v == buttonTV) {
            dismiss();
            if (onClosed != null)
                onClosed.run();
        }
    }
}
