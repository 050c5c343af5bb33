package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * Told what happens when Router opens a URL.
 */
public interface RouterCallback {
    /** No route matches the URL. */
    void notFound(Context context, Uri uri);

    /** Just before the page is opened. */
    void beforeOpen(Context context, Uri uri);

    /** Right after the page was opened. */
    void afterOpen(Context context, Uri uri);

    /** Opening the page failed. */
    void error(Context context, Uri uri, Throwable e);
}
