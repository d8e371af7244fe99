/*
 * Hosts the cart screen. It reads an edit flag from the launching intent, labels the app-bar
 * action button as cancel or edit, and adds a CartFragment built with the same flag on first
 * creation. In browse mode the action button opens a second cart screen in edit mode; in edit mode
 * it closes this one. It implements AppBarCartCallback so the fragment can show or hide that
 * button, and it sends an analytics event for the current mode on each start.
 */
package org.lanlavan.android.ui.services.analyzes.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;

public class CartActivity extends OrientationActivity implements AppBarCartCallback {

    private TextView appBarTitle;
    private TextView actionButton;
    private AnalyzesLauncher analyzesLauncher;

    /**
     * Set once in onCreate from the PARAM_CART_EDIT extra; it stays false when the extra is
     * absent.
     */
    private boolean edit_mode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        appBarTitle = (TextView) findViewById(R.id.title);
        actionButton = (TextView) findViewById(R.id.action_button);
        analyzesLauncher = new AnalyzesLauncher(this);

        View back = findViewById(R.id.button_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edit_mode = getIntent().getBooleanExtra("PARAM_CART_EDIT", false);
        if (edit_mode) {
            actionButton.setText(R.string.cart_action_cancel);
        } else {
            actionButton.setText(R.string.cart_action_edit);
        }
        // Only on a fresh create: after a recreate the fragment manager restores the existing
        // fragment, so adding again would put a second one in the container.
        if (null == savedInstanceState) {
            CartFragment cartFragment = CartFragment.newInstance(edit_mode);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, cartFragment)
                    .commit();
        }
        // The click handler reads edit_mode at click time; edit_mode is not changed after
        // onCreate, so each screen keeps one behaviour.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_mode) {
                    finish();
                } else {
                    // edit_mode is false in this branch, so this always passes true and opens the
                    // editing screen on top of this one.
                    analyzesLauncher.launchCart(!edit_mode);
                }
            }
        });
        setTitle(getString(R.string.cart_title));
    }

    public void setTitle(String title) {
        appBarTitle.setText(title);
    }

    /**
     * Called by CartFragment as its loading and empty states change; only its empty state passes
     * false.
     */
    @Override
    public void onShowActionButton(boolean show) {
        actionButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (edit_mode) {
            YMHelper.sendAction(Action.CART_EDIT_SHOW_SCREEN);
        } else {
            YMHelper.sendAction(Action.CART_SHOW_SCREEN);
        }
    }
}
