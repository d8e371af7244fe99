package org.lanlavan.android.ui.services.ginec;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;

/**
 * Gynaecology card of the services tab: its title, back, and a button that opens the appointment
 * screen.
 */
public class ServiceGinecActivity extends OrientationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_simple);

        ((TextView) findViewById(R.id.app_bar_title)).setText(R.string.service_ginec);

        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnalyzesLauncher(ServiceGinecActivity.this).launchMakeAppointment();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.SERVICES_GINEC_SHOW_SCREEN);
    }
}
