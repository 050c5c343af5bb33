/*
 * Opens a text on a page of its own for reading and copying. action stores the text in the
 * arguments and launches the fragment through FragmentLaunch. onCreateView builds the whole view
 * in code: a large, selectable TextView that turns web addresses, phone numbers and e-mail
 * addresses into links, placed inside a ScrollView. A tap on the text closes the hosting activity.
 */
package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.DensityUtils;

/**
 * Shows a text on a page of its own, large and selectable, for reading or copying a part of it
 * (opened by a double tap on a message). Links in it can be tapped; a tap elsewhere closes it.
 */
public class TextReviewFragment extends BaseFragment {

    private static final String KEY_TEXT = "key_text";

    public static void action(Context context, String text) {
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        FragmentLaunch.launch(context, TextReviewFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = DensityUtils.dp2px(context, 24);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        // Missing arguments or a missing key show an empty text instead of null.
        textView.setText(getArguments() == null ? "" : getArguments().getString(KEY_TEXT, ""));
        // LinkMovementMethod makes the links created by the auto-link mask respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap that arrives after the fragment has been detached from its
                // activity.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the text view to at least the height of the screen. Short texts
        // are then centred by CENTER_VERTICAL and the whole page reacts to a tap; long texts
        // scroll.
        scrollView.setFillViewport(true);
        scrollView.addView(textView, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return scrollView;
    }
}
