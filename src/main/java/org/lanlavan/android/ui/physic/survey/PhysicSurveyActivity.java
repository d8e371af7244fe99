/*
 * Hosts a survey screen: it reads a type and a title from the launching intent, places a
 * PhysicSurveyFragment built for that type into the container, shows the title in the app bar and
 * reports each screen start to analytics with the same title. The back button closes the activity.
 */
package org.lanlavan.android.ui.physic.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;

public class PhysicSurveyActivity extends OrientationActivity {

    public static final String PARAM_SURV_TYPE = "PARAM_SURV_TYPE";
    public static final String PARAM_SURV_TITLE = "PARAM_SURV_TITLE";

    private TextView appBartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physic_survey);
        thisActivityCanDownloadFiles();

        appBartitle = (TextView) findViewById(R.id.appbar_title);

        if (!getIntent().hasExtra(PARAM_SURV_TYPE)) {
            finish();
        }
        if (!getIntent().hasExtra(PARAM_SURV_TITLE)) {
            finish();
        }

        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PhysicSurveyFragment.newInstance(getIntent().getStringExtra(PARAM_SURV_TYPE)))
                    .commit();
        }

        setAppBarTitle(getIntent().getStringExtra(PARAM_SURV_TITLE));
    }

    public void setAppBarTitle(String title) {
        appBartitle.setText(title);
    }

    /**
     * This runs on every start, including returns from other screens, so the event can be sent
     * more than once per instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        YMHelper.sendAction(Action.PHYSIC_SURVEY_SHOW_SCREEN, getIntent().getStringExtra(PARAM_SURV_TITLE));
    }
}
