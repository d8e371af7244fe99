/*
 * Shows one saved search query as a row; tapping its text passes that same query string to the
 * callback supplied by the adapter.
 */
package org.lanlavan.android.ui.legal.holder;

import android.view.View;
import android.widget.TextView;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.legal.entry.LegalEntryQuery;
import org.lanlavan.android.ui.onclicks.OnClickString;

public class LegalHolderLastQuery extends LegalHolderBase<LegalEntryQuery> {

    private OnClickString onClickLastQ;

    private TextView text;

    public LegalHolderLastQuery(final View itemView, final OnClickString onClickLastQ) {
        super(itemView);
        this.text = itemView.findViewById(R.id.text);

        this.onClickLastQ = onClickLastQ;
    }

    @Override
    public void setup(final LegalEntryQuery value) {
        this.text.setText(value.query);

        // Set on each bind so the click always carries the query of the entry now shown.
        this.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LegalHolderLastQuery.this.onClickLastQ.onClick(value.query);
            }
        });
    }
}
