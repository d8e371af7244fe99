package org.lanlavan.android.ui.services.prof;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;

/**
 * Prof exams card of the services tab: its title, back, and a button that opens the appointment
 * screen.
 */
public class ServiceProfActivity extends OrientationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_simple);

        ((TextView) findViewById(R.id.app_bar_title)).setText(R.string.service_prof);

        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnalyzesLauncher(ServiceProfActivity.this).launchMakeAppointment();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.SERVICES_PROFS_SHOW_SCREEN);
    }
}
