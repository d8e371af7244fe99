/*
 * Loads survey data for one type from the user model and turns it into list entries for the view.
 * The entry factory built from the response is kept, so later header clicks can toggle a group and
 * redraw from the same data.
 */
package org.lanlavan.android.ui.physic.survey;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryFactory;

public class PhysicSurveyPresenter {

    public static final String TAG = "PhysicSurveyPresenter";

    private Context context;
    private PhysicSurveyView view;

    private UserModel userModel;
    private SurvEntryFactory survEntryFactory;

    private String surv_type;


    public PhysicSurveyPresenter(PhysicSurveyView view, Context context, String surv_type) {
        userModel = UserModel.getInstance();
        this.context = context;
        this.view = view;
        this.surv_type = surv_type;
    }

    public void requestData() {
        userModel.getSurveysData(surv_type).compose(view.viewGetRxLifecycle())
                .subscribe(surveysResponse -> {
                    view.viewHideLoading();
                    // A null response shows an error toast and builds no entries.
                    if (surveysResponse == null) {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                    } else {
                        survEntryFactory = SurvEntryFactory.createEntryFactory(surveysResponse);
                        view.viewShowContent(survEntryFactory.createEntries());
                    }
                });
    }

    /**
     * This relies on requestData having produced a factory first. The factory records what the
     * toggle added or removed, and that is passed on so the view can update only those rows.
     */
    public void collapseGroup(int groupPosition, int position) {
        survEntryFactory.setCollapsable(groupPosition, position);
        view.viewShowContentWitUpdates(survEntryFactory.createEntries(), survEntryFactory.lastActionWasAdd, survEntryFactory.lastSetPosition, survEntryFactory.lastSetRange);
    }
}
