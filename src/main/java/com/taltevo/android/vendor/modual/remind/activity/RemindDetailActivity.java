/*
 * Shows one cached reminder as label and value rows, looked up by server id or by local
 * identifier. onCreate reads both keys from the intent and calls showRemind, which rebuilds every
 * row from the cache on each call. onUpdateRemindId swaps in new keys and rebuilds when the shown
 * reminder can no longer be found under the old ones. When no reminder is found, the progress view
 * shows an empty page, and its action closes the activity.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.RemindCache;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.SimpleRows;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindId;
import com.taltevo.rest.remind.RemindDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The detail of a reminder ("remindId", or "remindIdentifier" for one not saved yet) as kept in
 * the reminder cache: what, when, category, repeat, place, remark and how many people it is
 * shared with. When the cached reminder gets new keys the page follows them.
 */
public class RemindDetailActivity extends BaseFragmentActivity implements UiProgress.Callback {

    /**
     * Extra names; actionActivity writes them and onCreate reads them, so the two must match.
     */
    private static final String KEY_REMIND_ID = "remindId";
    private static final String KEY_REMIND_IDENTIFIER = "remindIdentifier";

    /**
     * Null when the reminder has no server id; the identifier is then the only key the cache can
     * use.
     */
    private Long mRemindId;
    private String mRemindIdentifier;
    private LinearLayout mLlDetail;
    private UiProgress mProgress;

    /**
     * remindId is put only when it is non-null, so onCreate's default of 0 stands for "no id". The
     * identifier is always put, even when it is null.
     */
    public static void actionActivity(Context context, Long remindId, String remindIdentifier) {
        Intent intent = new Intent(context, RemindDetailActivity.class);
        if (remindId != null) {
            intent.putExtra(KEY_REMIND_ID, remindId.longValue());
        }
        intent.putExtra(KEY_REMIND_IDENTIFIER, remindIdentifier);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_index_detail_page);
        setTitle(R.string.remind_detail_title);
        // getLongExtra gives 0 for an absent extra, and the next line turns that 0 back into null.
        long remindId = getIntent().getLongExtra(KEY_REMIND_ID, 0L);
        mRemindId = remindId == 0L ? null : remindId;
        mRemindIdentifier = getIntent().getStringExtra(KEY_REMIND_IDENTIFIER);
        mLlDetail = findViewById(R.id.ll_detail);
        FrameLayout container = findViewById(R.id.fl_container);
        mProgress = new UiProgress(this, this);
        // The progress view is attached over the content so that its loading and empty states can
        // take the place of the rows.
        mProgress.attach(container, findViewById(R.id.ll_content));
        showRemind();
    }

    /**
     * Reads the cache again on every call, so the page shows the cache's current state. Old rows
     * are removed first so that repeated calls don't stack rows.
     */
    private void showRemind() {
        RemindDTO remind = RemindCache.getByRemindId(this, mRemindId, mRemindIdentifier);
        mLlDetail.removeAllViews();
        if (remind == null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon,
                    getString(R.string.remind_not_found), getString(R.string.back));
            return;
        }
        SimpleRows.addText(mLlDetail, remind.getPlanDescription());
        // Only the day part of the plan date is shown, as year-month-day; the plan time is not
        // displayed here.
        if (remind.getPlanDate() != null) {
            SimpleRows.addValueRow(mLlDetail, getString(R.string.remind_date_label),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(remind.getPlanDate())));
        }
        addRowIfPresent(getString(R.string.remind_category_label), remind.getDisplayCategoryName());
        addRowIfPresent(getString(R.string.remind_repeat_label), remind.getRepeateTypeName());
        addRowIfPresent(getString(R.string.remind_address_label), remind.getAddressName());
        // size() also counts null entries. No members, or a null list, gives 0 and no row.
        int shared = remind.getShareToMembers() == null ? 0 : remind.getShareToMembers().size();
        if (shared > 0) {
            SimpleRows.addValueRow(mLlDetail, getString(R.string.remind_shared_label), String.valueOf(shared));
        }
        if (!TextUtils.isEmpty(remind.getRemark())) {
            SimpleRows.addText(mLlDetail, remind.getRemark());
        }
        // Reached only when a reminder was found; switches the progress view from loading or empty
        // back to the content.
        mProgress.loadingSuccess();
    }

    private void addRowIfPresent(String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            SimpleRows.addValueRow(mLlDetail, label, value);
        }
    }

    /**
     * A cached reminder got new keys. When the one shown here is no longer found under its old
     * keys it is the one that changed, and the page follows the new keys.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindId(UpdateRemindId event) {
        // If the old keys still find a reminder, the event is about another reminder and is
        // ignored. This check must run before the keys are overwritten.
        if (event == null || RemindCache.getByRemindId(this, mRemindId, mRemindIdentifier) != null) {
            return;
        }
        // Both keys are replaced, so a null id in the event also clears the old id.
        mRemindId = event.getId();
        mRemindIdentifier = event.getRemindIdentifier();
        showRemind();
    }

    @Override
    public void todoAfterEmpty() {
        // Action of the empty page shown when the reminder is missing: it closes the detail.
        finish();
    }
}
