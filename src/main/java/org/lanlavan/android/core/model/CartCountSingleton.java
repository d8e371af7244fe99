/*
 * Holds one shared BehaviorSubject for the cart item count, created lazily with double-checked
 * locking. New subscribers immediately receive the last count that CartModel pushed.
 */
package org.lanlavan.android.core.model;

import rx.subjects.BehaviorSubject;

public class CartCountSingleton {

    private static volatile BehaviorSubject<Integer> instance;

    public static BehaviorSubject<Integer> getInstance() {
        BehaviorSubject<Integer> localInstance = instance;
        if (localInstance == null) {
            synchronized (CartCountSingleton.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = BehaviorSubject.create();
                }
            }
        }
        return localInstance;
    }
}
