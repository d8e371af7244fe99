/*
 * Prof exams card: the constructor fixes its title and show-screen event, and
 * ServiceSimpleActivity builds the screen from them.
 */
package org.lanlavan.android.ui.services.prof;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.ui.services.ServiceSimpleActivity;

/**
 * Prof exams card of the services tab.
 */
public class ServiceProfActivity extends ServiceSimpleActivity {

    public ServiceProfActivity() {
        super(R.string.service_prof, Action.SERVICES_PROFS_SHOW_SCREEN);
    }
}
