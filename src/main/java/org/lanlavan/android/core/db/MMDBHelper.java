/*
 * Opens the app's SQLite database through one lazily created helper bound to the application
 * context. On first creation or a version change, cupboard creates or upgrades the tables for the
 * entity types registered with it.
 */
package org.lanlavan.android.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import org.lanlavan.android.MMApp;

public class MMDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "mm_v3.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which passes the
	 * work to cupboard's upgradeTables.
	 */
	private static final int DATABASE_VERSION = 1;

    private static volatile MMDBHelper instance;

	public static MMDBHelper getInstance() {
        MMDBHelper localInstance = instance;
        if (localInstance == null) {
            synchronized (MMDBHelper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    // The helper is built from the application context rather than a caller's
                    // context, so the singleton does not keep any single screen alive.
                    instance = localInstance = new MMDBHelper(MMApp.Companion.getApp().getApplicationContext());
                }
            }
        }
        return localInstance;
	}

	private MMDBHelper(Context context) { super(context, DATABASE_NAME, null, DATABASE_VERSION); }

	@Override
	public void onCreate(SQLiteDatabase db) { cupboard().withDatabase(db).createTables(); }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { cupboard().withDatabase(db).upgradeTables(); }
}
