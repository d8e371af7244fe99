/*
 * Loads contact info from the shared InfoModel and turns it into list entries for a ContactsView.
 * Each requestData call subscribes anew. Each delivered response first hides loading, then shows
 * an error toast for null, or else the entries built from the centers plus the single phone
 * number.
 */
package org.lanlavan.android.ui.contacts;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.InfoModel;
import org.lanlavan.android.ui.contacts.entry.C_Enter_Factory;

public class ContactsPresenter {
    public static final String TAG = "ContactsPresenter";

    private ContactsView view;
    private Context context;

    // Model
    private InfoModel infoModel = InfoModel.getInstance();

    // Logic
    private C_Enter_Factory factory;

    public ContactsPresenter(ContactsView view, Context context) {
        this.context = context;
        this.view = view;
    }

    public void requestData() {
        // The view's lifecycle transformer is applied before subscribing, so a response that
        // arrives after the view is gone is not delivered.
        infoModel.getContactInfo(true)
                .compose(view.viewGetRxLifecycle())
                .subscribe(contactResponse -> {
                    view.viewHideLoading();

                    if (contactResponse == null) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        factory = C_Enter_Factory.createFactory(contactResponse.centers);
                        view.viewShowContent(contactResponse.single_phone, factory.createEntries());
                    }
                });
    }
}
