/*
 * Loads the user's list of records of one type and shows each one as a page in a ViewPager with a
 * scrolling indicator. onCreateView builds the pager and an LMKsAdapter for the type read in
 * onCreate. onViewCreated then shows a progress bar, requests the list from UserModel and fills
 * the adapter when the response arrives. The number of records picks the singular or plural title,
 * whether the indicator is shown, and the name sent with YMHelper.sendAction. The response
 * handlers cast the host to UserDataListActivity to set the title.
 */
package org.lanlavan.android.ui.lmk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.common.BaseFragment;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class UserDataListFragment extends BaseFragment {
    public static final String TAG = "LMKFragment";
    private UserModel userModel = UserModel.getInstance();
    /**
     * This default is overwritten in onCreate from the arguments.
     */
    private int type = UserDataListActivity.TYPE_LMK;
    private ProgressBar progress;
    private ViewPager viewPager;
    private LMKsAdapter lmKsAdapter;
    private View indicatorLayout;

    public static UserDataListFragment newInstance(int type) {
        UserDataListFragment fragment = new UserDataListFragment();
        Bundle args = new Bundle();
        // Key read back in onCreate.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent key yields 0, which equals TYPE_LMK.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_data_list, container, false);
        progress = view.findViewById(R.id.progress);
        // Hidden until onViewCreated starts a request.
        progress.setVisibility(View.GONE);
        viewPager = view.findViewById(R.id.pager);
        indicatorLayout = view.findViewById(R.id.indicator_layout);
        lmKsAdapter = new LMKsAdapter(getActivity(),getFragmentManager(), getResources(), type);
        viewPager.setAdapter(lmKsAdapter);
        ScrollingPagerIndicator indicator = view.findViewById(R.id.indicator);
        // The indicator follows the pager's page count and current page.
        indicator.attachToPager(viewPager);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the two known types start a request, and only their response handlers hide the bar
        // again.
        progress.setVisibility(View.VISIBLE);
        if (type == UserDataListActivity.TYPE_LMK) {
            userModel.getUserLMKs()
                    .compose(bindToLifecycle())
                    .subscribe(response -> {
                        // The bar is hidden before the null checks, so a null response also hides
                        // it and leaves the pager empty.
                        progress.setVisibility(View.GONE);
                        if (response != null && response.lmks != null) {
                            lmKsAdapter.setDataLmk(response.lmks);
                            // Exactly one record gets the singular title and hides the indicator;
                            // zero or several records get the plural title and show it. For
                            // example, a list of three records gives three pages with the
                            // indicator visible.
                            if (response.lmks.size() == 1) {
                                ((UserDataListActivity) getActivity()).setAppBarTitle(getString(R.string.medbook));
                                indicatorLayout.setVisibility(View.GONE);
                                YMHelper.sendAction(Action.PHYSIC_SERVICE_SHOW_SCREEN, getString(R.string.medbook));
                            } else {
                                ((UserDataListActivity) getActivity()).setAppBarTitle(getString(R.string.medbooks));
                                indicatorLayout.setVisibility(View.VISIBLE);
                                YMHelper.sendAction(Action.PHYSIC_SERVICE_SHOW_SCREEN, getString(R.string.medbooks));
                            }
                        }
                    });
        } else if (type == UserDataListActivity.TYPE_PROF) {
            // Follows the same steps as the branch above, using the profile list and its titles.
            userModel.getUserProfs()
                    .compose(bindToLifecycle())
                    .subscribe(response -> {
                        progress.setVisibility(View.GONE);
                        if (response != null && response.profs != null) {
                            lmKsAdapter.setDataProf(response.profs);
                            if (response.profs.size() == 1) {
                                ((UserDataListActivity) getActivity()).setAppBarTitle(getString(R.string.profosmotr));
                                indicatorLayout.setVisibility(View.GONE);
                                YMHelper.sendAction(Action.PHYSIC_SERVICE_SHOW_SCREEN, getString(R.string.profosmotr));
                            } else {
                                ((UserDataListActivity) getActivity()).setAppBarTitle(getString(R.string.profosmotrs));
                                indicatorLayout.setVisibility(View.VISIBLE);
                                YMHelper.sendAction(Action.PHYSIC_SERVICE_SHOW_SCREEN, getString(R.string.profosmotrs));
                            }
                        }
                    });
        }
    }
}
