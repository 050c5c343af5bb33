/*
 * Draws a fixed-height band of background colour between field groups, optionally framed by
 * one-pixel lines. The band is built once on the first getView call and cached. It holds no value
 * and only keeps its visibility in step with its view.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * An empty band between groups of editor fields, with optional lines above and below.
 */
public class EditGapLine extends EditView {

    private final int height;
    private final boolean topLine;
    private final boolean bottomLine;
    private LinearLayout view;

    /**
     * @param height height of the band, in pixels
     */
    public EditGapLine(String tag, int height, boolean topLine, boolean bottomLine) {
        super(tag);
        this.height = height;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Cached after the first build; later calls return the same layout.
        if (view == null) {
            view = new LinearLayout(inflater.getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundColor(0xfff5f5f5);
            if (topLine) {
                view.addView(line(inflater));
            }
            view.addView(new View(inflater.getContext()),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(0, height)));
            if (bottomLine) {
                view.addView(line(inflater));
            }
            // Applies a visibility set before the view existed.
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * Makes a fresh one-pixel, full-width line on each call, since a view can have only one
     * parent.
     */
    private static View line(LayoutInflater inflater) {
        View line = new View(inflater.getContext());
        line.setBackgroundColor(0x1f000000);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (view != null) {
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }
}
