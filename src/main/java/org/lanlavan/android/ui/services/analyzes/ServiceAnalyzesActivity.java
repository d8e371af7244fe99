/*
 * Hosts the analysis groups screen. It inflates its layout, wires the app-bar back, cart and
 * search controls, and on first creation adds an AnalysisGroupsFragment to the container. The
 * fragment's arguments come from the launch intent when it carries an analysis id; otherwise the
 * fragment is made with no arguments. The cart badge follows the shared cart-count subject until
 * lifecycle binding ends the subscription.
 */
package org.lanlavan.android.ui.services.analyzes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CartCountSingleton;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.services.AppBarSearchHelper;
import org.lanlavan.android.ui.services.analyzes.cart.AppBarCartHelper;
import org.lanlavan.android.ui.services.analyzes.groups.AnalysisGroupsFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class ServiceAnalyzesActivity extends OrientationActivity {
    /**
     * This is the same subject ServicesFragment uses, so a count change shows on both badges.
     */
    private BehaviorSubject<Integer> cartCountStream = CartCountSingleton.getInstance();
    private AppBarSearchHelper appBarSearchHelper;
    private AppBarCartHelper appBarCartHelper;
    private AnalyzesLauncher analyzesLauncher;

    private TextView appBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_analyzes);

        analyzesLauncher = new AnalyzesLauncher(this);

        appBarTitle = findViewById(R.id.title);
        appBarCartHelper = new AppBarCartHelper(this);

        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            AnalysisGroupsFragment fragment;
            // Only the id extra decides the branch. The type may be absent and then reads as null,
            // and in-complex defaults to false.
            if (getIntent().hasExtra(AnalyzesLauncher.PARAM_ANALYSIS_ID)) {
                fragment = AnalysisGroupsFragment.newInstance(
                        getIntent().getLongExtra(AnalyzesLauncher.PARAM_ANALYSIS_ID, -1),
                        getIntent().getStringExtra(AnalyzesLauncher.PARAM_ANALYSIS_TYPE),
                        getIntent().getBooleanExtra(AnalyzesLauncher.PARAM_ANALYSIS_IN_COMPLEX, false)
                );
            } else {
                fragment = AnalysisGroupsFragment.newInstance();
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
        appBarCartHelper.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyzesLauncher.launchCart();
            }
        });
        cartCountStream
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    appBarCartHelper.showCount(integer);
                });
        // Must come after setContentView because it finds the search views through the activity.
        // The type defaults to analysis search.
        appBarSearchHelper = new AppBarSearchHelper(this);
    }

    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence), so the text goes
     * to the custom app-bar title view rather than the window title.
     */
    public void setTitle(String title) {
        appBarTitle.setText(title);
    }
}
