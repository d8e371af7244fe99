/*
 * Click callback that passes one value of any type.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClick1<T> {
    void onClick(T param);
}
