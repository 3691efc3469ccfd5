// Stand-in for the CountryPicker library, which no registry serves: finds the SIM's country and
// shows the country list in a dialog at the bottom of the screen; a picked row goes to the
// listener. The theme number is only stored.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import java.util.ArrayList;
import java.util.List;

public class CountryPicker {
    private final Context context;
    private final OnCountryPickerListener listener;
    private final int theme;

    private CountryPicker(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        theme = builder.theme;
    }

    /** The SIM's country, or null when there is no SIM or its country is not in the list. */
    public Country getCountryFromSIM() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getSimCountryIso();
        if (iso == null || iso.isEmpty()) return null;
        for (Country country : Country.all()) if (country.code.equalsIgnoreCase(iso)) return country;
        return null;
    }

    public void showBottomSheet(Activity activity) {
        List<Country> countries = Country.all();
        List<String> rows = new ArrayList<>();
        for (Country c : countries) rows.add(c.dialCode.isEmpty() ? c.name : c.name + "  +" + c.dialCode);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) listener.onSelectCountry(countries.get(position));
        });
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2);
        dialog.show();
    }

    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;
        private int theme;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
