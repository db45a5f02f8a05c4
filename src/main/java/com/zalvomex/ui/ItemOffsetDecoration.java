/*
 * RecyclerView decoration that gives every item the same pixel offset on all four sides; the
 * offset is passed in as pixels, or read from a dimension resource and rounded to whole pixels by
 * getDimensionPixelSize.
 */
package com.zalvomex.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever super set. Each neighbour adds its own offset, so 8 px gives 16 px
        // between adjacent items but only 8 px at the list edges.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }

}
