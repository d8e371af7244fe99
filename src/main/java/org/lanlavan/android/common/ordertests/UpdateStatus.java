/*
 * Keeps one process-wide status code for the tests database, cached in memory and mirrored to
 * preferences through MMPreferences. getValue reads preferences only while the field is still
 * null. setValue updates the field and the stored value together, so later reads need no
 * preference access.
 */
package org.lanlavan.android.common.ordertests;

import android.content.Context;

import org.lanlavan.android.common.MMPreferences;

public class UpdateStatus {

    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_ERROR = 3;

    private static volatile UpdateStatus instance;

    private Integer value;

    public static UpdateStatus getInstance() {
        // Double-checked locking: the volatile field is read once into a local, and the class lock
        // is taken only while no instance exists yet.
        UpdateStatus localInstance = instance;
        if (localInstance == null) {
            synchronized (UpdateStatus.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new UpdateStatus();
                }
            }
        }
        return localInstance;
    }

    public Integer getValue(Context context) {
        if (value == null) {
            value = MMPreferences.getTestsDBStatus(context);
        }
        return value;
    }

    public void setValue(Context context, Integer value) {
        this.value = value;
        MMPreferences.setTestsDBStatus(context, value);
    }

}
