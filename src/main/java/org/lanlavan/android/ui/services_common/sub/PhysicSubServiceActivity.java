/*
 * Shows the detail screen for one sub-service: it reads a title and a JSON data string from the
 * launching intent and hosts a PhysicSubServiceFragment built from that data in the container. It
 * also writes the title into the app bar, and on every start it sends an analytics action tagged
 * with the same title.
 */
package org.lanlavan.android.ui.services_common.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;

public class PhysicSubServiceActivity extends OrientationActivity {

    public static final String PARAM_DATA = "PARAM_DATA";
    public static final String PARAM_TITLE = "PARAM_TITLE";

    private TextView appBartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_physic_sub_service);
        this.thisActivityCanDownloadFiles();

        appBartitle = findViewById(R.id.appbar_title);


        // finish() only schedules the close, so the rest of onCreate still runs, and a missing
        // extra reaches the fragment and the title as null.
        if (!getIntent().hasExtra(PARAM_TITLE)) finish();
        if (!getIntent().hasExtra(PARAM_DATA)) finish();

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After recreation the fragment manager restores the fragment it already holds, so the
        // fragment is only added on a fresh start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PhysicSubServiceFragment.newInstance(getIntent().getStringExtra(PARAM_DATA)))
                    .commit();
        }
        setAppBarTitle(getIntent().getStringExtra(PARAM_TITLE));
    }

    public void setAppBarTitle(String title) {
        appBartitle.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.PHYSIC_SERVICE_DETAILS_SHOW_SCREEN, getIntent().getStringExtra(PARAM_TITLE));
    }

}
