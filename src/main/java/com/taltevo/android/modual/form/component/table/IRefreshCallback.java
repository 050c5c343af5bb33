package com.taltevo.android.modual.form.component.table;

/**
 * Asks the sub-form table to redraw after a column recalculated.
 */
public interface IRefreshCallback {

    /**
     * @param isDelayed true to redraw a little later, collecting several changes
     */
    void refreshTable(boolean isDelayed);
}
