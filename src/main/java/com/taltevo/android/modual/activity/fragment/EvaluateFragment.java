/*
 * Shows an activity's comment list with an input field below it. CommentPresent owns the list and
 * does the loading and sending, and it drives this fragment through the ICommentView methods
 * (notifyDataSetChanged, setLoading, setHasMore, inputReset and the rest). The fragment is
 * registered on EventBus from onCreate to onDestroy, so an ActivityDetailInputEvent focuses the
 * input on the main thread. The presenter is created only when the host is a BaseFragmentActivity;
 * otherwise no comments load and Send does nothing.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.comment.CommentPresent;
import com.taltevo.android.comment.CommentRecycleViewHolder;
import com.taltevo.android.comment.ICommentView;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.activity.event.ActivityDetailInputEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The evaluations of an activity: the comments of the activity's owner token ("ownerToken"
 * argument, with "targetType") and an input to write one. The activity detail page asks the input
 * to take the user's text with an {@link ActivityDetailInputEvent}.
 */
public class EvaluateFragment extends BaseFragment implements ICommentView {

    public static final String KEY_OWNER_TOKEN = "ownerToken";
    public static final String KEY_TARGET_TYPE = "targetType";

    private CommentPresent mPresent;
    private CommentRecycleViewHolder mCommentHolder;
    private EditText mEtInput;
    private Button mBtnSend;

    /**
     * The target type is stored as a byte and read back with getByte.
     */
    public static EvaluateFragment newInstance(String ownerToken, byte targetType) {
        Bundle args = new Bundle();
        args.putString(KEY_OWNER_TOKEN, ownerToken);
        args.putByte(KEY_TARGET_TYPE, targetType);
        EvaluateFragment fragment = new EvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy to match the registration in onCreate, so the bus keeps no
        // reference after the fragment ends.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_evaluate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout flComments = view.findViewById(R.id.fl_comment_container);
        mEtInput = view.findViewById(R.id.et_input);
        mEtInput.setHint(R.string.activity_evaluate_hint);
        mBtnSend = view.findViewById(R.id.btn_send);
        mBtnSend.setText(R.string.activity_evaluate_send);

        // The holder draws the comment list inside flComments.
        mCommentHolder = new CommentRecycleViewHolder(requireActivity(), flComments, true, true);
        if (getActivity() instanceof BaseFragmentActivity) {
            mPresent = new CommentPresent((BaseFragmentActivity) getActivity(), this);
            Bundle args = getArguments();
            if (args != null) {
                // Owner token and target type are set before the first load, so that request is
                // for this activity's comments.
                mPresent.setOwnToken(args.getString(KEY_OWNER_TOKEN));
                mPresent.setTargetType(args.getByte(KEY_TARGET_TYPE));
            }
            // The holder shows the presenter's own list, which the presenter fills before it calls
            // notifyDataSetChanged.
            mCommentHolder.setData(mPresent.getList());
            mCommentHolder.setOnItemClickListener(mPresent.getItemClickListener());
            mCommentHolder.setOnItemLongClickListener(mPresent.getItemLongClickListener());
            // Loading more uses the same presenter call as the first load.
            mCommentHolder.setOnLoadMoreListener(() -> mPresent.loadCommentList());
            mPresent.loadCommentList();
        }
        mBtnSend.setOnClickListener(v -> {
            // The text is trimmed, so blank or whitespace-only input sends nothing.
            String text = mEtInput.getText().toString().trim();
            if (mPresent != null && !TextUtils.isEmpty(text)) {
                mPresent.sendText(text, null);
            }
        });
    }

    /**
     * The detail page asks for an evaluation: the input takes the focus and the keyboard opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailInputEvent(ActivityDetailInputEvent event) {
        // The event can arrive before the view exists or once the fragment has no context; it is
        // then ignored.
        if (mEtInput == null || getContext() == null) {
            return;
        }
        mEtInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard, and the system may still decline to show it.
            imm.showSoftInput(mEtInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mCommentHolder != null) {
            mCommentHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void inputReset() {
        // Clears the text, puts back the hint that focusReplyComment may have replaced, drops the
        // parent comment so the next send is not a reply, and closes the keyboard.
        mEtInput.setText("");
        mEtInput.setHint(R.string.activity_evaluate_hint);
        if (mPresent != null) {
            mPresent.clearParentComment();
        }
        hideSoftInputFromWindow();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void setLoading(boolean loading) {
        mCommentHolder.setLoading(loading);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mCommentHolder.setHasMore(hasMore);
    }

    @Override
    public void focusReplyComment(CharSequence replyHint) {
        mEtInput.setHint(replyHint);
        // Reuses the event handler to focus the input and open the keyboard. The handler never
        // reads its event, so null is fine.
        onActivityDetailInputEvent(null);
    }

    @Override
    public void dismissProgress() {
        hideProgress();
    }

    @Override
    public void showProgressMsg(String msg) {
        showProgress(msg);
    }

    @Override
    public void updateCommentCount(long commentCount) {
    }

    @Override
    public void showEmptyView(boolean show) {
        mCommentHolder.showEmptyView(show);
    }

    @Override
    public void showPreviewImg(List<Image> images) {
    }
}
