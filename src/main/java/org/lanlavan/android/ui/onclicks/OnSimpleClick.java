/*
 * Click callback that takes no arguments at all.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnSimpleClick {
    void onClick();
}
