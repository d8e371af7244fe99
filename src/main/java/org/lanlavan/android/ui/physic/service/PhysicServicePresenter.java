/*
 * Loads the service data for one category and number from the shared UserModel and turns the
 * response into list entries for the view. requestData is called once the view exists. When the
 * result arrives, loading is hidden first, then the view shows either an error toast or the
 * entries built by PSEntryFactory.
 */
package org.lanlavan.android.ui.physic.service;

import android.content.Context;

import java.util.List;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.services_common.entry.PSEntryBase;
import org.lanlavan.android.ui.services_common.entry.PSEntryFactory;

public class PhysicServicePresenter {

    public static final String TAG = "PhysicServicePresenter";
    private Context context;
    private PhysicServiceView view;

    private UserModel userModel = UserModel.getInstance();
    private String category;
    private String number;

    public PhysicServicePresenter(PhysicServiceView view,
                                  Context context,
                                  String category,
                                  String number) {
        this.context = context;
        this.view = view;
        this.category = category;
        this.number = number;
    }

    public void requestData() {
        // The view's lifecycle transformer is applied before subscribing, so a response that
        // arrives after the bound lifecycle event is not delivered.
        userModel.getServiceData(category, number)
                .compose(view.viewGetRxLifecycle())
                .subscribe(responseData -> {
                    view.viewHideLoading();

                    // A null response counts as a failure to receive data. It is shown as a toast
                    // and the list is left as it was.
                    if (responseData == null) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        PSEntryFactory entryFactory = PSEntryFactory.createEntryFactory(responseData);
                        List<PSEntryBase> entries = entryFactory.createEntries();
                        view.viewShowContent(entries);
                    }
                });
    }
}
