/*
 * Click callback that passes a single int mark value.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickInt {
    void onClick(int currentMark);
}
