/*
 * Hosts the medical books service screen. It wires the app bar back button to finish the activity
 * and sets the app bar title. The content itself lives in ServiceMedbooksFragment, which is placed
 * into the container.
 */
package org.lanlavan.android.ui.services.medbooks;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;

/**
 * Услуги
 */

public class ServiceMedbooksActivity extends OrientationActivity {
    private TextView appBartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_medbooks);

        appBartitle =  findViewById(R.id.app_bar_title);

        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the old one, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, ServiceMedbooksFragment.newInstance())
                    .commit();
        }

        setAppBarTitle(getString(R.string.medbooks));
    }

    /**
     * Public so code holding this activity can change the title after the initial value set in
     * onCreate.
     */
    public void setAppBarTitle(String title) {
        appBartitle.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.SERVICES_MEDBOOKS_SHOW_SCREEN);
    }

}
