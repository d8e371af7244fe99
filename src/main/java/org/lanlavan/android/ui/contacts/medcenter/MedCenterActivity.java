/*
 * Hosts the medical-center screen. It wires the back button, adds a MedCenterFragment for the id
 * passed in the intent, and exposes the app bar title so the fragment can set it once data
 * arrives. Each start of the screen is reported to analytics.
 */
package org.lanlavan.android.ui.contacts.medcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;

public class MedCenterActivity extends OrientationActivity {

    public static final String PARAM_MED_CENTER_ID = "PARAM_MEDCENTER_ID";

    private TextView appBartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_center);
        appBartitle = (TextView) findViewById(R.id.app_bar_title);

        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again here would stack a duplicate over it.
        if(savedInstanceState == null) {
            // Without the extra no fragment is added and the container stays empty.
            if(getIntent().hasExtra(PARAM_MED_CENTER_ID)) {
                MedCenterFragment fragment = MedCenterFragment.newInstance(getIntent().getIntExtra(PARAM_MED_CENTER_ID, -1));
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }

    /**
     * Called by MedCenterFragment when content arrives; the title view is set in onCreate, so this
     * must not run before it.
     */
    public void setAppBarTitle(String title) {
        appBartitle.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every onStart, so returning to the screen counts again.
        YMHelper.sendAction(Action.CONTACTS_MEDCENTER_SHOW_SCREEN);
    }
}
