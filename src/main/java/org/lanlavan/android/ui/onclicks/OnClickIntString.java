/*
 * Click callback with an int id and a system name.
 */
package org.lanlavan.android.ui.onclicks;

public interface OnClickIntString {
    void onClick(int id, String systemName);
}
