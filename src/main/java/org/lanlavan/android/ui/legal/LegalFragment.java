/*
 * Employee list screen. onCreateView builds the list and buttons, refreshData asks LegalPresenter
 * for data, and results come back through the LegalView methods, which toggle the progress views
 * and push entries into LegalAdapter. A refresh runs when the view is created, when the shared
 * employees stream emits, on swipe-to-refresh, and in onStart once more than the timeout has
 * passed since the last one. Swiping an employee row asks the presenter to delete it, and the
 * answer arrives in showItemDeleted. The account switch opens a StringPickerDialog whose pick
 * returns through onStringPickerDialogPicked.
 */
package org.lanlavan.android.ui.legal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.Constants;
import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.core.model.EmployeesSingleton;
import org.lanlavan.android.core.model.LoginModel;
import org.lanlavan.android.net.pojo.MMEmployee;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.dialog.StringPickerDialog;
import org.lanlavan.android.ui.legal.addemployee.AddEmployeeActivity;
import org.lanlavan.android.ui.legal.checkstatus.CheckStatusActivity;
import org.lanlavan.android.ui.legal.entry.EntryTypes;
import org.lanlavan.android.ui.legal.entry.LegalEntryBase;
import org.lanlavan.android.ui.main.MainActivity;
import org.lanlavan.android.ui.onclicks.OnClick1;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.services.AppBarSearchHelper;
import org.lanlavan.android.ui.widget.SwipeToDeleteCallback;
import org.lanlavan.android.util.MMToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * LegalFragment contains Employee list and allow to add new Employee and check for it status
 */
public class LegalFragment extends BaseFragment implements LegalView, StringPickerDialog.StringPickerDialogListener {

    //refresh timeout in milliseconds
    private static final long REFRESH_TIMEOUT = 1 * 60 * 60 * 1000;

    private LegalPresenter presenter;
    private LegalLauncher legalLauncher;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LegalAdapter adapter;

    private View viewProgress;
    private View viewContent;
    private View viewForegroundProgress;

    private View no_employees_view;
    private AppBarSearchHelper appBarSearchHelper;

    /**
     * Time of the last request in milliseconds. Starting at 0 makes the first onStart comparison
     * exceed REFRESH_TIMEOUT (1 * 60 * 60 * 1000 = 3,600,000 ms, one hour), though onViewCreated
     * has normally set it by then.
     */
    private long lastTimeRefreshWas = 0;

    //OnClick listeners
    private OnClickInt onClickSwitcher;
    private OnClick1<MMEmployee> onClickMMEmployee;

    private View buttonSettings;
    private View buttonAdd;
    private View buttonCheckStatus;
    private View switch_account;


    //stream of changes in employee list
    private PublishSubject<Boolean> employeesStream;

    public static final String REQUEST_ACCOUNT_TYPE = "REQUEST_ACCOUNT_TYPE";

    public LegalFragment() {
        super();
        // The stream comes from a shared singleton, so emissions made elsewhere through the same
        // instance reach this fragment.
        employeesStream = EmployeesSingleton.getInstance();
    }

