package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

/**
 * Told by a navigator style when its apps have been shown, so the widget can show or hide itself
 * (a style with no apps reports isEmpty true).
 */
public interface OnDataListener {

    void onDataLoaded(boolean isEmpty);
}
