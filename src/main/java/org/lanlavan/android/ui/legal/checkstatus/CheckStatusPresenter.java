/*
 * Runs the medical book status lookup for a CheckStatusView. It shows loading, calls
 * CompanyModel's checkMedBookStatus, binds the request to the view's lifecycle, and routes each
 * response either to the result card or to an error dialog.
 */
package org.lanlavan.android.ui.legal.checkstatus;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CompanyModel;

@SuppressWarnings("CanBeFinal")
public class CheckStatusPresenter {
    public static final String TAG = "CheckStatusPresenter";

    private Context context;

    private CheckStatusView view;

    private CompanyModel companyModel;

    public CheckStatusPresenter(CheckStatusView view, Context context) {
        companyModel = CompanyModel.getInstance();
        this.context = context;
        this.view = view;
    }

    /**
     * Loading is hidden as soon as a response arrives. Only result == 1 with both user and
     * medbookState fills the card. A non-1 result that carries error text shows that text. A null
     * response, a result of 1 missing either part, or a non-1 result without error text all show
     * the generic not-found string. Every branch except the success branch also hides the card.
     */
    public void checkMedbookStatus(String labNumber, String phone) {
        view.viewShowLoading();
        companyModel.checkMedBookStatus(labNumber, phone)
                .compose(view.viewGetRxLifecycle())
                .subscribe(
                        checkMedBookStateResponse -> {
                            view.viewHideLoading();
                            if (checkMedBookStateResponse != null) {
                                if (checkMedBookStateResponse.result == 1) {
                                    if (checkMedBookStateResponse.user != null && checkMedBookStateResponse.medbookState != null) {
                                        view.viewCheckStatusResult(checkMedBookStateResponse.medbookState, checkMedBookStateResponse.user);
                                    } else {
                                        view.viewShowViewErrorMessage(context.getString(R.string.error_no_medbook_found));
                                        view.viewHideFoundInfo();
                                    }
                                } else {
                                    if (checkMedBookStateResponse.error != null)  {
                                        view.viewShowViewErrorMessage(checkMedBookStateResponse.error) ;
                                        view.viewHideFoundInfo();
                                    } else {
                                        view.viewShowViewErrorMessage(context.getString(R.string.error_no_medbook_found));
                                        view.viewHideFoundInfo();
                                    }
                                }
                            } else {
                                view.viewShowViewErrorMessage(context.getString(R.string.error_no_medbook_found));
                                view.viewHideFoundInfo();
                            }
                        }
                );
    }

}
