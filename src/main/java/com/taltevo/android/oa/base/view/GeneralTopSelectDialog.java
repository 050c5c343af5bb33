/*
 * Shows a full-width popup list of strings below an anchor view, marks one row with a check
 * drawable and reports row taps by position. The constructor inflates the layout, wires the
 * RecyclerView to the inner Adapter and configures the PopupWindow, so callers only need setList,
 * setSelectPosition and the listeners before showAsDropDown. The Adapter hands each Holder the
 * current select listener on every bind, and the Holder reports the position it was last bound to.
 * Every dismissal, whether from the background tap, an outside touch or dismiss(), passes through
 * the PopupWindow's dismiss listener to the optional OnDismissListener.
 */
package com.taltevo.android.oa.base.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class GeneralTopSelectDialog {

    private Activity activity;
    private View mRoot;
    private RecyclerView mRvList;
    private FrameLayout mFlTabBackground;
    private PopupWindow mPopupWindow;

    private Adapter mAdapter;
    private OnDismissListener mOnDismissListener;

    public GeneralTopSelectDialog(Activity context) {
        activity = context;
        initialize();
    }

    /**
     * Order matters: initView must run first because initListener attaches to the background view
     * and the PopupWindow that initView creates.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        // Inflated with a null parent, so the popup's size comes from the PopupWindow constructor
        // arguments, not from the layout's root params.
        mRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_general_top_select, null);
        mRvList = mRoot.findViewById(R.id.rv_list);
        mFlTabBackground = mRoot.findViewById(R.id.fl_tab_background);

        mRvList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new Adapter();
        mRvList.setAdapter(mAdapter);

        // Width fills the screen; the WRAP_CONTENT height is replaced in showAsDropDown so the
        // popup reaches down to the navigation bar.
        mPopupWindow = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets taps outside
        // the popup and the back key dismiss it; animation style 0 turns off the show and hide
        // animation.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(0);
    }

    private void initListener() {
        // Tapping the area behind the list closes the popup, and the dismiss listener below then
        // fires.
        mFlTabBackground.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Forwards every dismissal to the caller's listener, if one is set, whatever triggered it.
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    /**
     * The height fills the space from the anchor's bottom edge down to the navigation bar, for
     * example a 2000px display, an anchor whose visible bottom is at 300 and a 120px navigation
     * bar give 2000 - 300 - 120 = 1580.
     */
    public void showAsDropDown(View anchor){
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);

        int height = StaticUtils.getDisplayHeight() - rect.bottom - ImmersionBar.getNavigationBarHeight(activity);
        mPopupWindow.setHeight(height);

        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing(){
        return mPopupWindow.isShowing();
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        mAdapter.setOnDateSelectListener(listener);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * The adapter keeps the given list object and redraws every row; a null list shows no rows.
     */
    public void setList(List<String> list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }


    /**
     * Only the row whose position equals this value gets the check drawable; a value outside the
     * list leaves every row unmarked.
     */
    public void setSelectPosition(int selectPosition) {
        if (mAdapter != null) {
            mAdapter.setSelectPostion(selectPosition);
        }
    }


    /**
     * Until setSelectPosition is called, selectPostion keeps its default of 0, so the first row
     * shows as selected.
     */
    public class Adapter extends RecyclerView.Adapter {
        private List<String> list;
        private GeneralTopSelectDialog.OnDateSelectListener listener;
        private long selectPostion;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_top_select, parent, false);
            GeneralTopSelectDialog.Holder holder = new GeneralTopSelectDialog.Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GeneralTopSelectDialog.Holder) {
                GeneralTopSelectDialog.Holder holder1 = (GeneralTopSelectDialog.Holder) holder;
                // Binding stores the position in the holder, so a recycled row reports its new
                // position when tapped.
                holder1.bindData(list.get(position), position, selectPostion == position);
                holder1.setOnDateSelectListener(listener);
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public void setSelectPostion(long selectPostion) {
            this.selectPostion = selectPostion;
            notifyDataSetChanged();
        }

        public void setData(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public void setOnDateSelectListener(OnDateSelectListener listener) {
            this.listener = listener;
        }
    }

    /**
     * The click listener is set once per holder and reads the position and listener fields at tap
     * time, so it always uses the values from the latest bind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private final TextView mTvTitle;
        private final Drawable mSelectDrawable;
        private int position;
        private OnDateSelectListener listener;

        public Holder(@NonNull View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.tv_title);
            mSelectDrawable = itemView.getResources().getDrawable(R.drawable.forum_vote_selected_icon);

            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (listener != null) {
                        listener.onDateSelected(position);
                    }
                }
            });

        }

        /**
         * Null text is shown as empty, and the check drawable goes at the end of the title, or is
         * removed when the row is not selected.
         */
        public void bindData(String data, int position, boolean isSelect) {
            this.position = position;
            mTvTitle.setText(data == null ? "" : data);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, isSelect ? mSelectDrawable : null, null);
        }

        public void setOnDateSelectListener(OnDateSelectListener listener) {
            this.listener = listener;
        }

    }

    public interface OnDateSelectListener {
        void onDateSelected(int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
