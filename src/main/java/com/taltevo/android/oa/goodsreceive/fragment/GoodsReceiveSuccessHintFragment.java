/*
 * Tells the user a goods receipt was submitted, on a page built in code: a centred column with a
 * title, a dimmed hint and a full-width done button. It is opened through FragmentLaunch for a
 * result, with the receipt page's title in its arguments. onViewCreated sets that title when it is
 * not empty. The done button, the back key and the home arrow all call close. close sets RESULT_OK
 * on the host activity and finishes it, so the caller gets OK whichever way the user leaves.
 */
package com.taltevo.android.oa.goodsreceive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * Told after a goods receipt was submitted: the receipt went to the warehouse. "Done" (and back)
 * close the page with RESULT_OK, so the receipt page that opened it closes too.
 */
public class GoodsReceiveSuccessHintFragment extends BaseFragment {

    /**
     * Argument key for the title handed over by startPageForResult.
     */
    private static final String KEY_DISPLAY_NAME = "displayName";

    /**
     * @param pageTitle the title of the receipt page, kept as this page's title; empty for the default
     */
    public static void startPageForResult(Activity activity, int requestCode, String pageTitle) {
        // The title goes in the arguments bundle, which onViewCreated reads after launch.
        Bundle args = new Bundle();
        args.putString(KEY_DISPLAY_NAME, pageTitle);
        FragmentLaunch.launchForResult(activity, GoodsReceiveSuccessHintFragment.class.getName(), args, requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 32dp at the sides and bottom, with 80dp on top to push the column down the screen.
        int padding = dp(32);
        root.setPadding(padding, dp(80), padding, padding);

        TextView tvTitle = new TextView(inflater.getContext());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setText(R.string.goods_receive_success_title);
        root.addView(tvTitle);

        TextView tvHint = new TextView(inflater.getContext());
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // An alpha of 0.6 makes the hint fainter than the title above it.
        tvHint.setAlpha(0.6f);
        tvHint.setText(R.string.goods_receive_success_hint);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = dp(12);
        root.addView(tvHint, hintParams);

        Button btnDone = new Button(inflater.getContext());
        btnDone.setText(R.string.goods_receive_success_done);
        // The done button closes the page the same way back does.
        btnDone.setOnClickListener(v -> close());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(40);
        root.addView(btnDone, buttonParams);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null arguments, a missing key or an empty string keep the default title.
        String title = getArguments() == null ? null : getArguments().getString(KEY_DISPLAY_NAME);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back does not pop the page normally. It closes the activity with OK and returns true.
        close();
        return true;
    }

    @Override
    public boolean onHomeBackClick() {
        // The home arrow does the same as back, so no exit path returns a cancelled result.
        close();
        return true;
    }

    private void close() {
        Activity activity = getActivity();
        // When the fragment is detached, getActivity is null and close does nothing.
        if (activity != null) {
            // The result is set before finish so it is sent back to the caller.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the fraction: dp(12) at density 1.5 is 18, and
        // dp(32) at density 3.0 is 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
