/*
 * Adds spacing above the first row and double spacing below the last: spacing 8 gives 8 on top and
 * 16 at the bottom.
 */
package org.lanlavan.android.ui.physic.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FilterItemDecorator extends RecyclerView.ItemDecoration {

    protected int spacing;
    protected int bigSpacing;

    public FilterItemDecorator(int spacing) {
        this.spacing = spacing;
        bigSpacing = spacing * 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view being removed may report -1, which matches neither check and gets no offset.
        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.top = spacing;
        }

        if (position == parent.getLayoutManager().getItemCount() - 1) {
            outRect.bottom = bigSpacing;
        }
    }
}
