/*
 * Certificates card: the constructor fixes its title and its show-screen event, and
 * ServiceSimpleActivity builds the screen from them.
 */
package org.lanlavan.android.ui.services.reports;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.ui.services.ServiceSimpleActivity;

/**
 * Certificates card of the services tab.
 */
public class ServiceReportsActivity extends ServiceSimpleActivity {

    public ServiceReportsActivity() {
        super(R.string.service_reports, Action.SERVICES_SPRAVKI_SHOW_SCREEN);
    }
}
