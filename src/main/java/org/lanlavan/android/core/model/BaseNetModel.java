/*
 * Base for network models. performRequest applies a call to an API object, runs it on the IO
 * scheduler and delivers results on the Android main thread. A NoConnectivityException also
 * triggers the shared no-network handler.
 */
package org.lanlavan.android.core.model;

import org.lanlavan.android.net.NoConnectivityException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseNetModel {

    protected <T, R> Observable<T> performRequest(R api, Func1<R, Observable<T>> apiCall) {
        return apiCall.call(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (throwable instanceof NoConnectivityException) {
                        NetExceptionManager.getInstance().callNoNetworkHandler();
                    }
                });
    }
}
