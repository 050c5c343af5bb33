/*
 * A minus/plus stepper that holds a double between mMin and mMax, moves it by mStepLength per
 * click and clamps it at the bounds. init inflates the layout, finds the two buttons and the text
 * view, draws the starting value and attaches one shared click listener that switches on the view
 * id. Every change ends in updateUI, which shows either the loader's text or the raw number and
 * disables the button that sits at its bound.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberEditView extends LinearLayout {

    private double mMin = 0;
    /**
     * The default upper bound is Integer.MAX_VALUE.
     */
    private double mMax = Integer.MAX_VALUE;
    private double mStepLength = 1;
    private double mNum = 0;

    private DisplayLoader mDisplayLoader;
    private TextView mTvNum;
    private ImageButton mBtnMinus;
    private ImageButton mBtnPlus;

    public interface DisplayLoader {
        String onNumberDisplayLoad();
    }

    /**
     * Clamps after stepping: with min 0, step 1.5 and value 1, minus gives -0.5, which becomes 0.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.count_view_minus) {
                mNum -= mStepLength;
                if (mNum < mMin) {
                    mNum = mMin;
                }

                updateUI();
            } else if (v.getId() == R.id.count_view_plus) {
                mNum += mStepLength;
                if (mNum > mMax) {
                    mNum = mMax;
                }

                updateUI();
            }
        }
    };

    public NumberEditView(Context context) {
        super(context);

        init();
    }

    public NumberEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public NumberEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_number_editview, this);

        mBtnMinus = (ImageButton) findViewById(R.id.count_view_minus);
        mTvNum = (TextView) findViewById(R.id.count_view_num);
        mBtnPlus = (ImageButton) findViewById(R.id.count_view_plus);

        updateUI();
        initListeners();
    }

    private void initListeners() {
        mBtnMinus.setOnClickListener(mMildClickListener);
        mBtnPlus.setOnClickListener(mMildClickListener);
    }

    public double getNum() {
        return mNum;
    }

    /**
     * Clamps to the current bounds first, so setNum(-3) with min 0 stores 0 and disables the minus
     * button.
     */
    public void setNum(double num) {
        if (num < mMin) {
            num = mMin;
        }
        if (num > mMax) {
            num = mMax;
        }

        this.mNum = num;
        updateUI();
    }

    /**
     * A button is disabled only when the value equals its bound exactly, which clamping ensures.
     * The display loader gets no argument, so it has to read the value through getNum.
     */
    private void updateUI() {
        if (mDisplayLoader != null) {
            mTvNum.setText(mDisplayLoader.onNumberDisplayLoad());
        } else {
            // Uses String.valueOf on a double, so 3 shows as "3.0".
            mTvNum.setText(String.valueOf(mNum));
        }

        mBtnMinus.setEnabled(mNum != mMin);
        mBtnPlus.setEnabled(mNum != mMax);
    }

    public double getMin() {
        return mMin;
    }

    /**
     * setMin, setMax and setStepLength only store the value: the current number is not re-clamped
     * and the UI is not refreshed until the next click or setNum.
     */
    public void setMin(double min) {
        this.mMin = min;
    }

    public double getMax() {
        return mMax;
    }

    public void setMax(double max) {
        this.mMax = max;
    }

    public double getStepLength() {
        return mStepLength;
    }

    public void setStepLength(double stepLength) {
        this.mStepLength = stepLength;
    }

    public DisplayLoader getDisplayLoader() {
        return mDisplayLoader;
    }

    /**
     * Takes effect at the next updateUI, not immediately.
     */
    public void setDisplayLoader(DisplayLoader displayLoader) {
        this.mDisplayLoader = displayLoader;
    }
}
