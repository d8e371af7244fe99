/*
 * Click callback that passes the tapped user history item.
 */
package org.lanlavan.android.ui.onclicks;

import org.lanlavan.android.net.pojo.UserHistoryItem;

public interface OnClickUserHistoryItem {
    void onClick(UserHistoryItem historyItem);
}
