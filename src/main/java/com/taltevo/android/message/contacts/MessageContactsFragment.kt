/*
 * Shows the message center's contacts screen as one RecyclerView list with up to three sections:
 * group chats, address-book contacts and blacklisted users. onViewCreated first wires the adapter
 * and LiveData observers, then registers a ChangeNotifier for three cache URIs and asks the view
 * model to load each list. Every observer replaces its own snapshot list and calls updateData,
 * which rebuilds the flat row list from all three snapshots. onContentDirty reloads only the list
 * whose URI was reported. onResume starts DataSync and fetches the blacklist from the server into
 * ConversationBlackListCache.
 */
package com.taltevo.android.message.contacts

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.cache.ConversationBlackListCache
import com.taltevo.android.cache.observer.ChangeNotifier
import com.taltevo.android.cache.provider.CacheProvider
import com.taltevo.android.databinding.FragmentMessageContactsBinding
import com.taltevo.android.message.contacts.itembinder.BlackListNoDividerItemBinder
import com.taltevo.android.message.contacts.itembinder.ContactNoDividerItemBinder
import com.taltevo.android.message.contacts.itembinder.DividerItemBinder
import com.taltevo.android.message.contacts.itembinder.GroupChatNoDividerItemBinder
import com.taltevo.android.message.contacts.itembinder.SectionItemBinder
import com.taltevo.android.message.contacts.model.LineDivider
import com.taltevo.android.message.contacts.model.Section
import com.taltevo.android.message.contacts.rest.GetUserBlackListRequest
import com.taltevo.android.message.contacts.viewmodel.MessageContactsViewModel
import com.taltevo.android.modual.address.standard.AddressModel
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.services.DataSync
import com.taltevo.android.volley.framwork.Request
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.group.GroupDTO
import com.taltevo.rest.user.GetUserBlackListRestResponse
import com.taltevo.rest.user.MessageSessionInfoDTO
import org.apache.commons.collections4.CollectionUtils

/**
 * @Description: 消息中心联系人
 */
class MessageContactsFragment : BaseFragment(), ChangeNotifier.ContentListener {
    private lateinit var mViewBinding: FragmentMessageContactsBinding
    private lateinit var mViewModel: MessageContactsViewModel
    /**
     * Picks a row layout by the class of each item, using the binders registered in initViews.
     */
    private val mAdapter: BaseBinderAdapter
    /**
     * Flat row list of headers, items and dividers; it is cleared and refilled in place on every
     * rebuild.
     */
    private val mData: MutableList<Any>
    /**
     * The three headers, with ids 1, 2 and 3, are built once; the same instances are re-added on
     * every rebuild.
     */
    private var mSectionGroupChat : Section
    private var mSectionContact : Section
    private var mSectionBlackList : Section
    /**
     * Latest snapshot from each LiveData source, used so one source's change can rebuild the whole
     * list.
     */
    private var mGroupDtos : ArrayList<GroupDTO>
    private var mAddress : ArrayList<AddressModel>
    private var mUserBlackList : ArrayList<MessageSessionInfoDTO>

    /**
     * Stays null until onViewCreated registers it, and is unregistered in onDestroyView.
     */
    private var mChangeNotifier: ChangeNotifier? = null

