/*
 * Binds a group's more row. It shows the count of remaining analyses followed by text that
 * AnalysisConjugation picks for that count, and reports the group id and type on tap.
 */
package org.lanlavan.android.ui.services.analyzes.list.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.lanlavan.android.R;
import org.lanlavan.android.ui.onclicks.OnClickIntString;
import org.lanlavan.android.ui.services.analyzes.list.entry.A_EntryMore;
import org.lanlavan.android.util.AnalysisConjugation;

public class A_HolderMore extends A_HolderBase<A_EntryMore> {

    private TextView text;

    private OnClickIntString onMoreClick;

    public A_HolderMore(@NonNull View root, OnClickIntString onMoreClick) {
        super(root);
        text = root.findViewById(R.id.text);

        this.onMoreClick = onMoreClick;
    }

    @Override
    public void setup(A_EntryMore a_entryMore) {
        final Context context = itemView.getContext();
        // The more string, the count and AnalysisConjugation's text for that count are joined with
        // single spaces. For a remainder of 7 it reads the more string, then 7, then the text
        // returned for 7.
        this.text.setText(context.getString(R.string.more) + " " + a_entryMore.countRemain + " " + AnalysisConjugation.conjugate(a_entryMore.countRemain, context));
        // The whole row is the tap target, and each setup replaces the listener with one bound to
        // the current entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClick.onClick(a_entryMore.groupId, a_entryMore.groupType);
            }
        });
    }
}
