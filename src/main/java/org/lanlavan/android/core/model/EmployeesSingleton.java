/*
 * Holds one shared PublishSubject of Boolean, created lazily with double-checked locking. It
 * replays nothing, so subscribers see only values pushed after they subscribe.
 */
package org.lanlavan.android.core.model;

import rx.subjects.PublishSubject;

public class EmployeesSingleton {

    private static volatile PublishSubject<Boolean> instance;

    public static PublishSubject<Boolean> getInstance() {
        PublishSubject<Boolean> localInstance = instance;
        if (localInstance == null) {
            synchronized (EmployeesSingleton.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = PublishSubject.create();
                }
            }
        }
        return localInstance;
    }
}
