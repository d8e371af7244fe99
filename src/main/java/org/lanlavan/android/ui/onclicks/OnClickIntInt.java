/*
 * Click callback with a displayed position and an item id.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickIntInt {
    void onClick(int currentDisplayedPosition, int itemId);
}
