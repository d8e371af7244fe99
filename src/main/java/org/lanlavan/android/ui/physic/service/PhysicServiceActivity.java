/*
 * Hosts the services screen. It reads a title, a service number and a category from the launching
 * intent. On first creation it puts a PhysicServiceFragment built from those values into the
 * container. It shows the title in the app bar and closes when the back button is pressed.
 */
package org.lanlavan.android.ui.physic.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.OrientationActivity;

/**
 * Экран услуг
 */
public class PhysicServiceActivity extends OrientationActivity {

    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_NUMBER = "PARAM_NUMBER";
    public static final String PARAM_CATEGORY = "PARAM_CATEGORY";

    private TextView appBartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_physic_service);
        thisActivityCanDownloadFiles();

        appBartitle = (TextView) findViewById(R.id.appbar_title);

        if(!getIntent().hasExtra(PARAM_TITLE)) {
            finish();
        }

        if(!getIntent().hasExtra(PARAM_NUMBER)) {
            finish();
        }

        if(!getIntent().hasExtra(PARAM_CATEGORY)) {
            finish();
        }

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is added only when there is no saved state. After recreation the fragment
        // manager restores the earlier fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PhysicServiceFragment.newInstance(getIntent().getStringExtra(PARAM_TITLE),
                            getIntent().getStringExtra(PARAM_NUMBER),
                            getIntent().getStringExtra(PARAM_CATEGORY)))
                    .commit();
        }

        // This runs on every creation, including after rotation, so the app bar title always comes
        // from the launching intent.
        setAppBarTitle(getIntent().getStringExtra(PARAM_TITLE));
    }

    public void setAppBarTitle(String title) {
        appBartitle.setText(title);
    }
}
