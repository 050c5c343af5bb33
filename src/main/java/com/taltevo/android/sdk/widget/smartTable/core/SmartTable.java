/*
 * Measures every column and row through the data's formats into cached sizes, then draws content
 * cells, column titles and row numbers shifted by the scroll offset that MatrixHelper keeps. A
 * data change goes through notifyDataChanged, which measures again before it clamps the scroll and
 * requests a layout, because the scroll limits come from the measured sizes. Drags, flings and
 * taps arrive through a GestureDetector: drags and flings change the offset, and a tap is mapped
 * back to a cell with the same geometry the draw pass uses. Fixed columns keep their own x cursor,
 * which ignores the horizontal scroll, and are drawn after the scrolling columns so they cover
 * them.
 */
package com.taltevo.android.sdk.widget.smartTable.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.ICellBackgroundFormat;
import com.taltevo.android.sdk.widget.smartTable.data.format.grid.IGridFormat;
import com.taltevo.android.sdk.widget.smartTable.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable table view: a row of column titles, optional row numbers at the left and the
 * content cells, measured and drawn by the formats of the {@link TableData} and the
 * {@link TableConfig}. Fixed columns, the titles and the row numbers can stay in place while
 * the content scrolls.
 */
public class SmartTable<T> extends View {
    /**
     * Callers reach it through getConfig; the table only sees their changes when it next measures
     * or draws.
     */
    private final TableConfig mConfig = new TableConfig();
    private final TableProvider<T> mProvider = new TableProvider<>();
    /**
     * MatrixHelper calls back into getMaxScrollX/Y and the content view size getters, so those
     * must reflect the latest measure before it clamps.
     */
    private final MatrixHelper mMatrixHelper = new MatrixHelper(this);
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;
    /**
     * Scratch rectangles reused for every cell, title and row number, so drawing allocates nothing
     * per cell; each use overwrites them.
     */
    private final Rect mRect = new Rect();
    private final Rect mInner = new Rect();
    /**
     * Overwritten for every cell before it goes to the formats, so a format that keeps the
     * reference later sees another cell's values.
     */
    private final CellInfo<T> mCellInfo = new CellInfo<>();
    private TableData<T> mTableData;

