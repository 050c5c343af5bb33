/*
 * Filters every cached reminder by the trimmed keyword in the search box and lists the matches by
 * their description. search rebuilds the results from the content provider when the view is
 * created, on each text change, and on each reminder event from EventBus. The fragment joins
 * EventBus in onCreate and leaves it in onDestroy. mResults holds the rows in list order, so a tap
 * maps its position straight to the reminder whose detail it opens.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.RemindCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.remind.activity.RemindDetailActivity;
import com.taltevo.android.vendor.modual.remind.event.DeleteRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.QuitRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindNoticeTypeEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindSharedMembersEvent;
import com.taltevo.android.vendor.modual.remind.event.UpdateRemindTagEvent;
import com.taltevo.rest.remind.RemindDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the cached reminders by a word of their description or remark; each result opens its
 * detail. The search runs again whenever a reminder was deleted, left or changed.
 */
public class RemindSearchFragment extends BaseFragment {

    private EditText mEtKeyword;
    private TextView mTvSummary;
    private ListView mLvResults;
    /**
     * Backs the list rows one for one; search clears and refills it, then sets a new adapter built
     * from it, so row positions stay in step.
     */
    private final List<RemindDTO> mResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops EventBus from rejecting a second register call if onCreate
        // runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.remind_search_title);
        mTvSummary = view.findViewById(R.id.tv_summary);
        mTvSummary.setVisibility(View.VISIBLE);
        mLvResults = view.findViewById(R.id.lv_items);
        mLvResults.setOnItemClickListener((parent, v, position, id) -> {
            // position can index mResults directly because the adapter was built from it in the
            // same order.
            RemindDTO remind = mResults.get(position);
            RemindDetailActivity.actionActivity(getContext(), remind.getId(), remind.getRemindIdentifier());
        });
        mEtKeyword = view.findViewById(R.id.et_search);
        mEtKeyword.setHint(R.string.remind_search_hint);
        mEtKeyword.setVisibility(View.VISIBLE);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // Runs once at start so the count shows before any typing; with an empty box that is zero
        // results.
        search();
    }

    private void search() {
        Context context = getContext();
        // Event callbacks can arrive before the view is set up or after the fragment has lost its
        // context; returning here avoids touching views that are not set.
        if (context == null || mEtKeyword == null) {
            return;
        }
        String keyword = mEtKeyword.getText().toString().trim();
        mResults.clear();
        // An empty or blank keyword leaves mResults empty instead of listing every reminder.
        if (!TextUtils.isEmpty(keyword)) {
            Set<String> seen = new HashSet<>();
            for (RemindDTO remind : queryAll(context)) {
                // One reminder can be cached more than once, so id plus identifier is used as its
                // key. seen.add is only reached after a text match, and it returns false for a
                // repeat, so each reminder is listed once.
                String key = remind.getId() + "/" + remind.getRemindIdentifier();
                if ((contains(remind.getPlanDescription(), keyword) || contains(remind.getRemark(), keyword)) && seen.add(key)) {
                    mResults.add(remind);
                }
            }
        }
        List<String> texts = new ArrayList<>();
        for (RemindDTO remind : mResults) {
            texts.add(remind.getPlanDescription() == null ? "" : remind.getPlanDescription());
        }
        // A fresh adapter is set each time; texts mirrors mResults index for index, and a null
        // description shows as a blank row.
        mLvResults.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        mTvSummary.setText(getString(R.string.remind_search_result_format, mResults.size()));
    }

    /**
     * Every cached reminder, of all lists.
     */
    private static List<RemindDTO> queryAll(Context context) {
        List<RemindDTO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // With no selection, every cached reminder row is read on each search, in the
            // provider's order.
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.REMIND_CACHE, RemindCache.PROJECTION, null, null, null);
            // A null cursor skips the loop and yields an empty list, and rows for which
            // RemindCache.build returns null are dropped.
            while (cursor != null && cursor.moveToNext()) {
                RemindDTO remind = RemindCache.build(cursor);
                if (remind != null) {
                    list.add(remind);
                }
            }
        } finally {
            // The cursor is handed to Utils.close in finally, so this runs even if build throws.
            Utils.close(cursor);
        }
        return list;
    }

    private static boolean contains(String text, String keyword) {
        // A case-sensitive substring test; a null text never matches.
        return text != null && text.contains(keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteRemindEvent(DeleteRemindEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitRemindEvent(QuitRemindEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindEvent(UpdateRemindEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindNoticeTypeEvent(UpdateRemindNoticeTypeEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindSharedMembersEvent(UpdateRemindSharedMembersEvent event) {
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRemindTagEvent(UpdateRemindTagEvent event) {
        search();
    }
}
