/*
 * Hosts the medbooks price screen. On creation it builds a presenter and an appointment launcher.
 * When the view is inflated it wires six click callbacks into a list adapter, and once the view
 * exists it asks the presenter for data. The presenter answers through the view-interface methods
 * below, which toggle three panels (content, full progress, foreground progress) and push entry
 * lists into the adapter. Switch and checkbox taps go back to the presenter, while the button tap
 * opens the appointment flow through the launcher.
 */
package org.lanlavan.android.ui.services.medbooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle.LifecycleTransformer;

import java.util.List;
import java.util.Map;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.common.MMListItemDecorator;
import org.lanlavan.android.ui.onclicks.OnClickInt;
import org.lanlavan.android.ui.onclicks.OnClickIntBoolean;
import org.lanlavan.android.ui.onclicks.OnSimpleClick;
import org.lanlavan.android.ui.services.analyzes.AnalyzesLauncher;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryBase;
import org.lanlavan.android.util.MMToast;

public class ServiceMedbooksFragment extends BaseFragment implements ServiceMedbooksView {
	
	public static final String TAG = "ServiceMedbooksFragment";
	private ServiceMedbooksPresenter presenter;
	private ServiceMedbooksAdapter adapter;
	private RecyclerView recyclerView;
	private View viewForegroundProgress;
	private View viewProgress;
	private View viewContent;
	private Map<String, View> viewCategories;
	private AnalyzesLauncher analyzesLauncher;

	private OnSimpleClick onCheckNewTypeNew;
	private OnSimpleClick onCheckNewTypeProlong;
	private OnSimpleClick onCheckFoodTypeFood;
	private OnSimpleClick onCheckFoodTypeIndustry;
	private OnClickIntBoolean onItemSelected;
	private OnClickInt onButtonPressed;

	/**
	 * Attaches an empty argument bundle; this class reads no arguments from it.
	 */
	public static ServiceMedbooksFragment newInstance() {
		final ServiceMedbooksFragment fragment = new ServiceMedbooksFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in onCreate, which runs before onCreateView, so the presenter exists by the time
		// onViewCreated calls requestData.
		presenter = new ServiceMedbooksPresenter(this, getActivity());
		analyzesLauncher = new AnalyzesLauncher(getActivity());
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
										 Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_services_medbooks, container, false);

		// The four switch callbacks map onto the two flags the presenter's factory keeps: new
		// versus prolong and food versus industry.
		onCheckNewTypeNew = new OnSimpleClick() {
			@Override public void onClick() {
				presenter.checkTypeNew();
			}
		};
		onCheckNewTypeProlong = new OnSimpleClick() {
			@Override public void onClick() {
				presenter.checkTypeProlong();
			}
		};
		onCheckFoodTypeFood = new OnSimpleClick() {
			@Override public void onClick() {
				presenter.checkTypeFood();
			}
		};
		onCheckFoodTypeIndustry = new OnSimpleClick() {
			@Override public void onClick() {
				presenter.checkTypeIndustry();
			}
		};
		// position is passed unchanged to the presenter and then used as an index into the
		// factory's last entry list.
		onItemSelected = new OnClickIntBoolean() {
			@Override public void onClick(int position, boolean check) {
				presenter.checkItem(position, check);
			}
		};
		// The position argument is ignored; any press of the button row opens the appointment
		// flow.
		onButtonPressed = new OnClickInt() {
			@Override public void onClick(int position) {
				analyzesLauncher.launchMakeAppointment();
			}
		};

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		// The adapter must be set here, before onViewCreated runs requestData, because
		// viewShowContent and viewUpdateContent call it without a null check.
		adapter = new ServiceMedbooksAdapter(getActivity(),
				onCheckNewTypeNew,
				onCheckNewTypeProlong,
				onCheckFoodTypeFood,
				onCheckFoodTypeIndustry,
				onItemSelected,
				onButtonPressed);
		recyclerView.addItemDecoration(new MMListItemDecorator(getResources().getDimensionPixelOffset(R.dimen.padding)));
		recyclerView.setAdapter(adapter);

		// The loading methods below null-check these three views, so calling them before
		// onCreateView has run does nothing rather than throwing.
		viewProgress = rootView.findViewById(R.id.progress);
		viewContent = rootView.findViewById(R.id.content);
		viewForegroundProgress = rootView.findViewById(R.id.foreground_progress);

		return rootView;
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts the single data load; its outcome comes back through viewShowContent or
		// viewShowViewToast.
		presenter.requestData();
	}

	/**
	 * Full loading state: content is hidden and only the central progress view is shown.
	 */
	@Override public void viewShowLoading() {
		if (null != viewContent) {
			viewContent.setVisibility(View.GONE);
		}
		if (null != viewProgress) {
			viewProgress.setVisibility(View.VISIBLE);
		}
		if (null != viewForegroundProgress) {
			viewForegroundProgress.setVisibility(View.GONE);
		}
	}

	@Override public void viewHideLoading() {
		if (null != viewContent) {
			viewContent.setVisibility(View.VISIBLE);
		}
		if (null != viewProgress) {
			viewProgress.setVisibility(View.GONE);
		}
		if (null != viewForegroundProgress) {
			viewForegroundProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Foreground loading keeps the content visible and shows the foreground progress view
	 * alongside it.
	 */
	@Override public void viewShowForegroundLoading() {
		if (null != viewContent) {
			viewContent.setVisibility(View.VISIBLE);
		}
		if (null != viewProgress) {
			viewProgress.setVisibility(View.GONE);
		}
		if (null != viewForegroundProgress) {
			viewForegroundProgress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Ends in the same visibility state as viewHideLoading.
	 */
	@Override public void viewHideForegroundLoading() {
		if (null != viewContent) {
			viewContent.setVisibility(View.VISIBLE);
		}
		if (null != viewProgress) {
			viewProgress.setVisibility(View.GONE);
		}
		if (null != viewForegroundProgress) {
			viewForegroundProgress.setVisibility(View.GONE);
		}
	}

	@Override public void viewShowViewErrorMessage(String errorMessage) {

	}

	@Override public void viewShowViewToast(String text) {
		MMToast.show(getActivity(), text);
	}

	/**
	 * Replaces the whole list. The presenter calls this on the first load and on every switch
	 * change, because the factory rebuilds all entries then.
	 */
	@Override public void viewShowContent(List<SM_EntryBase> entries) {
		viewHideLoading();
		adapter.showData(entries);
	}

	/**
	 * Called after a checkbox tap. The list is the same instance the factory mutated, and
	 * updatePositions holds the rows to refresh; the presenter fills it with only the button
	 * index.
	 */
	@Override public void viewUpdateContent(List<SM_EntryBase> entries, List<Integer> updatePositions) {
		viewHideLoading();
		adapter.updateData(entries, updatePositions);
	}

	/**
	 * Returns the transformer from bindToLifecycle, which the presenter composes into its data
	 * request.
	 */
	@Override public <T> LifecycleTransformer<T> viewGetRxLifecycle() {
		return bindToLifecycle();
	}

}
