/*
 * Hosts the analysis detail screen: it sets up a custom app bar with a back button and a cart
 * shortcut, adds an AnalysisFragment built from the intent's id and type extras, and keeps the
 * cart badge in step with the shared cart count stream until the activity's lifecycle ends that
 * subscription.
 */
package org.lanlavan.android.ui.services.analyzes.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CartCountSingleton;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.analyzes.cart.AppBarCartHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * Activity для анализа
 */
public class AnalysisActivity extends OrientationActivity {
    private AppBarCartHelper appBarCartHelper;
    /**
     * Shared subject holding the cart item count. Being a BehaviorSubject, it hands the latest
     * count to each new subscriber, so the badge is filled as soon as onCreate subscribes.
     */
    private BehaviorSubject<Integer> cartCountStream = CartCountSingleton.getInstance();
    private AnalyzesLauncher analyzesLauncher;

    private TextView appBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);

        analyzesLauncher = new AnalyzesLauncher(this);
        appBarCartHelper = new AppBarCartHelper(this);

        appBarTitle  = (TextView) findViewById(R.id.title);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        findViewById(R.id.app_bar_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and adding again would stack a second copy. A
        // missing id extra arrives as -1.
        if (savedInstanceState == null) {
            AnalysisFragment fragment = AnalysisFragment.newInstance(
                    getIntent().getLongExtra("PARAM_ANALYSIS_ID", -1),
                    getIntent().getStringExtra("PARAM_ANALYSIS_TYPE")
            );

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }


        appBarCartHelper.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyzesLauncher.launchCart();
            }
        });

        // Counts are delivered on the main thread because they update a view.
        cartCountStream
                .compose(this.<Integer>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    appBarCartHelper.showCount(i);
                });
    }

    public void setTitle(String title){
        appBarTitle.setText(title);
    }



}
