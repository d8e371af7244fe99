/*
 * Click callback that passes two values of independent types.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClick2<T,R> {
    void onClick(T param1, R param2);
}
