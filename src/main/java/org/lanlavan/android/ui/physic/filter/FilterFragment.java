/*
 * Edits filter settings on a working copy of the shared FilterModel and writes them back on
 * request. onCreate takes a snapshot into localCopy, onCreateView builds one switch row per
 * category keyed by id, and updateUIFilters pushes localCopy's year and switch states into those
 * views. Picking a year changes only localCopy. Apply reads the switches back, calls
 * invalidateActive, copies into the model and closes the activity; Clear resets localCopy and
 * copies it into the model at once; Back closes without copying.
 */
package org.lanlavan.android.ui.physic.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.FilterModel;
import org.lanlavan.android.ui.common.BaseFragment;

public class FilterFragment extends BaseFragment {
    public static final String TAG = "FilterFragment";

    private FilterModel filterModel = FilterModel.getInstance();
    /**
     * Working copy for this screen; changes reach filterModel only through copyFrom in doApply or
     * doReset.
     */
    private FilterModel localCopy;

    private View viewButtonClear;
    private View viewButtonBack;
    private View viewButtonApply;
    private View viewContent;

    private TextView viewYear;

    private Map<String, View> viewCategories;
    private LinearLayout layoutCategories;

    public static FilterFragment newInstance() {
        FilterFragment fragment = new FilterFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken when the fragment is created, so it reflects the model at that moment.
        localCopy = filterModel.getSnapshot();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DBGFRG", "FilterFragment; onCreateView");
        View view = inflater.inflate(R.layout.fragment_filter, container, false);

        viewButtonBack = view.findViewById(R.id.button_back);
        viewButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doGoBack();
            }
        });

        viewButtonClear = view.findViewById(R.id.button_clear);
        viewButtonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doReset();
            }
        });

        viewContent = view.findViewById(R.id.content);

        viewButtonApply = view.findViewById(R.id.button_apply);
        viewButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doApply();
            }
        });

        layoutCategories = (LinearLayout) view.findViewById(R.id.categories_layout);

        viewYear = (TextView) view.findViewById(R.id.edit_year);
        viewYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPickYear();
            }
        });

        // Rows are keyed by filter id so apply and refresh can find each switch; if two categories
        // shared an id, the later row would replace the earlier one in the map.
        viewCategories = new HashMap<>();
        for (int i = 0; i < localCopy.categories.size(); i++) {
            PhysicFilter filter = localCopy.categories.get(i);
            View filterView = inflater.inflate(R.layout.item_filter, layoutCategories, false);
            layoutCategories.addView(filterView);
            viewCategories.put(filter.id, filterView);

            // Dividers go only between rows: three categories give three rows and two dividers.
            if (i != localCopy.categories.size() - 1) {
                View divider = inflater.inflate(R.layout.item_filter_divider, layoutCategories, false);
                layoutCategories.addView(divider);
            }
        }

        // Runs after viewCategories is filled, since it looks up each row by id.
        updateUIFilters();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.PHYSIC_FILTER_SHOW_SCREEN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void doGoBack() {
        getActivity().finish();
    }

    private void doReset() {
        // reset local Filter copy
        localCopy.reset();

        // Unlike Apply, Clear writes to the shared model immediately and keeps the screen open.
        filterModel.copyFrom(localCopy);

        updateUIFilters();
    }

    private void doApply() {
        // get checks
        for (int i = 0; i < localCopy.categories.size(); i++) {
            PhysicFilter filter = localCopy.categories.get(i);
            // Switch states are read only here, so toggling a switch changes nothing in localCopy
            // until Apply.
            filter.check = ((SwitchButton) viewCategories.get(filter.id).findViewById(R.id.toggle)).isChecked();
        }

        // year is saved

        // invalidate
        localCopy.invalidateActive();
        // editable -> model
        filterModel.copyFrom(localCopy);
        getActivity().finish();
    }

    private void doPickYear() {
        final NumberPicker customDatePicker = new NumberPicker(getActivity());
        // The range comes from localCopy; with no year picked (-1) the picker starts at the
        // maximum.
        customDatePicker.setMinValue(localCopy.getMinYear());
        customDatePicker.setMaxValue(localCopy.getMaxYear());
        if (localCopy.year == -1)
            customDatePicker.setValue(localCopy.getMaxYear());
        else
            customDatePicker.setValue(localCopy.year);

        // next 2 line prevent virtual keyboard
        customDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        customDatePicker.setWrapSelectorWheel(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customDatePicker);
        builder
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the working copy and the label change; the model receives the year
                        // on Apply.
                        localCopy.year = customDatePicker.getValue();
                        viewYear.setText("" + customDatePicker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reads only localCopy, so it shows the working state rather than the shared model.
     */
    private void updateUIFilters() {
        // -1 means no year picked
        if (localCopy.year == -1)
            viewYear.setText(R.string.pick_year);
        else
            viewYear.setText("" + localCopy.year);

        for (int i = 0; i < localCopy.categories.size(); i++) {
            PhysicFilter filter = localCopy.categories.get(i);
            View filterView = viewCategories.get(filter.id);
            ((TextView) filterView.findViewById(R.id.name)).setText(filter.name);
            ((SwitchButton) filterView.findViewById(R.id.toggle)).setChecked(filter.check);
        }
    }
}
