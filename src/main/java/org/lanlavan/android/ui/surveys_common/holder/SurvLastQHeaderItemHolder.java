/*
 * Draws one recent-query row: it shows the query text and, on tap, passes that same text to the
 * query callback.
 */
package org.lanlavan.android.ui.surveys_common.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickString;
import org.lanlavan.android.ui.surveys_common.entry.SurvEntryQueryItem;

public class SurvLastQHeaderItemHolder extends SurvBaseHolder<SurvEntryQueryItem> {

    private TextView text;
    private OnClickString onClickString;

    public SurvLastQHeaderItemHolder(View itemView, OnClickString onClickQuery) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
        this.onClickString = onClickQuery;
    }

    @Override
    public void setup(SurvEntryQueryItem value) {
        // Unlike the other holders there is no null branch, so the entry must not be null.
        text.setText(value.item);
        // The listener is replaced on every bind, so a recycled row reports its current query, not
        // an earlier one.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickString.onClick(value.item);
            }
        });
    }
}
