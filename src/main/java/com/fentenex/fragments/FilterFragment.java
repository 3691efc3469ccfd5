/*
 * Shows a searchable bottom-sheet list of filter options, opened with a hint text resource and the
 * option list through newInstance. Typing in the search field runs the adapter's filter on the
 * trimmed, lowercased text. Shortly after creation the list scrolls toward the option marked
 * selected, and the sheet is sized to full height when that option is not the first one, or to a
 * fixed share of the screen otherwise.
 */
package com.fentenex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fentenex.R;
import com.fentenex.adapters.FilterAdapter;
import com.fentenex.functions.Functions;
import com.fentenex.models.FilterModel;

import java.util.ArrayList;

public class FilterFragment extends BottomSheetDialogFragment implements View.OnClickListener, TextWatcher {

    private View view;
    private EditText searchET;
    private ImageView closeIV;
    private RecyclerView listRV;
    private FilterAdapter filterAdapter;
    private ArrayList<FilterModel> filtersArrayList;
    private int hintRes;

    /**
     * The list is stored in the bundle as a Serializable, so FilterModel must be serializable.
     */
    public static FilterFragment newInstance(int hintRes, ArrayList<FilterModel> filtersArrayList) {
        Bundle args = new Bundle();
        args.putInt("Name", hintRes);
        args.putSerializable("Array", filtersArrayList);
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the dialog window is available by this
        // point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's bottom sheet theme; it must be set in onCreate, before the dialog is
        // built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.bottomSheetDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_filter, container, false);
        initializing();
        setup();
        return view;
    }

    private void initializing() {
        filtersArrayList = (ArrayList<FilterModel>) getArguments().getSerializable("Array");
        hintRes = getArguments().getInt("Name");
        searchET = view.findViewById(R.id.fragment_filter_fill_in_field_filter_text);
        closeIV = view.findViewById(R.id.fragment_filter_fill_in_field_filter_close);
        listRV = view.findViewById(R.id.fragment_filter_fill_in_field_filter_list);
        // The adapter also gets this fragment, which it can use to dismiss the sheet or call back
        // into it.
        filterAdapter = new FilterAdapter(getActy(), this, filtersArrayList);
    }

    private void setup() {
        searchET.addTextChangedListener(this);
        searchET.setHint(hintRes);

        listRV.setLayoutManager(new LinearLayoutManager(getActy()));
        listRV.setAdapter(filterAdapter);

        // Delayed by 100 ms so the RecyclerView has laid out its rows before the visible count is
        // measured.
        new Handler().postDelayed(() -> {
            // The index of the last fully visible row, which is roughly how many rows fit on
            // screen.
            int scrollSize = ((LinearLayoutManager) listRV.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // Scrolls past the selected row by a screen's worth, so the selected row comes up near
            // the top; for example, selected 5 with 7 rows visible scrolls to position 12.
            listRV.smoothScrollToPosition(getSelectedPosition() + scrollSize);
            // The comparison holds only when the selected position is above 0, so the sheet opens
            // full height unless the first option is selected or none is.
            setViewFullHeight(getSelectedPosition() + scrollSize > scrollSize);

        }, 100);

        closeIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeIV) {
            dismiss();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each keystroke refilters the adapter with the trimmed, lowercased text; case matching
        // inside the filter depends on FilterAdapter.
        filterAdapter.getFilter().filter(searchET.getText().toString().toLowerCase().trim());
    }

    /**
     * Returns the index of the last option marked selected, or 0 when none is selected or the list
     * is empty.
     */
    private int getSelectedPosition() {
        int position = 0;
        for (int x = 0; x < filtersArrayList.size(); x++) {
            if (filtersArrayList.get(x).isSelected()) {
                position = x;
            }
        }
        return position;
    }

    private void setViewFullHeight(boolean isFull) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // The short height is the screen height divided by 1.3, so a 2000 px screen gives a
            // 1538 px sheet.
            bottomSheet.getLayoutParams().height = isFull ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (Functions.getScreenHeight() / 1.3);
        }

        // Posted so it runs after layout, when the content's measured height is known; the peek
        // height is then set to that height so the sheet opens fully expanded.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private AppCompatActivity getActy() {
        return (AppCompatActivity) getActivity();
    }
}
