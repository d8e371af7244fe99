package org.lanlavan.android.ui.services.medbooks.entry;

/**
 * Base class
 */
public abstract class SM_EntryBase {

	/**
	 * Each row type returns a distinct SM_Types id, which callers test before casting.
	 */
	public SM_EntryBase() {

	}

	/**
	 * Получить тип ячейки
	 */
	public abstract int getViewType();

}
