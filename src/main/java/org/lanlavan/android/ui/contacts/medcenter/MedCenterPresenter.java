/*
 * Loads one medical center by id from the shared InfoModel and drives the view through the
 * MedCenterView callbacks. requestData first shows loading, then either fills the content and
 * enables the button, or shows an error toast, hides the button and switches to the no-center
 * state.
 */
package org.lanlavan.android.ui.contacts.medcenter;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.InfoModel;
import org.lanlavan.android.net.pojo.contact.MedCenter;

public class MedCenterPresenter {

    public static final String TAG = MedCenterPresenter.class.getSimpleName();

    /**
     * The model comes from a shared singleton rather than the constructor.
     */
    private InfoModel infoModel = InfoModel.getInstance();
    private Context context;
    private MedCenterView view;
    private int id;

    public MedCenterPresenter(MedCenterView view, Context context, int id) {
        this.context = context;
        this.view = view;
        this.id = id;
    }

    public void requestData() {
        // Loading is shown before the request so the content area stays hidden until a response
        // arrives.
        view.viewShowLoading();
        infoModel
                .getMedCenter(id)
                .compose(view.<MedCenter>viewGetRxLifecycle())
                .subscribe(response -> {
                    view.viewHideLoading();

                    // A null response is treated as no center for this id.
                    if (response != null) {
                        view.viewShowContent(response);
                        view.viewShowActiveButton(true);
                    } else {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                        view.viewShowActiveButton(false);
                        view.viewNoMedCenter();
                    }
                });
    }
}
