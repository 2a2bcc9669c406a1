package com.lorbevio.ludicorporate;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item left and bottom space, but top and right space only to the item at adapter
 * position 0.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public ItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.top = space;
        outRect.bottom = space;

        // Only the first item keeps its top offset and also gets a right offset
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.right = space;
        }
        else
            outRect.top = 0;
    }
}
