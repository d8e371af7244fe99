/*
 * Wires the app bar's search area so that a tap opens a search screen. The type constant given at
 * construction picks between the analysis search and the legal search. Each constructor looks up
 * the search field and the clickable strip below the toolbar, then installs a click listener that
 * builds the intent and starts it. On Lollipop and later the search field is passed as a shared
 * element named "transitionName_search", so the opened screen can animate it into place when one
 * of its own views carries that name.
 */
package org.lanlavan.android.ui.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.legal.search.LegalSearchActivity;
import org.lanlavan.android.ui.services.analyzes.search.AnalysisSearchActivity;

public class AppBarSearchHelper {

    /**
     * Type values checked in the click listener: TYPE_ANALYSIS opens AnalysisSearchActivity and
     * TYPE_EMPLOYEES opens LegalSearchActivity.
     */
    public static final int TYPE_ANALYSIS = 0;
    public static final int TYPE_EMPLOYEES = 1;

    /**
     * The search field is used only as the shared element of the transition; it is never read or
     * written here.
     */
    private EditText editSearch;
    private View bottomHalfToolbarClicker;
    private Activity activity;

    /**
     * Defaults to TYPE_ANALYSIS. Use the rootView forms for a freshly inflated fragment view,
     * whose ids the activity cannot find yet.
     */
    public AppBarSearchHelper(final Activity activity, View rootView) {
        this(activity, rootView, TYPE_ANALYSIS);
    }

    public AppBarSearchHelper(final Activity activity) {
        this(activity, TYPE_ANALYSIS);
    }

    public AppBarSearchHelper(final Activity activity, View rootView, final int type) {
        this.activity = activity;
        // Views are found under rootView, so both ids must exist in that layout; a missing clicker
        // id gives null and the setOnClickListener call below throws.
        editSearch = rootView.findViewById(R.id.search);
        bottomHalfToolbarClicker = rootView.findViewById(R.id.bottom_half_toolbar_clicker);
        bottomHalfToolbarClicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                if (type == TYPE_ANALYSIS) {
                    intent = new Intent(activity, AnalysisSearchActivity.class);
                } else if (type == TYPE_EMPLOYEES) {
                    intent = new Intent(activity, LegalSearchActivity.class);
                }
                // Scene transitions need API 21, so older releases start the same intent without
                // options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            activity,
                            editSearch,
                            "transitionName_search"
                    );
                    activity.startActivity(intent, options.toBundle());
                } else {
                    activity.startActivity(intent);
                }
            }
        });
    }

    public AppBarSearchHelper(final Activity activity, final int type) {
        // Looks the views up in the activity's content, so setContentView must already have run
        // with a layout that holds both ids.
        editSearch = activity.findViewById(R.id.search);
        bottomHalfToolbarClicker = activity.findViewById(R.id.bottom_half_toolbar_clicker);
        this.activity = activity;
        bottomHalfToolbarClicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                if (type == TYPE_ANALYSIS) {
                    intent = new Intent(AppBarSearchHelper.this.activity, AnalysisSearchActivity.class);
                } else if (type == TYPE_EMPLOYEES) {
                    intent = new Intent(AppBarSearchHelper.this.activity, LegalSearchActivity.class);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            AppBarSearchHelper.this.activity,
                            editSearch,
                            "transitionName_search"
                    );
                    AppBarSearchHelper.this.activity.startActivity(intent, options.toBundle());
                } else {
                    AppBarSearchHelper.this.activity.startActivity(intent);
                }
            }
        });
    }

    public void setOnClickSearch(View.OnClickListener onClickListener) {

    }
}
