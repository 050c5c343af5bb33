/*
 * Builds a search screen in code, a keyword field above a list, where each text change reruns a
 * search over three local caches and replaces the whole list. search collects group chats, active
 * addresses and blacklisted users whose data matches the trimmed keyword, and addSection turns
 * each non-empty result into a header row followed by its items separated by divider rows. The
 * adapter picks a row binder by the class of each list object, so the list mixes Section,
 * AddressModel, GroupDTO, MessageSessionInfoDTO and LineDivider objects. The cache queries run
 * synchronously inside the text watcher.
 */
package com.taltevo.android.message.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ConversationBlackListCache;
import com.taltevo.android.message.contacts.itembinder.BlackListNoDividerItemBinder;
import com.taltevo.android.message.contacts.itembinder.ContactNoDividerItemBinder;
import com.taltevo.android.message.contacts.itembinder.DividerItemBinder;
import com.taltevo.android.message.contacts.itembinder.GroupChatNoDividerItemBinder;
import com.taltevo.android.message.contacts.itembinder.SectionItemBinder;
import com.taltevo.android.message.contacts.model.LineDivider;
import com.taltevo.android.message.contacts.model.Section;
import com.taltevo.android.message.contacts.viewmodel.MessageContactsViewModel;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.user.MessageSessionInfoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the message contacts (group chats, addresses and blacklisted users) by name as the user
 * types.
 */
public class MessageContactSearchActivity extends BaseFragmentActivity {

    /**
     * Created once in onCreate and reused by every search; setList replaces its whole content each
     * time.
     */
    private BaseBinderAdapter mAdapter;

    /**
     * A null context is ignored; the screen is started with no extras and needs none.
     */
    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MessageContactSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.search);
        // 12 dp converted to pixels for the current screen density, used as the field's left, top
        // and right margin.
        int padding = DensityUtils.dp2px(this, 12);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        EditText etKeyword = new EditText(this);
        etKeyword.setHint(R.string.search_hint);
        etKeyword.setSingleLine(true);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(padding, padding, padding, 0);
        root.addView(etKeyword, editParams);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseBinderAdapter();
        // The adapter chooses the binder by the item's class, so every object that search puts
        // into the list must be one of these five classes.
        mAdapter.addItemBinder(Section.class, new SectionItemBinder())
                .addItemBinder(AddressModel.class, new ContactNoDividerItemBinder())
                .addItemBinder(GroupDTO.class, new GroupChatNoDividerItemBinder())
                .addItemBinder(MessageSessionInfoDTO.class, new BlackListNoDividerItemBinder())
                .addItemBinder(LineDivider.class, new DividerItemBinder());
        recyclerView.setAdapter(mAdapter);
        // A height of 0 with weight 1 gives the list all the vertical space left below the keyword
        // field.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit, including each typed or deleted character; trimming
                // makes input of only spaces count as empty, which clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        List<Object> data = new ArrayList<>();
        // With an empty keyword no section is added, so setList below shows an empty list.
        if (keyword.length() > 0) {
            // The call order fixes the on-screen order of the sections: group chats, then
            // contacts, then blacklist; the ids 1 to 3 are not read on this screen.
            addSection(data, new Section(1, getString(R.string.message_group_chat)),
                    MessageContactsViewModel.loadGroupChats(this, keyword));
            addSection(data, new Section(2, getString(R.string.msg_contacts_section)),
                    AddressCache.getAddressesByStatus(this, GroupMemberStatus.ACTIVE.getCode(), keyword));
            addSection(data, new Section(3, getString(R.string.msg_blacklist)),
                    ConversationBlackListCache.search(this, keyword));
        }
        mAdapter.setList(data);
    }

    /**
     * Example: items a, b, c give Section, a, LineDivider, b, LineDivider, c, with dividers only
     * between items; a null or empty result adds nothing, not even its header.
     */
    private static void addSection(List<Object> data, Section section, List<?> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        data.add(section);
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                data.add(new LineDivider());
            }
            data.add(items.get(i));
        }
    }
}
