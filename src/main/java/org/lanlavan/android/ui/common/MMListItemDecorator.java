/*
 * RecyclerView decoration that adds a top gap above adapter position 0 when needTop is set, and a
 * bottom gap below the last item. Each gap is twice the value passed in.
 */
package org.lanlavan.android.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MMListItemDecorator extends RecyclerView.ItemDecoration {

    protected int topSpacing;
    protected int bottomSpacing;
    protected boolean needTop = false;

    /**
     * For example, a spacing of 4 stores 8 for both gaps, but with needTop false only the bottom
     * gap is applied.
     */
    public MMListItemDecorator(int spacing) {
        this.topSpacing = spacing*2;
        this.bottomSpacing = spacing*2;
        needTop=false;
    }

    public MMListItemDecorator(boolean needTop,int spacing) {
        this.needTop=needTop;
        this.topSpacing = spacing*2;
        this.bottomSpacing = spacing*2;
    }

    public MMListItemDecorator(boolean needTop,int topSpacing,int bottomSpacing) {
        this.needTop=needTop;
        this.topSpacing = topSpacing*2;
        this.bottomSpacing = bottomSpacing*2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // This is -1 for a view with no adapter position. With zero items lastPosition is also -1, so that
        // view gets bottom spacing.
        int cur = parent.getChildAdapterPosition(view);
        if(needTop && cur == 0) {
            outRect.top = topSpacing;
        }

        // With 5 items lastPosition is 4, so only the view at adapter position 4 gets the bottom
        // gap.
        int lastPosition = parent.getLayoutManager().getItemCount()-1;

        if (cur == lastPosition) {
            outRect.bottom = bottomSpacing;

        }
    }
}
