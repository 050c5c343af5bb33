package com.taltevo.android.vendor.modual.communityforum.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap between the rows of a vertical list. The first skipCount rows (for example a header) get
 * no gap; the gap goes below every later row.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int skipCount;
    private final int columnCount;

    /**
     * @param space       gap in pixels
     * @param skipCount   number of leading rows without a gap
     * @param columnCount rows placed side by side (1 for a plain list); a gap is also kept between
     *                    the columns
     */
    public SpacesItemDecoration(int space, int skipCount, int columnCount) {
        this.space = space;
        this.skipCount = Math.max(0, skipCount);
        this.columnCount = Math.max(1, columnCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < skipCount) {
            return;
        }
        outRect.bottom = space;
        if (columnCount > 1) {
            int column = (position - skipCount) % columnCount;
            outRect.left = column * space / columnCount;
            outRect.right = space - (column + 1) * space / columnCount;
        }
    }
}
