package com.taltevo.android.editor.helper;

import android.content.Context;

import com.taltevo.android.utils.DensityUtils;

/**
 * Sizes shared by the post editor and the post lists.
 */
public final class EditViewUtils {

    /** Margin of a post's content at each side of the screen, in dp. */
    private static final float SIDE_MARGIN_DP = 16f;
    /** Space between two neighbouring pictures of a grid, in dp. */
    private static final float PICTURE_SPACE_DP = 2f;

    private EditViewUtils() {
    }

    /**
     * The width of one picture when {@code columns} pictures share a row: the screen width less
     * the side margins and the spaces between the pictures, divided by the columns.
     */
    public static int getImageViewWidth(Context context, int columns) {
        if (columns < 1) {
            columns = 1;
        }
        int free = DensityUtils.displayWidth(context)
                - DensityUtils.dp2px(context, 2 * SIDE_MARGIN_DP)
                - DensityUtils.dp2px(context, (columns - 1) * PICTURE_SPACE_DP);
        return free / columns;
    }
}
