/*
 * A RecyclerView decoration that adds the same bottom offset to every item, the last one included,
 * so rows sit that many pixels apart.
 */
package com.Ralviro.CRM.Extra;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given height in pixels below
 * each row.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left, top and right are not touched, so no gap is added above or beside a row.
        outRect.bottom = verticalSpaceHeight;
    }
}
