/*
 * Holds three LiveData lists for the contacts screen and fills each on request by reading a local
 * cache in a task on the app thread pool; postValue hands each result to observers on the main
 * thread. loadGroupChats is static so the search screen can call it directly with a keyword
 * filter. The getters expose the mutable fields only as read-only LiveData.
 */
package com.taltevo.android.message.contacts.viewmodel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.ConversationBlackListCache;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;
import com.taltevo.rest.user.MessageSessionInfoDTO;

import java.util.ArrayList;

/**
 * Data of the message contacts screen, read from the local caches on a worker thread: the user's
 * group chats, active addresses and blacklisted users.
 */
public class MessageContactsViewModel extends AndroidViewModel {

    /**
     * Holds no value until the first result of getGroupChatsFromCache is posted, so observers see
     * nothing before then.
     */
    private final MutableLiveData<ArrayList<GroupDTO>> groupChatList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<AddressModel>> addresses = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<MessageSessionInfoDTO>> blackUserList = new MutableLiveData<>();

    public MessageContactsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<GroupDTO>> getGroupChatList() {
        return groupChatList;
    }

    public LiveData<ArrayList<AddressModel>> getAddresses() {
        return addresses;
    }

    public LiveData<ArrayList<MessageSessionInfoDTO>> getBlackUserList() {
        return blackUserList;
    }

    /**
     * Each call submits a new task; when calls overlap, observers end up with the value posted
     * last.
     */
    public void getGroupChatsFromCache() {
        final Context context = getApplication();
        // The application context keeps the task from holding an activity; the task returns null
        // because its result reaches the screen only through the LiveData.
        TaltevoApp.getThreadPool().submit(jc -> {
            groupChatList.postValue(loadGroupChats(context, null));
            return null;
        });
    }

    public void getUserActiveAddresses() {
        final Context context = getApplication();
        TaltevoApp.getThreadPool().submit(jc -> {
            // Unlike the search screen, no keyword is passed, so the full active address list is
            // loaded.
            addresses.postValue(AddressCache.getAddressesByStatus(context, GroupMemberStatus.ACTIVE.getCode()));
            return null;
        });
    }

    public void getUserBlackList() {
        final Context context = getApplication();
        TaltevoApp.getThreadPool().submit(jc -> {
            blackUserList.postValue(ConversationBlackListCache.search(context, null));
            return null;
        });
    }

    /**
     * The cached groups that are private group chats, optionally only those whose name contains the
     * keyword.
     */
    public static ArrayList<GroupDTO> loadGroupChats(Context context, String keyword) {
        // The method always returns a list, possibly empty, even when the provider gives no
        // cursor.
        ArrayList<GroupDTO> groups = new ArrayList<>();
        // the group cache keeps each group as JSON in its "json" column
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_NGROUP,
                new String[]{"json"}, null, null, null);
        if (cursor == null) {
            return groups;
        }
        try {
            // Every cached group row is parsed here; filtering by privacy and keyword happens in
            // code, not in the query.
            while (cursor.moveToNext()) {
                GroupDTO group = GsonHelper.fromJson(cursor.getString(0), GroupDTO.class);
                // Skips rows whose JSON did not parse and groups whose private flag is not the
                // private code.
                if (group == null || !GroupPrivacy.PRIVATE.getCode().equals(group.getPrivateFlag())) {
                    continue;
                }
                // contains is case-sensitive: keyword "Team" matches "Sales Team" but not "sales
                // team". A null keyword keeps all groups, while with a keyword unnamed groups are
                // dropped.
                if (keyword != null && (group.getName() == null || !group.getName().contains(keyword))) {
                    continue;
                }
                groups.add(group);
            }
        } catch (Exception e) {
            // An exception ends the loop, and the groups collected before it are still returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            cursor.close();
        }
        return groups;
    }
}
