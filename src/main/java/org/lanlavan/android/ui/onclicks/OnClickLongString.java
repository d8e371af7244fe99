/*
 * Click callback with a primitive long id and text.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickLongString {
    void onClick(long id, String text);
}
