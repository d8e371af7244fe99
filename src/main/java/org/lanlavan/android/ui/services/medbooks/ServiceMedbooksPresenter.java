/*
 * Sits between the medbooks screen and the services model. It loads the price list, turns it into
 * display rows through an SM_EntryFactory, and rebuilds or patches those rows as the user flips
 * switches or ticks items. The factory is the shared state, and every action method does nothing
 * until a successful load has set it.
 */
package org.lanlavan.android.ui.services.medbooks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.ServicesModel;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryBase;
import org.lanlavan.android.ui.services.medbooks.entry.SM_EntryFactory;

public class ServiceMedbooksPresenter {
	
	public static final String TAG = "ServiceMedbooksPresenter";
	
	private ServicesModel servicesModel = ServicesModel.getInstance();
	private Context context;
	private ServiceMedbooksView view;
	private SM_EntryFactory factory;
	
	public ServiceMedbooksPresenter(ServiceMedbooksView view, Context context) {
		this.context = context;
		this.view = view;
	}
	
	public void requestData() {
		servicesModel.getServicesMedBooksPrice()
			.compose(view.viewGetRxLifecycle())
			.subscribe(result -> {
				view.viewHideLoading();
				if (result == null) {
					view.viewShowViewToast(context.getString(R.string.error_data_recieve));
				} else {
					factory = SM_EntryFactory.createFactory(result);
					view.viewShowContent(factory.createEntries());
				}
			});
	}
	
	public void checkTypeNew() {
		if (null != factory) {
			factory.setSwitchNew(true);
			view.viewShowContent(factory.createEntries());
		}
	}
	
	public void checkTypeProlong() {
		if (null != factory) {
			factory.setSwitchNew(false);
			view.viewShowContent(factory.createEntries());
		}
	}
	
	public void checkTypeFood() {
		if (null != factory) {
			factory.setSwitchFood(true);
			view.viewShowContent(factory.createEntries());
		}
	}
	
	public void checkTypeIndustry() {
		if (null != factory) {
			factory.setSwitchFood(false);
			view.viewShowContent(factory.createEntries());
		}
	}
	
	public void checkItem(int position, boolean check) {
		if (null != factory) {
			List<SM_EntryBase> result = factory.checkItem(position, check);
			List<Integer> updatePositions = new ArrayList<>();
			// Only the button row is listed for refresh, because a tick changes just the total
			// shown on it.
			updatePositions.add(factory.getTotalPosition());
			view.viewUpdateContent(result, updatePositions);
		}
	}

}
