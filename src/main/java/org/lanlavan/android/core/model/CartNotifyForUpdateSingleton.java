package org.lanlavan.android.core.model;

import rx.subjects.PublishSubject;

/**
 * Cart-changed events. A PublishSubject delivers only events sent after subscribing and keeps no
 * last value.
 */
public class CartNotifyForUpdateSingleton {

    private static volatile PublishSubject<Integer> instance;

    public static PublishSubject<Integer> getInstance() {
        PublishSubject<Integer> localInstance = instance;
        if (localInstance == null) {
            synchronized (CartNotifyForUpdateSingleton.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = PublishSubject.create();
                }
            }
        }
        return localInstance;
    }
}
