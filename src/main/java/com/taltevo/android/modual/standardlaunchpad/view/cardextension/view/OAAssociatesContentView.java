package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.cache.OAAssociatesCache;
import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAAssociatesCaredEvent;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;
import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Content of the launchpad "colleagues" card: the latest moment of the colleagues the user cares
 * about, as kept in the moments cache under the card's cache key ({@link #setCacheKey}). It is read
 * again when those colleagues changed or the launchpad asks for its badge counters, while the view
 * is attached.
 */
public class OAAssociatesContentView extends FrameLayout {

    private final TextView mTvLatest;
    private String mCacheKey;

    public OAAssociatesContentView(Context context) {
        this(context, null);
    }

    public OAAssociatesContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvLatest = new TextView(context);
        mTvLatest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvLatest.setMaxLines(2);
        mTvLatest.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTvLatest, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        showLatest(null);
    }

    /**
     * The key the card's moments are cached under; the latest one is read at once.
     */
    public void setCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
        reload();
    }

    private void reload() {
        if (mCacheKey == null) {
            return;
        }
        List<MomentDTO> moments = OAAssociatesCache.queryAll(getContext(), mCacheKey);
        showLatest(moments == null || moments.isEmpty() ? null : moments.get(0));
    }

    private void showLatest(MomentDTO moment) {
        if (moment == null) {
            mTvLatest.setText(R.string.launchpad_associates_none);
            return;
        }
        String name = moment.getCreatorName() == null ? "" : moment.getCreatorName();
        String content = moment.getContent() == null ? "" : moment.getContent();
        mTvLatest.setText(name.isEmpty() ? content : name + ": " + content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The colleagues the user cares about changed: the latest moment is read again.
     */
    @Subscribe
    public void getOAAssociatesCardEvent(OAAssociatesCaredEvent event) {
        post(this::reload);
    }

    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
        post(this::reload);
    }
}
