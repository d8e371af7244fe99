/*
 * Click callback that passes a list of integer ids.
 */
package org.lanlavan.android.ui.onclicks;

import java.util.List;

public interface OnClickListInt {
    void onClick(List<Integer> ids);
}
