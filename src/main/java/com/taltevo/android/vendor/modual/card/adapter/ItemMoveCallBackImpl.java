/*
 * Confines an ItemTouchHelper drag to an inclusive range of adapter positions and reports the drag
 * start, each swap and the drag end to an ItemMoveHelperApi. getMovementFlags blocks rows outside
 * the range from being picked up, and onMove refuses targets outside it, so a dragged row stops at
 * the edge of the range. The range can be changed at any time through the setters. The API may be
 * null; drags still run, but nothing is reported.
 */
package com.taltevo.android.vendor.modual.card.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a list whose rows between {@link #getDragStartPosition()} and
 * {@link #getDragEndPosition()} (adapter positions, inclusive) may change places; rows outside
 * that range (a header, a footer) neither move nor take a dragged row. Drags start from the page
 * (long press on the handle), not from a long press anywhere on the row; swiping is off.
 */
public class ItemMoveCallBackImpl extends ItemTouchHelper.Callback {

    private final ItemMoveHelperApi helperApi;
    private int dragStartPosition = 0;
    /**
     * The defaults cover every position, so until the setters are called every row can be dragged.
     */
    private int dragEndPosition = Integer.MAX_VALUE;

    public ItemMoveCallBackImpl(ItemMoveHelperApi helperApi) {
        this.helperApi = helperApi;
    }

    public int getDragStartPosition() {
        return dragStartPosition;
    }

    public void setDragStartPosition(int dragStartPosition) {
        this.dragStartPosition = dragStartPosition;
    }

    public int getDragEndPosition() {
        return dragEndPosition;
    }

    public void setDragEndPosition(int dragEndPosition) {
        this.dragEndPosition = dragEndPosition;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!isDraggable(viewHolder.getAdapterPosition())) {
            // Zero flags mean the row can be neither dragged nor swiped.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // A grid can also swap rows sideways; a linear list moves only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Checking the target as well keeps a row from landing on a header or footer; for example,
        // with a range of 1 to 3, a move to 0 is refused.
        if (!isDraggable(from) || !isDraggable(to)) {
            return false;
        }
        if (helperApi != null) {
            // Returning true tells ItemTouchHelper that the swap took place; the reorder itself is
            // left to the API.
            helperApi.onItemMoved(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A drag has to be started by the caller through ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Super runs first, so the helper's own selection handling comes before the callbacks.
        super.onSelectedChanged(viewHolder, actionState);
        if (helperApi == null) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // On a change to idle the view holder is null, which is why onMoveEnd takes no
            // argument.
            helperApi.onMoveStart(viewHolder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            helperApi.onMoveEnd();
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (helperApi != null) {
            helperApi.onClearView(viewHolder);
        }
    }

    private boolean isDraggable(int position) {
        // NO_POSITION covers a row that is being removed or has not been laid out yet.
        return position != RecyclerView.NO_POSITION && position >= dragStartPosition && position <= dragEndPosition;
    }
}
