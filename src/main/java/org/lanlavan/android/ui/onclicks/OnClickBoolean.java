/*
 * Click callback that passes a single boolean visibility flag.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickBoolean {
    void onClick(boolean isVisible);
}
