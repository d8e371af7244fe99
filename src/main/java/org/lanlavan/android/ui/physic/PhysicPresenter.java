/*
 * Loads the user data through UserModel and caches the response. It turns the response into list
 * entries with EntryFactory, for the current list type and collapsed flag, and pushes them to the
 * PhysicView. requestUserData fetches new data. updateSwitch, updateCollapsedFlag and
 * updateByFilter rebuild from the cache without fetching, and do nothing until a response has been
 * cached.
 */
package org.lanlavan.android.ui.physic;

import android.content.Context;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.net.response.UserDataResponse;
import org.lanlavan.android.ui.common.BaseFragment;
import org.lanlavan.android.ui.physic.entry.EntryFactory;

public class PhysicPresenter {

    public static final String TAG = PhysicPresenter.class.getSimpleName();

    private PhysicView view;
    private Context context;

    private UserModel userModel;
    private UserDataResponse userDataResponseCache;
    /**
     * The list type starts as services and the list starts collapsed. Both change only while data
     * is cached.
     */
    private int listType = PhysicAdapter.VIEW_TYPE_SERVICES;
    private boolean isCollapsed = true;

    public PhysicPresenter(BaseFragment fragment, Context context) {
        this.userModel = UserModel.getInstance();
        this.context = context;
        // The caller must pass a fragment that implements PhysicView, since every later callback
        // goes through view.
        if (fragment instanceof PhysicView) {
            this.view = (PhysicView) fragment;
        }
    }

    public void requestUserData(boolean showViewLoadingBar) {
        this.userModel
                .getUserMainData()
                .compose(this.view.getRxLifecycle())
                .subscribe(data -> {
                    // A null emission still replaces the cache. The rebuild methods are then
                    // ignored until a later load succeeds.
                    this.userDataResponseCache = data;
                    // Called for every emission, before either the content or the error toast, so
                    // the progress is cleared in both cases.
                    this.view.hideLoading();
                    if (userDataResponseCache == null) {
                        this.view.showViewToast(this.context.getString(R.string.error_data_recieve));
                    }
                    else {
                        EntryFactory factory = EntryFactory.createEntryFactory(this.userDataResponseCache);
                        this.view.showContent(factory.createEntries(this.listType, this.isCollapsed));
                    }
                })
        ;
    }

    public void updateSwitch(int value) {
        if (this.userDataResponseCache != null) {
            this.listType = value;
            EntryFactory factory = EntryFactory.createEntryFactory(this.userDataResponseCache);
            this.view.showContent(factory.createEntries(this.listType, this.isCollapsed));
        }
    }

    public void updateCollapsedFlag(boolean value) {
        if (this.userDataResponseCache != null) {
            this.isCollapsed = value;
            EntryFactory factory = EntryFactory.createEntryFactory(this.userDataResponseCache);
            this.view.showContent(factory.createEntries(this.listType, this.isCollapsed));
        }
    }

    public void updateByFilter() {
        if (this.userDataResponseCache != null) {
            // Rebuilds with unchanged type and flag. A new EntryFactory is made each time from the
            // cached response.
            EntryFactory factory = EntryFactory.createEntryFactory(this.userDataResponseCache);
            this.view.showContent(factory.createEntries(this.listType, this.isCollapsed));
        }
    }

    public int getListType() {
        return this.listType;
    }

}
