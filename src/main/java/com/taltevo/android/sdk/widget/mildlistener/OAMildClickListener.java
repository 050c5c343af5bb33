package com.taltevo.android.sdk.widget.mildlistener;

import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Click listener of the OA pages; like {@link MildClickListener} it drops repeated clicks.
 */
public abstract class OAMildClickListener extends MildClickListener {
}
