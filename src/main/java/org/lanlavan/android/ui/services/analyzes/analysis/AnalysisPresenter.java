/*
 * Loads one analysis and its cart status and drives an AnalysisView with the results. requestData
 * fetches the analysis, keeps it in current_anAnalysisExt together with its in-cart flag, and
 * shows either the content or the empty state. updateStatus and addAnalysis later refresh that
 * same flag and the order button. All streams are bound to the view's lifecycle.
 */
package org.lanlavan.android.ui.services.analyzes.analysis;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CartModel;
import org.lanlavan.android.core.model.ServicesModel;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysis;
import org.lanlavan.android.net.pojo.analyzes.AnAnalysisExt;

public class AnalysisPresenter {
    public static final String TAG = "AnalysisPresenter";

    private ServicesModel servicesModel = ServicesModel.getInstance();
    private CartModel cartModel = CartModel.getInstance();

    private Context context;
    private AnalysisView view;
    /**
     * Latest loaded analysis plus its in-cart flag; it stays null until requestData receives data.
     */
    private AnAnalysisExt current_anAnalysisExt;
    private long aId;
    private String aType;



    public AnalysisPresenter(AnalysisView view, Context context, long aId, String aType) {
        this.context = context;
        this.view = view;
        this.aId = aId;
        this.aType = aType;
    }

    public void requestData() {
        view.viewShowLoading();
        // The analysis stream is turned into a cart-status stream, so the subscriber sees only the
        // boolean and reads the analysis from current_anAnalysisExt.
        servicesModel.getOneAnalysis(aId, aType)
                .doOnNext(analysis -> {

                    if(analysis != null) {

                        current_anAnalysisExt = new AnAnalysisExt();
                        current_anAnalysisExt.anAnalysis = analysis;
                    }
                })
                .flatMap(analysis -> {
                    // When no analysis arrived, the check still runs with -1 so the chain emits a
                    // value and the subscriber reaches its error branch.
                    if (analysis != null)
                        return cartModel.isInCart(analysis.analysis_id);
                    else return cartModel.isInCart(-1L);
                })
                .compose(view.viewGetRxLifecycle())
                .subscribe((b) -> {
                    view.viewHideLoading();
                    if (current_anAnalysisExt != null && current_anAnalysisExt.anAnalysis != null ){

                        current_anAnalysisExt.isInCart = b;

                        view.viewShowContent(current_anAnalysisExt.anAnalysis);

                        view.viewShowActiveButton(current_anAnalysisExt);
                    }else {
                        view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                        view.viewShowActiveButton(null);
                        view.viewNoAnalysis();
                    }
                });

    }

    public void updateStatus() {
        // Skipped until an analysis is loaded, since the cart notify stream can fire before
        // requestData finishes.
        if (current_anAnalysisExt != null && current_anAnalysisExt.anAnalysis != null )
            cartModel.isInCart(current_anAnalysisExt.anAnalysis.analysis_id)
                    .compose(view.viewGetRxLifecycle())
                    .subscribe((b) -> {
                        view.viewHideLoading();
                        current_anAnalysisExt.isInCart = b;
                        view.viewShowActiveButton(current_anAnalysisExt);
                    });
    }

    public void addAnalysis(AnAnalysis analysis) {
        view.viewShowForegroundLoading();
        cartModel.putToCart(analysis)
                .compose(view.viewGetRxLifecycle())
                .subscribe((response) -> {
                    view.viewHideForegroundLoading();
                    // A null response and a result of 0 both count as failures, and only the
                    // latter carries a server error text to show.
                    if (response == null)
                        view.viewShowViewToast(context.getString(R.string.cannot_add_to_cart));
                    else if (response.result == 0)
                        view.viewShowViewToast(response.error);
                    else {
                        view.viewShowViewToast(context.getString(R.string.added_to_cart));
                        // The flag is set locally instead of asking the cart again.
                        current_anAnalysisExt.isInCart = true;
                        view.viewShowActiveButton(current_anAnalysisExt);
                    }
                });

    }






}
