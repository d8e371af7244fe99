/*
 * Adds space below only the last adapter item of a RecyclerView, four times the spacing passed in.
 */
package org.lanlavan.android.ui.physic;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PhysicItemDecorator extends RecyclerView.ItemDecoration {

    protected int spacing;
    protected int bigSpacing;

    public PhysicItemDecorator(int spacing) {
        this.spacing = spacing;
        // For example, a spacing of 16 px gives 64 px below the last row.
        this.bigSpacing = this.spacing * 4;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        int count = parent.getLayoutManager().getItemCount();

        // Every other item keeps the zero offsets set by super.
        if (position == count - 1) {
            outRect.bottom = this.bigSpacing;
        }

    }
}
