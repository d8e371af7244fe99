/*
 * Click callback that passes two string values.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickStringString {
    void onClick(String s1, String s2);
}
