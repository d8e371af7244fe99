/*
 * Base of the simple service cards: each subclass passes a title string resource and an analytics
 * action through a no-argument constructor. onCreate shows the title and wires the back and
 * appointment buttons, and onStart reports the action. The appointment button goes through
 * AnalyzesLauncher, so every card reaches the same appointment screen.
 */
package org.lanlavan.android.ui.services;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;

/**
 * A card of the services tab: its title, back, its event on start, and a button that opens the
 * appointment screen.
 */
public class ServiceSimpleActivity extends OrientationActivity {
    /**
     * String resource id, passed to setText, so it must name a string resource.
     */
    private final int title;
    private final Action action;

    protected ServiceSimpleActivity(int title, Action action) {
        this.title = title;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_simple);

        ((TextView) findViewById(R.id.app_bar_title)).setText(title);

        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnalyzesLauncher(ServiceSimpleActivity.this).launchMakeAppointment();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so coming back to the card from the appointment screen reports it
        // again.
        YMHelper.sendAction(action);
    }
}
