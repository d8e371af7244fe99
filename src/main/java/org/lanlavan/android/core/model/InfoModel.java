/*
 * Shared model for welcome and contact data loaded through performRequest. Contact data is cached
 * in memory after the first non-null response. getContactInfo serves it from that cache unless
 * forceRefresh is set or the cache is empty, and getMedCenter searches the response for one center
 * by id. clearCache empties the cache, which LoginModel's logout relies on.
 */
package org.lanlavan.android.core.model;

import java.util.List;

import org.lanlavan.android.MMApp;
import org.lanlavan.android.net.pojo.contact.MedCenter;
import org.lanlavan.android.net.response.ContactResponse;
import org.lanlavan.android.net.response.WelcomeResponseItem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoModel extends BaseNetModel {

    private static volatile InfoModel instance;

    private ContactResponse contactResponseCache = null;

    public static InfoModel getInstance() {
        InfoModel localInstance = instance;
        if (localInstance == null) {
            synchronized (InfoModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new InfoModel();
                }
            }
        }
        return localInstance;
    }

    public Observable<List<WelcomeResponseItem>> getWelcomeInfo() {
        return performRequest(MMApp.Companion.getApp().getApi(), api -> api.getWelcome())
                .onErrorReturn(throwable -> null);
    }

    public Observable<ContactResponse> getContactInfo() {
        return getContactInfo(false);
    }

    /**
     * A failed request emits null and keeps any older cached value, so a forced refresh that fails
     * does not wipe the cache.
     */
    public Observable<ContactResponse> getContactInfo(boolean forceRefresh) {
        if (contactResponseCache == null || forceRefresh) {
            return performRequest(MMApp.Companion.getApp().getApi(), api -> api.getContacts())
                    .onErrorReturn(throwable -> null)
                    .map(response -> {
                        if (response != null) {
                            contactResponseCache = response;
                        }
                        return response;
                    });
        } else {
            // The cache is read when the item passes through map, not when this method is called.
            return Observable.just(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(ok -> contactResponseCache);
        }
    }

    /**
     * Uses the cache when it is filled; emits null when the contacts are missing, the center list
     * is empty or no center has this id.
     */
    public Observable<MedCenter> getMedCenter(int id) {
        return getContactInfo().map(contactResponse -> {
            if (contactResponse == null) {
                return null;
            }
            if (contactResponse.centers != null && !contactResponse.centers.isEmpty()) {
                for (MedCenter medCenter : contactResponse.centers) {
                    if (medCenter.id == id) {
                        return medCenter;
                    }
                }
            }
            return null;
        });
    }

    public void clearCache() {
        contactResponseCache = null;
    }
}
