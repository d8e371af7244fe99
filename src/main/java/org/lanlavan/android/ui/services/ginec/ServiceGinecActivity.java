/*
 * Gynaecology card: the constructor fixes its title and show-screen event, and
 * ServiceSimpleActivity builds the screen from them.
 */
package org.lanlavan.android.ui.services.ginec;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.ui.services.ServiceSimpleActivity;

/**
 * Gynaecology card of the services tab.
 */
public class ServiceGinecActivity extends ServiceSimpleActivity {

    public ServiceGinecActivity() {
        super(R.string.service_ginec, Action.SERVICES_GINEC_SHOW_SCREEN);
    }
}
