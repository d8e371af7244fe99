/*
 * Click callback with a position and a flag to remove.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickIntBoolean {
    void onClick(int currentSelectedPosition, boolean removeItem);
}
