/*
 * Turns navigation requests into intents started from the stored context, putting each screen's
 * inputs into extras under the PARAM_ keys. ServiceAnalyzesActivity reads the id, type and
 * in-complex keys back to build its groups fragment. The order and appointment screens share one
 * activity, told apart by the PARAM_IS_ORDER flag. Both callers in this code pass an activity as
 * the context.
 */
package org.lanlavan.android.ui.services.analyzes;

import android.content.Context;
import android.content.Intent;

import org.lanlavan.android.ui.appointment.OrderActivity;
import org.lanlavan.android.ui.services.analyzes.analysis.AnalysisActivity;
import org.lanlavan.android.ui.services.analyzes.cart.CartActivity;
import org.lanlavan.android.util.extensions.ContextKt;

public class AnalyzesLauncher {

    public static final String PARAM_ANALYSIS_ID = "PARAM_ANALYSIS_ID";
    public static final String PARAM_ANALYSIS_TYPE = "PARAM_ANALYSIS_TYPE";
    // uses when we launch analyzes in some complex group
    public static final String PARAM_ANALYSIS_IN_COMPLEX = "PARAM_ANALYSIS_IN_COMPLEX";
    public static final String PARAM_CART_EDIT = "PARAM_CART_EDIT";

    private Context context;

    public AnalyzesLauncher(Context context) {
        this.context = context;
    }

    public void launchAnalyzes() {
        ContextKt.openApp(context, "org.mobilmed.labstation");
    }

    /**
     * For example, launchAnalyzesGroup(7, "complex") makes ServiceAnalyzesActivity build its
     * fragment from id 7, type "complex" and in-complex false, because that extra is absent and
     * defaults to false.
     */
    public void launchAnalyzesGroup(long analysisId, String analysisType) {
        Intent intent = new Intent(context, ServiceAnalyzesActivity.class);
        intent.putExtra(PARAM_ANALYSIS_ID, analysisId);
        intent.putExtra(PARAM_ANALYSIS_TYPE, analysisType);
        context.startActivity(intent);
    }

    public void launchOneAnalysis(long analysisId, String analysisType) {
        Intent intent = new Intent(context, AnalysisActivity.class);
        intent.putExtra(PARAM_ANALYSIS_ID, analysisId);
        intent.putExtra(PARAM_ANALYSIS_TYPE, analysisType);
        context.startActivity(intent);
    }

    /**
     * Sends no type, so the receiver reads a null type along with in-complex true; id 42 yields
     * the fragment inputs (42, null, true).
     */
    public void launchAnalyzesInComplexGroup(long analysisId) {
        Intent intent = new Intent(context, ServiceAnalyzesActivity.class);
        intent.putExtra(PARAM_ANALYSIS_ID, analysisId);
        intent.putExtra(PARAM_ANALYSIS_IN_COMPLEX, true);
        context.startActivity(intent);
    }

    /**
     * Opens the cart with edit set to false.
     */
    public void launchCart() {
        launchCart(false);
    }

    public void launchCart(boolean edit) {
        Intent intent = new Intent(context, CartActivity.class);
        intent.putExtra(PARAM_CART_EDIT, edit);
        context.startActivity(intent);
    }

    public void launchMakeOrder() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("PARAM_IS_ORDER", true);
        context.startActivity(intent);
    }

    public void launchMakeAppointment() {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("PARAM_IS_ORDER", false);
        context.startActivity(intent);
    }

    /**
     * The point id travels under the "PARAM_CLIENT_ID" key, which the order screen must read by
     * that name.
     */
    public void launchMakeAppointment(String pointId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("PARAM_IS_ORDER", false);
        intent.putExtra("PARAM_CLIENT_ID", pointId);
        context.startActivity(intent);
    }
}
