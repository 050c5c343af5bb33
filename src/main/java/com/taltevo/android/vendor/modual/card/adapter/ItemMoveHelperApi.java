package com.taltevo.android.vendor.modual.card.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What the page does while a row of a list is dragged into a new place: move the data, and mark
 * the dragged row while it is held.
 */
public interface ItemMoveHelperApi {

    /** The row at adapter position {@code fromPosition} was dragged onto {@code toPosition}. */
    void onItemMoved(int fromPosition, int toPosition);

    /** A drag of {@code holder}'s row started. */
    void onMoveStart(RecyclerView.ViewHolder holder);

    /** The dragged row was dropped. */
    void onMoveEnd();

    /** The drag of {@code holder}'s row is over and the row is back at rest. */
    void onClearView(RecyclerView.ViewHolder holder);
}