    init {
        mAdapter = BaseBinderAdapter()
        mData = ArrayList()
        mSectionGroupChat = Section(1, getStaticString(R.string.message_group_chat))
        mSectionContact = Section(2, getStaticString(R.string.msg_contacts_section))
        mSectionBlackList = Section(3, getStaticString(R.string.msg_blacklist))
        mGroupDtos = ArrayList()
        mAddress = ArrayList()
        mUserBlackList = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both the binding and the view model must exist before onViewCreated, because initViews
        // reads both.
        mViewBinding = FragmentMessageContactsBinding.inflate(inflater)
        mViewModel = ViewModelProvider(this).get(MessageContactsViewModel::class.java)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Registered after initViews, so any reload it triggers is delivered to observers that
        // already exist.
        mChangeNotifier = ChangeNotifier(
            context,
            arrayOf(
                CacheProvider.CacheUri.CONTENT_NGROUP,
                CacheProvider.CacheUri.ADDRESS,
                CacheProvider.CacheUri.CONVERSATION_BLACKLIST
            ),
            this
        ).register()
        /** 群组 */
        mViewModel.getGroupChatsFromCache()
        /** 通讯录 */
        mViewModel.getUserActiveAddresses()
        /** 黑名单 */
        mViewModel.getUserBlackList()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not just on first creation.
        DataSync.startService(activity, 1)
        DataSync.startService(activity, 2)
        // Reloads the blacklist from the server each time the screen resumes.
        loadBlackUsers()
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        /**默认显示搜索图标*/
        navigationBar.clearMenu()
        // Menu id 0 is the id onMenuClick checks to open contact search.
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_search_btn_normal)
    }

    override fun onMenuClick(id: Int): Boolean {
        if (id == 0) {
            MessageContactSearchActivity.actionActivity(context)
            return true
        }

        return super.onMenuClick(id)
    }

    override fun onDestroyView() {
        // Guards against onViewCreated never having run, in which case nothing was registered.
        if (null != mChangeNotifier) {
            mChangeNotifier?.unregister()
        }
        super.onDestroyView()
    }

    private fun initViews() {
        setTitle(R.string.msg_contacts)

        mAdapter
            .addItemBinder(Section::class.java, SectionItemBinder())
            .addItemBinder(AddressModel::class.java, ContactNoDividerItemBinder())
            .addItemBinder(GroupDTO::class.java, GroupChatNoDividerItemBinder())
            .addItemBinder(MessageSessionInfoDTO::class.java, BlackListNoDividerItemBinder())
            .addItemBinder(LineDivider::class.java, DividerItemBinder())

        mViewBinding.recyclerview.layoutManager = LinearLayoutManager(context)
        mViewBinding.recyclerview.adapter = mAdapter
        // Shows the list, empty at first, before any observer has data.
        mAdapter.setList(mData)

        /** 监听群组数据 */
        mViewModel.getGroupChatList().observe(viewLifecycleOwner, object : Observer<ArrayList<GroupDTO>?>{
            override fun onChanged(t: ArrayList<GroupDTO>?) {
                // Clear then addAll replaces the snapshot, so rows removed at the source disappear
                // too.
                mGroupDtos.clear()
                mGroupDtos.addAll(t!!)
                updateData()
            }
        })

        /** 监听通讯录数据 */
        mViewModel.getAddresses().observe(viewLifecycleOwner, object : Observer<ArrayList<AddressModel>?>{
            override fun onChanged(t: ArrayList<AddressModel>?) {
                mAddress.clear()
                mAddress.addAll(t!!)
                updateData()
            }
        })
        /** 监听黑名单数据 */
        mViewModel.getBlackUserList().observe(viewLifecycleOwner, object : Observer<ArrayList<MessageSessionInfoDTO>?>{
            override fun onChanged(t: ArrayList<MessageSessionInfoDTO>?) {
                mUserBlackList.clear()
                mUserBlackList.addAll(t!!)
                updateData()
            }
        })
    }

    /**
     * Rebuilds every section from the three snapshots. Each non-empty section adds its header,
     * then each item followed by a divider, then drops the trailing divider. Example: 2 groups, 0
     * contacts, 1 blacklisted user gives Section(1), g1, divider, g2, Section(3), b1. The contacts
     * header is skipped because it has no items.
     */
    private fun updateData() {
        mData.clear()
        if (CollectionUtils.isNotEmpty(mGroupDtos)) {
            mData.add(mSectionGroupChat)
            for (item in mGroupDtos) {
                mData.add(item)
                mData.add(LineDivider())
            }
            // Only reached when the section had at least one item, so the last element is always
            // that section's trailing divider.
            mData.removeLast()
        }
        if (CollectionUtils.isNotEmpty(mAddress)) {
            mData.add(mSectionContact)
            for (item in mAddress) {
                mData.add(item)
                mData.add(LineDivider())
            }
            mData.removeLast()
        }
        if (CollectionUtils.isNotEmpty(mUserBlackList)) {
            mData.add(mSectionBlackList)
            for (item in mUserBlackList) {
                mData.add(item)
                mData.add(LineDivider())
            }
            mData.removeLast()
        }
        // Pushes the rebuilt rows to the adapter.
        mAdapter.setList(mData)
    }

    /**
     * Fetches the blacklist from the server and hands the result to ConversationBlackListCache. No
     * UI is touched here: the screen reads the blacklist only through the view model.
     */
    private fun loadBlackUsers() {
        /** 获取黑名单列表 */
        val callback: RestCallback = object : RestCallback {
            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {

            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                return false
            }

            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Casts the response to GetUserBlackListRestResponse, so any other response type
                // would throw here.
                ConversationBlackListCache.updateAll(
                    context,
                    (response as GetUserBlackListRestResponse).response
                )
                return true
            }
        }

        val getUserBlackListRequest = GetUserBlackListRequest(context)
        getUserBlackListRequest.restCallback = callback
        val ret = getUserBlackListRequest.call()
        ret?.setIgnoreHistory(true)
        // Passes the call result, which may be null, on to executeRequest as a Request.
        executeRequest(ret as Request<*>?)
    }

    /**
     * Maps each registered cache URI to the view model load for that list; a null or any other URI
     * is ignored.
     */
    override fun onContentDirty(uri: Uri?) {
        if (uri == null) {
            return
        }

        if (uri == CacheProvider.CacheUri.CONTENT_NGROUP) {
            mViewModel.getGroupChatsFromCache()
        } else if (uri == CacheProvider.CacheUri.ADDRESS) {
            mViewModel.getUserActiveAddresses()
        } else if (uri == CacheProvider.CacheUri.CONVERSATION_BLACKLIST) {
            mViewModel.getUserBlackList()
        }
    }
}
