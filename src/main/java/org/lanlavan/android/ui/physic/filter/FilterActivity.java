/*
 * Hosts the filter screen, adding a FilterFragment to the container only on first creation,
 * because after recreation the fragment manager restores the fragment it already holds.
 */
package org.lanlavan.android.ui.physic.filter;

import android.os.Bundle;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.OrientationActivity;

public class FilterActivity extends OrientationActivity {
    private static final String TAG = "FilterActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, FilterFragment.newInstance()).commit();
        }
    }
}
