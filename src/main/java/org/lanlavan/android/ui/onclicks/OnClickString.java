/*
 * Click callback that passes a single string value.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickString {
    void onClick(String string);
}
