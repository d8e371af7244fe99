/*
 * Shows the user's data as a list in a RecyclerView and sends taps from its rows and toolbar to
 * other screens. onCreate builds a PhysicPresenter. onCreateView wires the views and the click
 * callbacks, which pass the adapter's switch and expand events back to the presenter. The
 * presenter loads data and calls back through the PhysicView methods, ending in showContent, which
 * fills the adapter and updates the toolbar to match. Data reloads when the view is created, on a
 * swipe, and in onStart once more than an hour has passed, and results from the filter and
 * user-info screens arrive through onActivityResult.
 */
package org.lanlavan.android.ui.physic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.Constants;
import org.lanlavan.android.MMApp;
import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.FilterModel;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.net.pojo.MMSurveyType;
import org.lanlavan.android.net.pojo.UserHistoryItem;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.dialog.StringPickerDialog;
import org.lanlavan.android.ui.lmk.UserDataListActivity;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.onclicks.OnClickBoolean;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickMMSurveyType;
import org.lanlavan.android.ui.onclicks.OnClickUserHistoryItem;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.physic.entry.PhysicBaseEntity;
import org.lanlavan.android.ui.physic.filter.FilterActivity;
import org.lanlavan.android.ui.physic.search.SurveySearchActivity;
import org.lanlavan.android.ui.physic.service.PhysicServiceActivity;
import org.lanlavan.android.ui.physic.survey.PhysicSurveyActivity;
import org.lanlavan.android.util.MMToast;

public class PhysicFragment extends BaseFragment implements PhysicView, StringPickerDialog.StringPickerDialogListener {

    /**
     * Request id given to StringPickerDialog and checked again in onStringPickerDialogPicked, so
     * that result is recognised as the account-type picker's.
     */
    public static final String REQUEST_ACCOUNT_TYPE = "REQUEST_ACCOUNT_TYPE";
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000. onStart reloads only when more than
     * this has passed since lastTimeRefreshWas.
     */
    private static final long REFRESH_TIMEOUT = 60 * 60 * 1000;

    private View buttonSettings;
    private View buttonFilter;

    private View buttonExit;

    private View viewSearchLayout;
    private View viewTopHalfToolbar;

    private View switch_account;

    /**
     * Wall-clock time in milliseconds of the last reload request, written by refreshData and read
     * by onStart.
     */
    private long lastTimeRefreshWas = 0;

    private PhysicPresenter presenter;

    private EditText editSearch;
    private RecyclerView recyclerView;

    private OnClickInt onClickSwitcher;
    private OnClickBoolean onClickMore;
    private OnClickUserHistoryItem onClickService;
    private OnClickMMSurveyType onClickMMSurveyType;
    private OnSimpleClick onLMKClick;
    private OnSimpleClick onPROFClick;

    private PhysicAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private View viewProgress;
    private View viewContent;
    private View viewForegroundProgress;

    private FilterModel filterModel;

    public PhysicFragment() {
        // Shared filter state, read only by updateViews to choose the filter button's background.
        this.filterModel = FilterModel.getInstance();
    }

