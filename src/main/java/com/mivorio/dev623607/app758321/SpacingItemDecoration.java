package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = DimensionUtils.dpToPx(context, 2.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // uniformly pad the list items
        if(parent.getPaddingLeft() != spacing) {  // we set after config, so only executes once
            // apply padding here so we get clip to padding = false
            parent.setPadding(spacing, spacing, spacing, spacing);
            // With clip to padding off, items scroll through the padded edge.
            parent.setClipToPadding(false);
        }

        // apply some uniform insets
        outRect.top = spacing;
        // Item offsets plus parent padding give an even gap everywhere: spacing+spacing at the
        // edges and spacing+spacing between neighbours.
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;

    }
}
