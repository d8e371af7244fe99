/*
 * Binds one analysis entry to its card: name, price with an optional crossed-out original, and a
 * tap that reports the analysis id and type to the supplied callback.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickLongString;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryItem;

public class A_HolderItem extends A_HolderBase<A_EntryItem> {

    private View card;
    private TextView name;
    private TextView text;
    private TextView text_strike_through;

    private OnClickLongString onAnalysisClick;

    public A_HolderItem(@NonNull View root, OnClickLongString onAnalysisClick) {
        super(root);
        name = root.findViewById(R.id.name);
        card = root.findViewById(R.id.card);
        text_strike_through = root.findViewById(R.id.text_strike_through);
        text = root.findViewById(R.id.text);

        // Strike-through is ORed into the paint flags once, since the view is reused across
        // bindings.
        text_strike_through.setPaintFlags(text_strike_through.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        this.onAnalysisClick = onAnalysisClick;
    }

    @Override
    public void setup(A_EntryItem a_entryItem) {
        this.name.setText(a_entryItem.anAnalysis.analysis_name);

        // A discounted price becomes the main ruble price, with the plain price shown crossed out.
        // Without one, the crossed view is hidden so a reused row shows nothing stale.
        if (a_entryItem.anAnalysis.price_with_discount != null) {
            this.text.setText(a_entryItem.anAnalysis.price_with_discount + " \u20BD");
            this.text_strike_through.setText(String.valueOf(a_entryItem.anAnalysis.price));
            this.text_strike_through.setVisibility(View.VISIBLE);
        } else {
            this.text.setText(a_entryItem.anAnalysis.price + " \u20BD");
            this.text_strike_through.setVisibility(View.GONE);
        }

        // The listener captures this binding's entry, and each setup replaces it, so a reused card
        // reports the latest analysis.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAnalysisClick.onClick(a_entryItem.anAnalysis.analysis_id, a_entryItem.anAnalysis.analysis_type);
            }
        });
    }
}
