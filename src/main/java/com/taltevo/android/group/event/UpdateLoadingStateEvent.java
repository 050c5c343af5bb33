package com.taltevo.android.group.event;

/**
 * Posted when the club tab should show or stop its loading state.
 */
public class UpdateLoadingStateEvent {
    private final boolean loading;

    public UpdateLoadingStateEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