    /**
     * One height per data row, the tallest cell of that row across all columns; empty until
     * measureTable runs with data.
     */
    private final List<Integer> mRowHeights = new ArrayList<>();
    private int mTitleHeight;
    private int mSequenceWidth;
    /**
     * Sum of all column widths, fixed columns included; the title row and the row numbers are not
     * part of it.
     */
    private int mContentWidth;
    /**
     * Sum of the row heights, without the title row.
     */
    private int mContentHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch halts a running fling; returning true lets the detector see the rest
                // of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so dragging left
                // gives a positive x and shows columns further right.
                scrollBy((int) distanceX, (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocities are negated because the content moves opposite to the finger; the
                // 0-to-max bounds keep the fling inside the content, and computeScroll applies
                // each step.
                mScroller.fling(mMatrixHelper.getTranslateX(), mMatrixHelper.getTranslateY(),
                        (int) -velocityX, (int) -velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The cell is reported first, then the plain view click, whose result becomes the
                // tap's result.
                dispatchCellClick(e.getX(), e.getY());
                return performClick();
            }
        });
    }

    public TableConfig getConfig() {
        return mConfig;
    }

    public TableProvider<T> getProvider() {
        return mProvider;
    }

    public MatrixHelper getMatrixHelper() {
        return mMatrixHelper;
    }

    public TableData<T> getTableData() {
        return mTableData;
    }

    public void setTableData(TableData<T> tableData) {
        // Null is accepted: measureTable then zeroes every size and onDraw draws nothing.
        mTableData = tableData;
        notifyDataChanged();
    }

    /** Measures the table again after its data or config changed, and redraws it. */
    public void notifyDataChanged() {
        // Order matters. The clamp needs the new max scroll, which depends on the sizes just
        // measured, and requestLayout is needed because onMeasure asks for the full content size.
        measureTable();
        mMatrixHelper.clamp();
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls so the content point (x, y), in content coordinates, is at the top left of the
     * content area, as far as the table can scroll.
     */
    public void scroll(int x, int y) {
        // Without this, a running fling would overwrite the new position on its next computeScroll
        // step.
        mScroller.forceFinished(true);
        // Each setter clamps to the range 0 to max and redraws, so a target out of range ends at
        // the nearest edge.
        mMatrixHelper.setTranslateX(x);
        mMatrixHelper.setTranslateY(y);
    }

    /**
     * The view's own scroll position stays put; only the content offset moves, clamped on each
     * axis.
     */
    @Override
    public void scrollBy(int x, int y) {
        mMatrixHelper.setTranslateX(mMatrixHelper.getTranslateX() + x);
        mMatrixHelper.setTranslateY(mMatrixHelper.getTranslateY() + y);
    }

    /** Reports the content cell under the point, in view coordinates, to the item listener. */
    private void dispatchCellClick(float x, float y) {
        if (mTableData == null || mTableData.getOnItemClickListener() == null) {
            return;
        }
        // Taps on the title row or on the row-number column fall outside these bounds and are
        // dropped.
        int contentLeft = getPaddingLeft() + sequenceWidth();
        int contentTop = getPaddingTop() + mTitleHeight;
        if (x < contentLeft || y < contentTop) {
            return;
        }
        // Converts the tap to content y. Example: with contentTop 60, scroll 100 and a tap at y
        // 90, rowY is 130; with rows 50 high the loop finds row 2, which spans 100 to 150.
        int rowY = (int) (y - contentTop + mMatrixHelper.getTranslateY());
        int row = -1;
        int top = 0;
        for (int i = 0; i < mRowHeights.size(); i++) {
            if (rowY >= top && rowY < top + mRowHeights.get(i)) {
                row = i;
                break;
            }
            top += mRowHeights.get(i);
        }
        // A tap below the last row matches no row.
        if (row < 0) {
            return;
        }
        List<Column<T>> columns = columns();
        int fixedX = contentLeft;
        // Screen x where the first scrolling column starts: right of the fixed columns, moved left
        // by the horizontal scroll, as in drawColumns.
        int scrollingX = contentLeft + fixedColumnsWidth() - mMatrixHelper.getTranslateX();
        int hit = -1;
        // Fixed columns lie over the scrolling ones, so they are checked first.
        for (int col = 0; col < columns.size() && hit < 0; col++) {
            Column<T> column = columns.get(col);
            if (column.isFixed()) {
                if (x >= fixedX && x < fixedX + column.getWidth()) {
                    hit = col;
                }
                fixedX += column.getWidth();
            }
        }
        // This loop runs only when no fixed column matched, so fixedX is now the right edge of all
        // fixed columns.
        for (int col = 0; col < columns.size() && hit < 0; col++) {
            Column<T> column = columns.get(col);
            if (!column.isFixed()) {
                // The left bound is raised to the fixed edge, so the part of a scrolling column
                // hidden under the fixed columns does not match. Example: with contentLeft 40,
                // fixed width 100 and scroll 30, the first scrolling column starts at 110, but
                // only taps from 140 count.
                if (x >= Math.max(scrollingX, fixedX) && x < scrollingX + column.getWidth()) {
                    hit = col;
                }
                scrollingX += column.getWidth();
            }
        }
        if (hit >= 0) {
            Column<T> column = columns.get(hit);
            // Passes the column, its format(row) and getData(row) values, then the column index
            // and the row index.
            mTableData.getOnItemClickListener().onClick(column, column.format(row), column.getData(row), hit, row);
        }
    }

    int getContentViewWidth() {
        // Width left for the scrolling columns once padding, row numbers and fixed columns are
        // taken; 0 before the view has a size.
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - sequenceWidth() - fixedColumnsWidth());
    }

    int getContentViewHeight() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - mTitleHeight);
    }

    int getMaxScrollX() {
        // Example: content 600 wide with 100 of fixed columns and a visible width of 300 gives a
        // max scroll of 200; content that fits gives 0.
        return Math.max(0, mContentWidth - fixedColumnsWidth() - getContentViewWidth());
    }

    int getMaxScrollY() {
        return Math.max(0, mContentHeight - getContentViewHeight());
    }

    private int sequenceWidth() {
        // Follows the current flag, so hiding the row numbers drops their width at once, even
        // though mSequenceWidth keeps its old value until the next measure.
        return mConfig.isShowYSequence ? mSequenceWidth : 0;
    }

    /**
     * Summed on every call from the widths that measureTable stored in the columns.
     */
    private int fixedColumnsWidth() {
        int width = 0;
        for (Column<T> column : columns()) {
            if (column.isFixed()) {
                width += column.getWidth();
            }
        }
        return width;
    }

    private List<Column<T>> columns() {
        // Without data an empty list comes back, so every column loop runs zero times.
        return mTableData != null ? mTableData.getColumns() : new ArrayList<>();
    }

    private int rowCount() {
        return mTableData != null ? mTableData.getLineSize() : 0;
    }

    private void measureTable() {
        // Every size is reset first, so a table without data measures as empty.
        mRowHeights.clear();
        mContentWidth = 0;
        mContentHeight = 0;
        mTitleHeight = 0;
        mSequenceWidth = 0;
        if (mTableData == null) {
            return;
        }
        int rows = rowCount();
        // One title height for all columns: the title format's height plus vertical padding on
        // both sides.
        mTitleHeight = mTableData.getTitleDrawFormat().measureHeight(mConfig) + 2 * mConfig.getColumnTitleVerticalPadding();
        for (int row = 0; row < rows; row++) {
            // Filled with zeros first, so the column loop can raise each row's height with set.
            mRowHeights.add(0);
        }
        for (Column<T> column : columns()) {
            int width = mTableData.getTitleDrawFormat().measureWidth(column, mConfig) + 2 * mConfig.getColumnTitleHorizontalPadding();
            for (int row = 0; row < rows; row++) {
                // A column is as wide as its widest title or cell, each with padding on both
                // sides, and never narrower than its min width. Example: a title of 40 and cells
                // of 30 and 70 with padding 20 give max(80, 70, 110) = 110.
                width = Math.max(width, column.getDrawFormat().measureWidth(column, row, mConfig) + 2 * mConfig.getHorizontalPadding());
                int height = column.getDrawFormat().measureHeight(column, row, mConfig) + 2 * mConfig.getVerticalPadding();
                // With no columns, every row height stays 0.
                mRowHeights.set(row, Math.max(mRowHeights.get(row), height));
            }
            column.setWidth(Math.max(width, column.getMinWidth()));
            mContentWidth += column.getWidth();
        }
        for (int height : mRowHeights) {
            mContentHeight += height;
        }
        if (mConfig.isShowYSequence) {
            int width = mConfig.getMinYSequenceWidth();
            for (int row = 0; row < rows; row++) {
                // Numbers are measured as shown, counting from one, and the column is never
                // narrower than the configured minimum.
                width = Math.max(width, mTableData.getYSequenceFormat().measureWidth(row + 1, mConfig)
                        + 2 * mConfig.getSequenceHorizontalPadding());
            }
            mSequenceWidth = width;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the whole table; resolveSize lets the parent cap it, and scrolling covers
        // whatever is cut off.
        int width = getPaddingLeft() + getPaddingRight() + sequenceWidth() + mContentWidth;
        int height = getPaddingTop() + getPaddingBottom() + mTitleHeight + mContentHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The visible area just changed, so the max scroll may have shrunk.
        mMatrixHelper.clamp();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the table can scroll, the parent is kept from taking over the gesture and is
        // released on up or cancel; a table that fits leaves scrolling to the parent.
        if (getParent() != null && (getMaxScrollX() > 0 || getMaxScrollY() > 0)) {
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs while drawing; each step sets the clamped offset and asks for another frame until
        // the fling ends.
        if (mScroller.computeScrollOffset()) {
            mMatrixHelper.setTranslateX(mScroller.getCurrX());
            mMatrixHelper.setTranslateY(mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTableData == null) {
            return;
        }
        Paint paint = mConfig.getPaint();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int contentLeft = left + sequenceWidth();
        int contentTop = top + mTitleHeight;
        int scrollX = mMatrixHelper.getTranslateX();
        int scrollY = mMatrixHelper.getTranslateY();
        // The titles follow the content down unless they are fixed.
        int titleTop = mConfig.isFixedTitle ? top : top - scrollY;
        // Row numbers slide left with the content unless they are fixed.
        int sequenceLeft = mConfig.isFixedYSequence ? left : left - scrollX;

        // Area where the content cells show, right of the row numbers and below the titles; it is
        // also passed to the draw-over.
        Rect showRect = new Rect(contentLeft, contentTop, right, bottom);
        if (mConfig.getContentBackground() != null) {
            mConfig.getContentBackground().drawBackground(canvas, showRect, paint);
        }

        // Content cells, scrolling columns first, fixed columns over them.
        canvas.save();
        // The clip keeps cells that have scrolled under the titles or the row numbers from showing
        // there.
        canvas.clipRect(showRect);
        drawColumns(canvas, contentLeft, contentTop - scrollY, scrollX, false);
        // Fixed columns are drawn second so they cover scrolling columns that slid beneath them.
        drawColumns(canvas, contentLeft, contentTop - scrollY, scrollX, true);
        canvas.restore();

        // Column titles.
        canvas.save();
        // Limits titles to the strip above the content and right of the row numbers; titles that
        // are not fixed move up with the content, and this clip cuts them off.
        canvas.clipRect(contentLeft, top, right, Math.max(top, contentTop));
        if (mConfig.getColumnTitleBackground() != null) {
            // This background spans the strip behind the scrolling titles; fixed titles paint
            // their own background in drawTitles, so scrolled titles do not show through them.
            mRect.set(contentLeft, titleTop, right, titleTop + mTitleHeight);
            mConfig.getColumnTitleBackground().drawBackground(canvas, mRect, paint);
        }
        drawTitles(canvas, contentLeft, titleTop, scrollX, false);
        drawTitles(canvas, contentLeft, titleTop, scrollX, true);
        canvas.restore();

        // Row numbers.
        if (mConfig.isShowYSequence) {
            // rowsTop carries the vertical scroll, so each number stays level with its row.
            drawSequence(canvas, sequenceLeft, top, contentTop - scrollY, contentTop, bottom);
        }

        IDrawOver drawOver = mProvider.getDrawOver();
        if (drawOver != null) {
            // The whole content, fixed columns included, placed as if all of it scrolled; the
            // draw-over runs last, so it lands on top of everything.
            Rect tableRect = new Rect(contentLeft - scrollX, contentTop - scrollY,
                    contentLeft - scrollX + mContentWidth, contentTop - scrollY + mContentHeight);
            drawOver.draw(canvas, showRect, tableRect, mConfig);
        }
    }

    private void drawColumns(Canvas canvas, int contentLeft, int rowsTop, int scrollX, boolean fixed) {
        Paint paint = mConfig.getPaint();
        IGridFormat grid = mConfig.getTableGridFormat();
        ICellBackgroundFormat<CellInfo> cellBackground = mConfig.getContentCellBackgroundFormat();
        List<Column<T>> columns = columns();
        int fixedX = contentLeft;
        // Two x cursors: fixedX ignores the scroll, while x starts after all fixed columns and
        // moves with the scroll.
        int x = contentLeft + fixedColumnsWidth() - scrollX;
        for (int col = 0; col < columns.size(); col++) {
            Column<T> column = columns.get(col);
            if (column.isFixed() != fixed) {
                // Columns of the other kind are skipped but still advance their own cursor, so
                // positions match those in drawTitles and dispatchCellClick.
                if (column.isFixed()) {
                    fixedX += column.getWidth();
                } else {
                    x += column.getWidth();
                }
                continue;
            }
            int colLeft = fixed ? fixedX : x;
            int y = rowsTop;
            for (int row = 0; row < mRowHeights.size(); row++) {
                int height = mRowHeights.get(row);
                mRect.set(colLeft, y, colLeft + column.getWidth(), y + height);
                // Rows wholly above or below the view are skipped; only the vertical range is
                // checked, so cells off to the side are still drawn and cut by the clip.
                if (mRect.bottom >= 0 && mRect.top <= getHeight()) {
                    mCellInfo.set(column, column.getData(row), column.format(row), col, row);
                    if (cellBackground != null) {
                        // Within a cell, the background comes first, then the content inside the
                        // padding, then the grid lines on top.
                        cellBackground.drawBackground(canvas, mRect, mCellInfo, paint);
                    }
                    mInner.set(mRect.left + mConfig.getHorizontalPadding(), mRect.top + mConfig.getVerticalPadding(),
                            mRect.right - mConfig.getHorizontalPadding(), mRect.bottom - mConfig.getVerticalPadding());
                    column.getDrawFormat().draw(canvas, mInner, mCellInfo, mConfig);
                    // The shared paint is set to the grid style just before the grid, since the
                    // cell format may have changed it.
                    mConfig.getContentGridStyle().fillPaint(paint);
                    grid.drawContentGrid(canvas, col, row, mRect, mCellInfo, paint);
                }
                y += height;
            }
            if (fixed) {
                fixedX += column.getWidth();
            } else {
                x += column.getWidth();
            }
        }
    }

    private void drawTitles(Canvas canvas, int contentLeft, int titleTop, int scrollX, boolean fixed) {
        Paint paint = mConfig.getPaint();
        List<Column<T>> columns = columns();
        int fixedX = contentLeft;
        int x = contentLeft + fixedColumnsWidth() - scrollX;
        for (int col = 0; col < columns.size(); col++) {
            Column<T> column = columns.get(col);
            int colLeft;
            // The position is worked out before the skip, so both cursors advance for every
            // column.
            if (column.isFixed()) {
                colLeft = fixedX;
                fixedX += column.getWidth();
            } else {
                colLeft = x;
                x += column.getWidth();
            }
            if (column.isFixed() != fixed) {
                continue;
            }
            mRect.set(colLeft, titleTop, colLeft + column.getWidth(), titleTop + mTitleHeight);
            // Only fixed titles paint their own background, which hides the scrolling titles
            // beneath them.
            if (fixed && mConfig.getColumnTitleBackground() != null) {
                mConfig.getColumnTitleBackground().drawBackground(canvas, mRect, paint);
            }
            mInner.set(mRect.left + mConfig.getColumnTitleHorizontalPadding(), mRect.top + mConfig.getColumnTitleVerticalPadding(),
                    mRect.right - mConfig.getColumnTitleHorizontalPadding(), mRect.bottom - mConfig.getColumnTitleVerticalPadding());
            mTableData.getTitleDrawFormat().draw(canvas, column, mInner, mConfig);
            mConfig.getColumnTitleGridStyle().fillPaint(paint);
            mConfig.getTableGridFormat().drawColumnTitleGrid(canvas, mRect, column, col, paint);
        }
    }

    private void drawSequence(Canvas canvas, int sequenceLeft, int top, int rowsTop, int contentTop, int bottom) {
        Paint paint = mConfig.getPaint();
        ICellBackgroundFormat<Integer> background = mConfig.getYSequenceCellBgFormat();
        canvas.save();
        // Clips to the row-number column below the title row, so numbers scrolled upward do not
        // cover the corner.
        canvas.clipRect(getPaddingLeft(), contentTop, getPaddingLeft() + mSequenceWidth, bottom);
        int y = rowsTop;
        for (int row = 0; row < mRowHeights.size(); row++) {
            int height = mRowHeights.get(row);
            // Unlike content cells, a number gets the full cell rectangle, with no padding taken
            // off.
            mRect.set(sequenceLeft, y, sequenceLeft + mSequenceWidth, y + height);
            if (background != null) {
                background.drawBackground(canvas, mRect, row, paint);
            }
            mTableData.getYSequenceFormat().draw(canvas, row + 1, mRect, mConfig);
            mConfig.getSequenceGridStyle().fillPaint(paint);
            mConfig.getTableGridFormat().drawYSequenceGrid(canvas, row, mRect, paint);
            y += height;
        }
        canvas.restore();
        // The corner above the row numbers.
        if (mConfig.getColumnTitleBackground() != null && mTitleHeight > 0) {
            // The corner is painted after the clip is removed, and only when there is a title
            // background and a title row to match.
            mRect.set(getPaddingLeft(), top, getPaddingLeft() + mSequenceWidth, contentTop);
            mConfig.getColumnTitleBackground().drawBackground(canvas, mRect, paint);
            mConfig.getColumnTitleGridStyle().fillPaint(paint);
            // The corner is then drawn again with the paint set by the title grid style.
            canvas.drawRect(mRect, paint);
        }
    }
}
