/*
 * Loads the analysis data for AnalysisGroupsFragment and pushes it to the view. The constructor
 * flags choose one of three requests: the full group catalog, a complex shown as a group, or one
 * group by id and type. Each result is wrapped by A_EntryFactory into list entries. The view's
 * lifecycle transformer is applied to each request before subscribing.
 */
package org.lanlavan.android.ui.services.analyzes.groups;

import android.content.Context;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.R;
import org.lanlavan.android.core.model.CartModel;
import org.lanlavan.android.core.model.ServicesModel;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryFactory;

public class AnalysisGroupsPresenter {

    public static final String TAG = "AnalysisGroupsPresenter";

    private Context context;
    private AnalysisGroupsView view;
    /**
     * These are shared singletons, so every presenter reads the same model and cart state.
     */
    private ServicesModel servicesModel = ServicesModel.getInstance();
    private CartModel cartModel = CartModel.getInstance();
    private A_EntryFactory factory;
    private boolean hasParams;
    private long aId;
    private String aType;
    private boolean inComplex;

    public AnalysisGroupsPresenter(AnalysisGroupsView view, Context context, boolean parametrized, long id, String type, boolean inComplex) {
        this.context = context;
        this.view = view;
        this.hasParams = parametrized;
        this.aId = id;
        this.aType = type;
        this.inComplex = inComplex;
    }

    public void requestData() {
        if (!hasParams)
            servicesModel
                    .getAnalysisGroups()
                    .compose(view.viewGetRxLifecycle())
                    .subscribe(catalog -> {
                        view.viewHideLoading();

                        // A null result shows a generic receive-error toast instead of content,
                        // after loading has already been hidden.
                        if (catalog == null) {
                            view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                        } else {
                            // The factory is kept in a field and replaced on every successful
                            // response.
                            factory = A_EntryFactory.createFactory(catalog);
                            // A null title leaves the main list's title unchanged.
                            view.viewShowContent(null, factory.createEntries());
                        }
                    });
        else {
            if (inComplex) {
                servicesModel
                        .getAnalysisComplexAsGroup(aId)
                        .compose(view.viewGetRxLifecycle())
                        .subscribe(group -> {
                            view.viewHideLoading();

                            if (group == null) {
                                view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                            } else {
                                factory = A_EntryFactory.createFactory(group);
                                // A complex always gets the fixed "complex" string as its title,
                                // read through the application context.
                                view.viewShowContent(MMApp.Companion.getApp().getApplicationContext().getString(R.string.complex), factory.createEntries());
                            }
                        });
            } else {
                // With a null type nothing is requested, so the view stays in whatever state it
                // had.
                if (aType != null) {
                    servicesModel
                            .getOneAnalysisGroup(aId, aType)
                            .compose(view.viewGetRxLifecycle())
                            .subscribe(group -> {
                                view.viewHideLoading();

                                if (group == null) {
                                    view.viewShowViewToast(context.getString(R.string.error_data_recieve));
                                } else {
                                    factory = A_EntryFactory.createFactory(group);
                                    // The group's own name becomes the screen title and the
                                    // analytics label.
                                    view.viewShowContent(group.group_name, factory.createEntries());
                                }
                            });
                }
            }
        }
    }

    public void updateCartCount() {
    }
}
