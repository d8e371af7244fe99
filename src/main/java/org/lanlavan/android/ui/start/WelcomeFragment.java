/*
 * Welcome screen fragment showing a horizontally paged list of slides loaded from InfoModel, with
 * a page indicator and an enter button leading to EnterPhoneActivity. onCreateView builds the
 * views and an empty WelcomeSlidesAdapter. onViewCreated then shows a progress bar and requests
 * the slide data; when the data arrives, it hides the bar and hands the items to the adapter.
 * Analytics report the screen each time it is shown.
 */
package org.lanlavan.android.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.InfoModel;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MetalRecyclerViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class WelcomeFragment extends BaseFragment {

    private InfoModel infoModel = InfoModel.getInstance();

    private MetalRecyclerViewPager metalRecyclerViewPager;
    private WelcomeSlidesAdapter welcomeSlidesAdapter;
    private View buttonEnter;
    private ProgressBar progress;

    /**
     * Factory with an empty arguments bundle; the fragment reads no arguments.
     */
    public static WelcomeFragment newInstance() {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

        // Opens phone entry on top of the current activity, without finishing it.
        buttonEnter = rootView.findViewById(R.id.enter);
        buttonEnter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EnterPhoneActivity.class));
            }
        });

        progress = rootView.findViewById(R.id.progress);
        // Hidden here; onViewCreated, which runs after this method returns, shows it for the load.
        progress.setVisibility(View.GONE);

        metalRecyclerViewPager = ((MetalRecyclerViewPager) rootView.findViewById(R.id.slides));

        // Horizontal and not reversed, so slides page left to right.
        LinearLayoutManager llm = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);

        metalRecyclerViewPager.setLayoutManager(llm);

        // The display metrics are passed on to MetalAdapter's constructor.
        welcomeSlidesAdapter = new WelcomeSlidesAdapter(getActivity(), getDisplayMetrics());
        metalRecyclerViewPager.setAdapter(welcomeSlidesAdapter);

        // page indicator
        ScrollingPagerIndicator recyclerIndicator = rootView.findViewById(R.id.indicator);
        // The indicator follows the pager's scroll position and item count.
        recyclerIndicator.attachToRecyclerView(metalRecyclerViewPager);

        return rootView;
    }

    @Override
    protected void onFragmentShown() {
        YMHelper.sendAction(Action.START_SHOW_SCREEN_WELCOME);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar stays visible until welcome data arrives.
        progress.setVisibility(View.VISIBLE);
        // bindToLifecycle ends the subscription with the fragment's lifecycle. Each emission
        // replaces all of the adapter's slides.
        infoModel.getWelcomeInfo().compose(bindToLifecycle()).subscribe(welcomeResponseItems -> {
            progress.setVisibility(View.GONE);
            welcomeSlidesAdapter.setEntries(welcomeResponseItems);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private DisplayMetrics getDisplayMetrics() {
        // Needs the fragment attached, because getActivity() is dereferenced; onCreateView, its
        // only caller, runs while attached.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }
}