    public static LegalFragment newInstance() {
        LegalFragment f = new LegalFragment();
        Bundle arguments = new Bundle();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and launcher are created here, before onCreateView sets up the listeners that
        // call them.
        this.presenter = new LegalPresenter(this, getActivity());
        this.legalLauncher = new LegalLauncher(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_legal, container, false);

        //configure action bar
        appBarSearchHelper = new AppBarSearchHelper(getActivity(), view, AppBarSearchHelper.TYPE_EMPLOYEES);


        buttonSettings = view.findViewById(R.id.button_settings);
        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LegalInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The request code must match the check in onActivityResult. NO_HISTORY drops the
                // info screen from the back stack once the user leaves it.
                startActivityForResult(intent, Constants.REQUEST_CODE_OPEN_LEGAL_INFO);

            }
        });

        buttonAdd = view.findViewById(R.id.button_add);
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddEmployeeActivity.class);
                startActivity(intent);
            }
        });

        buttonCheckStatus = view.findViewById(R.id.button_check_status);
        buttonCheckStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CheckStatusActivity.class);
                startActivity(intent);
            }
        });

        switch_account = view.findViewById(R.id.switch_account);
        switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Offers the two account types: item 0 is unchecked and item 1 carries the check mark as
        // the current one. Passing this fragment to showDialog makes it the dialog's parent, so
        // the pick comes back to onStringPickerDialogPicked with REQUEST_ACCOUNT_TYPE.
        StringPickerDialog.StringPickerDialogList list = new StringPickerDialog.StringPickerDialogList();
        list.list.add(new StringPickerDialog.StringPickerDialogItem(0, getString(R.string.phys_lico_select), false));
        list.list.add(new StringPickerDialog.StringPickerDialogItem(1, getString(R.string.ur_lico_select), true));
        StringPickerDialog.showDialog(LegalFragment.this, REQUEST_ACCOUNT_TYPE, list);
            }
        });

        // Handed to the adapter for switcher rows; the chosen index goes straight to the
        // presenter.
        onClickSwitcher = new OnClickInt() {
            @Override
            public void onClick(int i) {
                presenter.updateSwitch(i);
            }
        };

        // Handed to the adapter for employee rows; opening an employee needs only its client id.
        onClickMMEmployee = new OnClick1<MMEmployee>() {
            @Override
            public void onClick(MMEmployee mmEmployee) {
                legalLauncher.launchEmployee(mmEmployee.client_id);
            }
        };

        //list
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The two listeners above must exist before this line, because the adapter stores them
        // when it is built.
        adapter = new LegalAdapter(getActivity(), onClickSwitcher, onClickMMEmployee);
        recyclerView.addItemDecoration(new MMListItemDecorator(getResources().getDimensionPixelOffset(R.dimen.padding)));

        //set up adapter
        recyclerView.setAdapter(adapter);

        viewProgress = view.findViewById(R.id.progress);
        viewContent = view.findViewById(R.id.content);
        viewForegroundProgress = view.findViewById(R.id.foreground_progress);

        no_employees_view = view.findViewById(R.id.no_employees_view);
        no_employees_view.setVisibility(View.GONE);

        //setup swipe to refresh
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh_layout);
        // Swipe-to-refresh requests the list without checking the timeout; hideLoading and
        // hideForegroundLoading later stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });

        // The swipe only starts a delete request; rows leave the list when the presenter answers
        // through showItemDeleted.
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getActivity()) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only employee rows slide out.
                return viewHolder.getItemViewType() == EntryTypes.ITEM_ENTRY ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                //Remove swiped item from list
                    String clientId = adapter.getClientId(viewHolder.getAdapterPosition());
                    // getClientId returns null for non-employee rows, so nothing is sent for them.
                    if (clientId != null) {
                        presenter.deleteEmployee(clientId);
                    }
            }
        };

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(recyclerView);

        return view;

    }

    @Override
    protected void onFragmentShown() {
        YMHelper.sendAction(Action.EMPLOYEES_SHOW_SCREEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the legal info screen's result is handled here; an "exit" extra starts MainActivity
        // in a fresh task, clearing the current one.
        if( requestCode == Constants.REQUEST_CODE_OPEN_LEGAL_INFO ){
            if( data!=null && data.hasExtra("exit") ){
                Intent intent = new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //start refresh data when creating screen
        refreshData(true);

        // Every emission on the shared stream triggers a full reload. bindToLifecycle ends the
        // subscription with the fragment's lifecycle, and observeOn delivers the reload on the
        // main thread whichever thread emitted.
        employeesStream
                .compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b->refreshData(true));

    }

    @Override
    public void onStart() {
        super.onStart();
        // onViewCreated runs before onStart and stamps the time, so the first start does not
        // request twice. Coming back later does: last refresh at t and return at t + 3,700,000 ms
        // gives a difference above 3,600,000, so the list reloads.
        if (System.currentTimeMillis() - lastTimeRefreshWas > REFRESH_TIMEOUT) {
            refreshData(true);
        }
    }

    private void refreshData(boolean allowEmptyUI) {
        // The time is stamped before the request, so the onStart check counts from the request,
        // not from the response.
        lastTimeRefreshWas = System.currentTimeMillis();
        presenter.requestEmployeeList();
    }

    @Override
    public void showLoading() {
        // Full-screen loading hides the content and shows the main spinner. The null checks cover
        // presenter calls that arrive before onCreateView has set the views.
        if (viewContent != null) {
            viewContent.setVisibility(View.GONE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.VISIBLE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        if (viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showForegroundLoading() {
        // Overlay loading keeps the current content visible and shows the foreground progress view
        // with it, for work on a list already on screen.
        if (viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideForegroundLoading() {
        // Same end state as hideLoading; both also stop the swipe-to-refresh spinner.
        if (viewContent != null) {
            viewContent.setVisibility(View.VISIBLE);
        }
        if (viewProgress != null) {
            viewProgress.setVisibility(View.GONE);
        }
        if (viewForegroundProgress != null) {
            viewForegroundProgress.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showViewErrorMessage(String msg) {
    }

    @Override
    public void showViewToast(String msg) {
        MMToast.show(getActivity(), msg);
    }

    @Override
    public <T> LifecycleTransformer<T> getRxLifecycle() {
        // Lets the presenter tie its subscriptions to this fragment's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showContent(List<LegalEntryBase> entries) {
        // hideLoading runs first so the list is visible. The empty-state view then follows
        // entries.isEmpty(), so an empty list shows the no-employees view over an empty adapter.
        hideLoading();
        adapter.updateData(entries);

        if (entries.isEmpty()) {
            no_employees_view.setVisibility(View.VISIBLE);
        } else {
            no_employees_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshItem(String clientId) {
        // Rebinds one employee row in place instead of reloading the whole list.
        adapter.updateOneClient(clientId);
    }

    @Override
    public void showItemDeleted(List<Integer> removedPositions, List<Integer> changedPositions, List<LegalEntryBase> processedList) {
        // The empty-state view follows processedList, the list after deletion, so removing the
        // last employee shows it.
        adapter.clientsDeleted( removedPositions, changedPositions, processedList);
        if (processedList.isEmpty()) {
            no_employees_view.setVisibility(View.VISIBLE);
        } else {
            no_employees_view.setVisibility(View.GONE);
        }
    }



    @Override
    public void onStringPickerDialogPicked(String request, int id) {
        // Only the account-type request is handled, and only id 0 acts on it: it switches the
        // login type to private person and asks the host to reload, and the cast requires that
        // host to be a MainActivity. Picking id 1, the current type, just closes the dialog.
        if (request.equals(REQUEST_ACCOUNT_TYPE)) {
            if (id == 0) {
                LoginModel.getInstance().setType(LoginModel.LOGIN_PRIVATE_PERSON);
                ((MainActivity) getActivity()).reloadAfterLogin();
            }
        }
    }

    @Override
    public void onStringPickerDialogNegativeClick(String request) {

    }


}
