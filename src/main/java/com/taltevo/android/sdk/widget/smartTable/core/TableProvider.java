package com.taltevo.android.sdk.widget.smartTable.core;

/**
 * Extra drawing hooks of a {@link SmartTable}.
 */
public class TableProvider<T> {
    private IDrawOver drawOver;

    public IDrawOver getDrawOver() {
        return drawOver;
    }

    public void setDrawOver(IDrawOver drawOver) {
        this.drawOver = drawOver;
    }
}