    public static PhysicFragment newInstance() {
        PhysicFragment fragment = new PhysicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so the presenter already exists when onCreateView calls
        // presenter.getListType(). The presenter gets the application context rather than the
        // activity, and this fragment as its PhysicView.
        this.presenter = new PhysicPresenter(this, MMApp.Companion.getApp().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_physic, container, false);

        this.viewTopHalfToolbar = view.findViewById(R.id.top_half_toolbar);
        this.viewSearchLayout = view.findViewById(R.id.search_layout);

        this.switch_account = view.findViewById(R.id.switch_account);
        this.switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two choices with ids 0 and 1. The picked id comes back as selectedItem in
                // onStringPickerDialogPicked, where only id 1 changes anything.
                StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();

                list.list.add(new StringPickerDialog.StringPickerDialogItem(0, getString(R.string.phys_lico_select), true));
                list.list.add(new StringPickerDialog.StringPickerDialogItem(1, getString(R.string.ur_lico_select), false));

                StringPickerDialog.showDialog(PhysicFragment.this, REQUEST_ACCOUNT_TYPE, list);
            }
        });

        this.buttonSettings = view.findViewById(R.id.button_settings);
        this.buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Not kept on the back stack once left. The request codes must match the
                // branches in onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivityForResult(intent, Constants.REQUEST_CODE_OPEN_USER_INFO);
            }
        });
        this.buttonFilter = view.findViewById(R.id.button_filter);
        this.buttonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                // The same setup as the settings button. The request code routes the return to the
                // filter branch of onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivityForResult(intent, Constants.REQUEST_CODE_OPEN_FILTERS);
            }
        });

        this.editSearch = (EditText) view.findViewById(R.id.search);

        view.findViewById(R.id.bottom_half_toolbar_clicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SurveySearchActivity.class);
                // The shared-element transition on the search field is used only from Lollipop on,
                // where scene transitions exist. Older versions start the search screen without
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(getActivity(), editSearch, "transitionName_search");
                    startActivity(intent, options.toBundle());
                }
                else {
                    startActivity(intent);
                }
            }
        });

        // Sets the toolbar for the presenter's current list type before any data arrives. On a new
        // presenter this is the services type, so the filter button is shown.
        updateViews(this.presenter.getListType());

        this.onClickSwitcher = new OnClickInt() {
            @Override
            public void onClick(int value) {
                // updateSwitch ignores the value while the presenter has no cached data. In that
                // case listType stays as it was and updateViews redraws the toolbar for the old
                // type.
                presenter.updateSwitch(value);
                updateViews(presenter.getListType());
            }
        };
        this.onClickMore = new OnClickBoolean() {
            @Override
            public void onClick(boolean value) {
                // The presenter stores the inverse of the reported value as its collapsed flag, so
                // value true gives isCollapsed false.
                presenter.updateCollapsedFlag(!value);
            }
        };
        this.onClickService = new OnClickUserHistoryItem() {
            @Override
            public void onClick(UserHistoryItem historyItem) {
                // Ignores the tap unless the item, its order number and its category are all
                // present, since these become the extras for PhysicServiceActivity.
                if (historyItem != null && historyItem.order_number != null && historyItem.category_type != null) {
                    Intent intent = new Intent(getActivity(), PhysicServiceActivity.class);
                    intent.putExtra("PARAM_TITLE", historyItem.name);
                    intent.putExtra("PARAM_NUMBER", historyItem.order_number);
                    intent.putExtra("PARAM_CATEGORY", historyItem.category_type);
                    startActivity(intent);
                }
            }
        };
        this.onLMKClick = new OnSimpleClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), UserDataListActivity.class);
                intent.putExtra("TYPE_KEY", UserDataListActivity.TYPE_LMK);
                startActivity(intent);
            }
        };
        this.onPROFClick = new OnSimpleClick() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), UserDataListActivity.class);
                intent.putExtra("TYPE_KEY", UserDataListActivity.TYPE_PROF);
                startActivity(intent);
            }
        };
        this.onClickMMSurveyType = new OnClickMMSurveyType() {
            @Override
            public void onClick(MMSurveyType mmSurveyType) {
                Intent intent = new Intent(getActivity(), PhysicSurveyActivity.class);
                intent.putExtra("PARAM_SURV_TYPE", mmSurveyType.survey_type);
                intent.putExtra("PARAM_SURV_TITLE", mmSurveyType.name);
                startActivity(intent);
            }
        };

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter receives all six callbacks, so each must be assigned above this line.
        this.adapter = new PhysicAdapter(getActivity(), this.onClickSwitcher, this.onClickMore, this.onClickService, this.onLMKClick, this.onPROFClick, this.onClickMMSurveyType);
        // Adds four times the padding dimension below the last row only.
        this.recyclerView.addItemDecoration(new PhysicItemDecorator(getResources().getDimensionPixelOffset(R.dimen.padding)));
        this.recyclerView.setAdapter(this.adapter);

        this.viewProgress = view.findViewById(R.id.progress);
        this.viewContent = view.findViewById(R.id.content);
        this.viewForegroundProgress = view.findViewById(R.id.foreground_progress);

        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh_layout);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Records the time and asks for a reload. The spinner stops when the presenter
                // calls hideLoading.
                refreshData(false);
            }
        });

        return view;
    }

    @Override
    protected void onFragmentShown() {
        YMHelper.sendAction(Action.PHYSIC_SHOW_SCREEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs whatever the resultCode. It rebuilds the list from cached data and restyles the
        // filter button, because the filter state may have changed.
        if (requestCode == Constants.REQUEST_CODE_OPEN_FILTERS) {
            this.presenter.updateByFilter();
            updateViews(this.presenter.getListType());
        }
        else if (requestCode == Constants.REQUEST_CODE_OPEN_USER_INFO) {
            // Only UserInfoActivity's logout path adds "exit". MainActivity then starts in a new
            // task that clears the current one, dropping this screen.
            if (data != null && data.hasExtra("exit")) {
                startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The full-screen progress replaces the content until the first data arrives.
        showLoading();
        refreshData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated runs before onStart, so the first load has already set the timestamp and
        // this check skips it. For example, after a refresh at time t, a return at t + 59 min does
        // nothing and a return at t + 61 min reloads.
        if (System.currentTimeMillis() - lastTimeRefreshWas > REFRESH_TIMEOUT) {
            this.refreshData(false);
        }
    }

    private void refreshData(boolean showViewLoadingBar) {
        // The time is recorded when the request starts, not when it completes.
        this.lastTimeRefreshWas = System.currentTimeMillis();
        this.presenter.requestUserData(showViewLoadingBar);
    }

    @Override
    public void showLoading() {
        // Every view is null-checked, so these state methods do nothing for views onCreateView has
        // not yet found.
        if (this.viewContent != null) {
            this.viewContent.setVisibility(View.GONE);
        }
        if (this.viewProgress != null) {
            this.viewProgress.setVisibility(View.VISIBLE);
        }
        if (this.viewForegroundProgress != null) {
            this.viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (this.viewContent != null) {
            this.viewContent.setVisibility(View.VISIBLE);
        }
        if (this.viewProgress != null) {
            this.viewProgress.setVisibility(View.GONE);
        }
        if (this.viewForegroundProgress != null) {
            this.viewForegroundProgress.setVisibility(View.GONE);
        }

        // Also stops the swipe-to-refresh spinner, which hideForegroundLoading does as well.
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showForegroundLoading() {
        // Unlike showLoading, the content stays visible under the foreground progress overlay.
        if (this.viewContent != null) {
            this.viewContent.setVisibility(View.VISIBLE);
        }
        if (this.viewProgress != null) {
            this.viewProgress.setVisibility(View.GONE);
        }
        if (this.viewForegroundProgress != null) {
            this.viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideForegroundLoading() {
        if (this.viewContent != null) {
            this.viewContent.setVisibility(View.VISIBLE);
        }
        if (this.viewProgress != null) {
            this.viewProgress.setVisibility(View.GONE);
        }
        if (this.viewForegroundProgress != null) {
            this.viewForegroundProgress.setVisibility(View.GONE);
        }

        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void showViewToast(String message) {
        MMToast.show(getActivity(), message);
    }

    /**
     * Error messages are dropped here. The presenter reports a failed load through showViewToast
     * instead.
     */
    @Override
    public void showViewErrorMessage(String message) {
    }

    @Override
    public void showContent(List<PhysicBaseEntity> entries) {
        // Hides progress, swaps the data, then syncs the toolbar with the list type the presenter
        // used for these entries.
        hideLoading();
        adapter.updateData(entries);
        updateViews(presenter.getListType());
    }

    @Override
    public <T> LifecycleTransformer<T> getRxLifecycle() {
        // The presenter composes each subscription with this transformer, so emissions stop
        // reaching the fragment when its lifecycle ends.
        return bindToLifecycle();
    }

    private void updateViews(int listType) {
        // The surveys list shows search and hides the filter. Any other type shows the filter button, with a
        // background only while the filter is enabled.
        if (listType == PhysicAdapter.VIEW_TYPE_SURVEYS) {
            this.viewSearchLayout.setVisibility(View.VISIBLE);
            this.buttonFilter.setVisibility(View.GONE);
        }
        else {
            this.viewSearchLayout.setVisibility(View.GONE);
            this.buttonFilter.setVisibility(View.VISIBLE);

            if (this.filterModel.isEnabled()) {
                this.buttonFilter.setBackgroundResource(R.drawable.v3_edit_background_shape);
            }
            else {
                this.buttonFilter.setBackground(null);
            }
        }
    }

    @Override
    public void onStringPickerDialogPicked(String id, int selectedItem) {
        // Results from dialogs with any other id are ignored.
        if (id.equals(REQUEST_ACCOUNT_TYPE)) {
            switch (selectedItem) {
                // Choosing id 0 leaves the account type and the screen unchanged.
                case 0:
                    break;
                // Switches to the organization account and reloads. The cast requires the host activity to be
                // MainActivity.
                case 1:
                    LoginModel.getInstance().setType(LoginModel.LOGIN_ORGANIZATION);
                    ((MainActivity)getActivity()).reloadAfterLogin();
                    break;
            }
        }
    }

    @Override
    public void onStringPickerDialogNegativeClick(String id) {
    }
}
