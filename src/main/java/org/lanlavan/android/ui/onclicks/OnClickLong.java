/*
 * Click callback that passes one boxed Long id, possibly null.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickLong {
    void onClick(Long id);
}
