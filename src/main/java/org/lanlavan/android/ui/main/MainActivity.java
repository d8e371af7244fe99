/*
 * Shows the main screen with a bottom navigation bar and one content fragment per tab in a single
 * container. onCreate asks for the notification permission on Android 13 and later, reads an
 * intent extra to pick the starting tab and selects it, which runs the navigation listener. The
 * listener maps the chosen tab to a fragment type; for the med-book tab the choice depends on the
 * login state and account type. setFragment reuses a fragment already added under that type's tag
 * or creates one through getFragment, hides every other fragment and shows the chosen one, so a
 * tab keeps its state between switches. reloadAfterLogin re-selects the med-book tab so the choice
 * is made again.
 */
package org.lanlavan.android.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.contacts.ContactsFragment;
import org.lanlavan.android.ui.legal.LegalFragment;
import org.lanlavan.android.ui.physic.PhysicFragment;
import org.lanlavan.android.ui.services.ServicesFragment;
import org.lanlavan.android.ui.start.WelcomeFragment;

public class MainActivity extends OrientationActivity {

    /**
     * Each type value also becomes the fragment's transaction tag through its decimal string, so
     * the values must stay distinct.
     */
    private static final int FRAGMENT_TYPE_MED_BOOK = 0;
    private static final int FRAGMENT_TYPE_LEGAL = 1;
    private static final int FRAGMENT_TYPE_SERVICE = 2;
    private static final int FRAGMENT_TYPE_CONTACTS = 3;
    private static final int FRAGMENT_TYPE_WELCOME = 4;

    private BottomNavigationView bottomNavigationView;
    /**
     * Key of a boolean intent extra; when true the activity opens on the services tab instead of
     * the med-book tab.
     */
    public static final String SHOW_SERVICES_PLUGIN="SHOW_SERVICES_PLUGIN";
    private boolean show_services = false;

    /**
     * The result is ignored. The launcher is a field initializer because the Activity Result API
     * needs registration before the activity is started.
     */
    private final ActivityResultLauncher<String> pushNotificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }

        show_services = getIntent().getBooleanExtra(SHOW_SERVICES_PLUGIN, false);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // The listener is attached before an item is selected so that the first selection already
        // loads a fragment.
        bottomNavigationView.setOnNavigationItemSelectedListener(getOnNavigationItemSelectedListener());
        if (show_services) {
            bottomNavigationView.setSelectedItemId(R.id.action_menu_services);
        } else{
            bottomNavigationView.setSelectedItemId(R.id.action_menu_medbook);
        }
    }


    private BottomNavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener() {
        return new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int itemId = item.getItemId();
                // Logged-in private-person accounts get the med-book screen, other logged-in
                // accounts get the legal screen, and logged-out users get the welcome screen.
                if (itemId == R.id.action_menu_medbook) {
                    if (LoginModel.getInstance().isLoginned()){
                        // type 1 is a private person account
                        if (LoginModel.getInstance().getType() == LoginModel.LOGIN_PRIVATE_PERSON){
                            setFragment(FRAGMENT_TYPE_MED_BOOK);
                        } else {
                            setFragment(FRAGMENT_TYPE_LEGAL);
                        }
                    }
                    else
                        setFragment(FRAGMENT_TYPE_WELCOME);
                } else if (itemId == R.id.action_menu_contacts) {
                    setFragment(FRAGMENT_TYPE_CONTACTS);
                } else if (itemId == R.id.action_menu_services) {
                    setFragment(FRAGMENT_TYPE_SERVICE);
                }
                // Returning true marks the tapped item as selected in the bar, even when no branch
                // above matched it.
                return true;
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void setFragment(int fragment_type) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        // For example FRAGMENT_TYPE_CONTACTS gives the tag "3", which lets a later call find the
        // same instance instead of creating another.
        String tag = "" + fragment_type;
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment);

            Fragment frag = fm.findFragmentByTag(tag);

            // The found fragment is hidden by this loop too, but the show later in the same
            // transaction runs after the hide, so it ends up visible.
            if (frag != null) {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f != null) {
                            transaction.hide(f);
                        }
                    }
                }
            } else {
                // No fragment has this tag yet, so a new one is created and added to
                // R.id.container under the tag after the others are hidden.
                frag = getFragment(fragment_type);
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f != null) {
                            transaction.hide(f);
                        }
                    }
                }
                transaction.add(R.id.container, frag, tag);
            }

            transaction.show(frag);
            // This commit still goes through after the activity has saved its state, but the
            // change can be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // retry later if the transaction can't be made right now
            new Handler().postDelayed(() -> {
                // The retry reruns the whole method, so it looks the tag up again rather than
                // reusing the failed transaction.
                setFragment(fragment_type);
            }, 500);
        }
    }

    /**
     * Any unknown type falls back to the welcome screen, the same as FRAGMENT_TYPE_WELCOME.
     */
    private Fragment getFragment(int fragment_type) {
        switch (fragment_type) {
            case FRAGMENT_TYPE_MED_BOOK:
                return PhysicFragment.newInstance();
            case FRAGMENT_TYPE_LEGAL:
                return LegalFragment.newInstance();
            case FRAGMENT_TYPE_SERVICE:
                return ServicesFragment.newInstance();
            case FRAGMENT_TYPE_CONTACTS:
                return ContactsFragment.newInstance();
            case FRAGMENT_TYPE_WELCOME:
                return WelcomeFragment.newInstance();
            default:
                return WelcomeFragment.newInstance();
        }
    }

    /**
     * Re-selects the med-book item so the navigation listener picks a fragment for the current
     * login state.
     */
    public void reloadAfterLogin() {
        bottomNavigationView.setSelectedItemId(R.id.action_menu_medbook);
    }
}
