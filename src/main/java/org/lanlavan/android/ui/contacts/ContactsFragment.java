/*
 * Shows the contacts screen: a list of medical centers, a chat button, a call button, an
 * appointment button and pull-to-refresh. It acts as the ContactsView for a ContactsPresenter
 * created in onCreate. onViewCreated and each pull-to-refresh ask the presenter for data, and the
 * presenter answers through viewHideLoading and viewShowContent. Tapping a center opens
 * MedCenterActivity with that center's id, and the call button dials the phone number last
 * delivered with the content.
 */
package org.lanlavan.android.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.analytics.Action;
import org.lanlavan.android.analytics.YMHelper;
import org.lanlavan.android.net.pojo.contact.MedCenter;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.contacts.entry.C_Entry_Base;
import org.lanlavan.android.ui.contacts.medcenter.MedCenterActivity;
import org.lanlavan.android.ui.onclicks.OnClick1;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.util.MMToast;
import org.lanlavan.android.util.extensions.ContextKt;

public class ContactsFragment extends BaseFragment implements ContactsView {
    /**
     * Built in onCreate from the host activity and used by the appointment button.
     */
    private AnalyzesLauncher analyzesLauncher;

    // UI Properties
    private TextView title;
    private TextView action_button_left;
    private TextView action_button_right;
    private View containerView;
    private View progress;
    private RecyclerView recycler_view;
    private View foreground_progress;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View button;

    // Presenter
    private ContactsPresenter presenter;

    // Logics Properties
    private ContactsAdapter adapter;

    // Listeners
    private OnClick1<MedCenter> onMedCenterClick;

    // Data Properties
    private String contactPhone = null;

    /**
     * Creates the fragment with an empty arguments bundle, so no parameters are passed in.
     */
    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created here, before any view exists, and keeps the activity as its
        // context for error strings. It has to exist before onViewCreated calls requestData.
        presenter = new ContactsPresenter(this, getActivity());
        analyzesLauncher = new AnalyzesLauncher(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        // Initialize views and getting access to it
        title = (TextView) view.findViewById(R.id.title);
        action_button_left = (TextView) view.findViewById(R.id.action_button_left);
        action_button_right = (TextView) view.findViewById(R.id.action_button_right);
        containerView = view.findViewById(R.id.container);
        progress = view.findViewById(R.id.progress);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        foreground_progress = view.findViewById(R.id.foreground_progress);
        button = view.findViewById(R.id.button);

        // changing views properties
        title.setText(R.string.title_contacts);
        action_button_left.setText(R.string.chat);
        action_button_right.setText(R.string.call);

        action_button_left.setVisibility(View.VISIBLE);
        // The call button stays hidden until viewShowContent receives a non-null phone number.
        action_button_right.setVisibility(View.GONE);

        // setup view items
        action_button_left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ContextKt.openWhatsappOrTelegram(requireContext());
            }
        });
        action_button_right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Dials only when content has supplied a phone and the host is an
                // OrientationActivity, which provides tryCallPhone; otherwise the tap does
                // nothing.
                if (contactPhone != null
                        && getActivity() instanceof OrientationActivity) {
                    ((OrientationActivity)getActivity()).tryCallPhone(contactPhone);
                }
            }
        });

        // The listener must be created before the adapter below, because the adapter takes it in
        // its constructor and passes it to every med-center holder. Built later, the holders would
        // get a null callback.
        onMedCenterClick = new OnClick1<MedCenter>() {
            @Override public void onClick(MedCenter item) {
                Intent intent = new Intent(getActivity(), MedCenterActivity.class);
                // The center's id goes into the PARAM_MEDCENTER_ID extra, so this key string must
                // match the one MedCenterActivity reads.
                intent.putExtra("PARAM_MEDCENTER_ID", item.id);

                startActivity(intent);
            }
        };

        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                analyzesLauncher.launchMakeAppointment();
            }
        });

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ContactsAdapter(getActivity(), onMedCenterClick);
        // The decorator's spacing comes from the padding and padding_x4 dimensions, converted to
        // whole pixels.
        recycler_view.addItemDecoration(new MMListItemDecorator(true,
                getResources().getDimensionPixelOffset(R.dimen.padding),
                getResources().getDimensionPixelOffset(R.dimen.padding_x4)
                ));
        recycler_view.setAdapter(adapter);

        // Swipe to refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_to_refresh_layout);
        // Pulling down requests the data again. The spinner stops when the presenter's reply
        // reaches viewHideLoading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                presenter.requestData();
            }
        });

        return view;
    }

    @Override protected void onFragmentShown() {
        YMHelper.sendAction(Action.CONTACTS_SHOW_SCREEN);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Data is first requested once the view hierarchy exists, so the presenter's callbacks
        // find the view fields already assigned.
        presenter.requestData();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    //region ContactsView implementation

    @Override
    public void viewShowLoading() {
        // Each view method null-checks its views because the fields stay null until onCreateView
        // has run. Full loading hides the list and shows the central progress.
        if (recycler_view != null) recycler_view.setVisibility(View.GONE);
        if (progress != null) progress.setVisibility(View.VISIBLE);
        if (foreground_progress != null) foreground_progress.setVisibility(View.GONE);
    }

    @Override
    public void viewHideLoading() {
        if (recycler_view != null) recycler_view.setVisibility(View.VISIBLE);
        if (progress != null) progress.setVisibility(View.GONE);
        if (foreground_progress != null) foreground_progress.setVisibility(View.GONE);
        // Also ends the pull-to-refresh animation, which is how a request started by a swipe
        // finishes.
        if (swipeRefreshLayout != null)  swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void viewShowForegroundLoading() {
        // Foreground loading keeps the list visible and shows the overlay progress on top of it.
        if (recycler_view != null) recycler_view.setVisibility(View.VISIBLE);
        if (progress != null) progress.setVisibility(View.GONE);
        if (foreground_progress != null) foreground_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewHideForegroundLoading() {
        if (recycler_view != null) recycler_view.setVisibility(View.VISIBLE);
        if (progress != null) progress.setVisibility(View.GONE);
        if (foreground_progress != null) foreground_progress.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)  swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void viewShowViewToast(String text) {
        MMToast.show(getActivity(), text);
    }

    @Override
    public void viewShowViewErrorMessage(String message) {
        showMessageWithOK(message);
    }

    @Override
    public void viewShowContent(String contactPhone, List<C_Entry_Base> entries) {
        // Hides loading again even though the presenter already did, so this method also works
        // when called on its own.
        viewHideLoading();
        adapter.showData(entries);

        // Stored for the call button's click handler, which reads it at tap time.
        this.contactPhone = contactPhone;

        // A null phone hides the call button, so a refresh that returns no phone removes a button
        // shown earlier.
        if (contactPhone != null) {
            action_button_right.setVisibility(View.VISIBLE);
        } else {
            action_button_right.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
        // Ties presenter subscriptions to this fragment's lifecycle through RxLifecycle, so
        // results stop arriving once the matching lifecycle event has passed.
        return bindToLifecycle();
    }

    //endregion
}
