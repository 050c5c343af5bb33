/*
 * Every method builds a ContactsCommand with only the ids its path needs, pairs it with a selector
 * path and a wrapper response class, and sends it through one shared ContactsRequestSender.
 * getOrgDept, getOrgMember and getUserDept also store the whole answer on success. The matching
 * cache getters read that answer back with the same ids. Their keys use "selector_" prefixes, so
 * they never collide with OAContactsRepository's cache entries. onClear cancels whatever this
 * instance still has running.
 */
package com.taltevo.android.oa.contacts.v7.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.GetUserDeptResponse
import com.taltevo.rest.selector.SelectorClientResponse
import com.taltevo.rest.selector.SelectorListSimpleOrgMemberResponse

/**
 * Requests of the contacts selector (departments, members, job levels, job positions, labels).
 * Each call posts its state to the given state LiveData and its payload (a SelectorClientResponse,
 * SelectorSearchClientResponse, SelectorListSimpleOrgMemberResponse or GetUserDeptResponse) or
 * the error to the given result LiveData. Department, member and user-department answers are also
 * cached for the get...Cache methods.
 */
class OAContactsSelectRepository {

    /**
     * The repository instance is the tag, so onClear cancels only the requests of this instance.
     */
    private val sender = ContactsRequestSender(this)

    /**
     * The payload is a SelectorClientResponse, and it is not cached.
     */
    fun getJobLevels(
        context: Context,
        organizationId: Long?,
        appId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, appId = appId),
            ContactsApi.SELECTOR_GET_JOB_LEVELS, SelectorClientRestResponse::class.java
        )
        // A null response is posted as Unit by the sender.
        sender.send<SelectorClientRestResponse>(request, result, state, { it.response })
    }

    /**
     * The payload is a SelectorClientResponse, and on success it is also stored under orgDeptKey
     * for getOrgDeptCache.
     */
    fun getOrgDept(
        context: Context,
        organizationId: Long?,
        departmentId: Long?,
        appId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        // The callback that writes the cache outlives this call, so it keeps the application
        // context rather than the caller's context.
        val appContext = context.applicationContext
        val request = ContactsRequest(
            context,
            ContactsCommand(organizationId = organizationId, departmentId = departmentId, appId = appId),
            ContactsApi.SELECTOR_GET_ORG_DEPT, SelectorClientRestResponse::class.java
        )
        sender.send<SelectorClientRestResponse>(request, result, state, { it.response }) {
            // A success with a null response puts null, which removes the key, so getOrgDeptCache
            // then returns null for these ids.
            ContactsCache.put(appContext, orgDeptKey(organizationId, departmentId, appId), it.response)
        }
    }

    /**
     * No departmentId is sent, so the search covers whatever the server scopes by organizationId
     * and appId. The result is not cached.
     */
    fun searchOrgDept(
        context: Context,
        organizationId: Long?,
        appId: Long?,
        keyword: String?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, appId = appId, keyword = keyword),
            ContactsApi.SELECTOR_SEARCH_ORG_DEPT, SelectorSearchClientRestResponse::class.java
        )
        sender.send<SelectorSearchClientRestResponse>(request, result, state, { it.response })
    }

    /**
     * This returns the same response type as getJobLevels but also sends departmentId; the result
     * is not cached.
     */
    fun getJobPosition(
        context: Context,
        organizationId: Long?,
        departmentId: Long?,
        appId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context,
            ContactsCommand(organizationId = organizationId, departmentId = departmentId, appId = appId),
            ContactsApi.SELECTOR_GET_JOB_POSITIONS, SelectorClientRestResponse::class.java
        )
        sender.send<SelectorClientRestResponse>(request, result, state, { it.response })
    }

    /**
     * Labels are filtered by ownerId as well as the organization and app; the result is not
     * cached.
     */
    fun getLabels(
        context: Context,
        organizationId: Long?,
        ownerId: Long?,
        appId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, ownerId = ownerId, appId = appId),
            ContactsApi.SELECTOR_GET_LABELS, SelectorClientRestResponse::class.java
        )
        sender.send<SelectorClientRestResponse>(request, result, state, { it.response })
    }

    /**
     * labelId and pageNum are non-null, unlike the other ids, and no appId is sent. The page
     * number is forwarded as given, and the result is not cached.
     */
    fun listLabelMember(
        context: Context,
        organizationId: Long?,
        labelId: Long,
        pageNum: Long,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, labelId = labelId, pageNum = pageNum),
            ContactsApi.SELECTOR_LIST_LABEL_MEMBERS, SelectorListSimpleOrgMemberRestResponse::class.java
        )
        sender.send<SelectorListSimpleOrgMemberRestResponse>(request, result, state, { it.response })
    }

    /**
     * Unlike searchOrgDept, this also sends departmentId. The result is not cached.
     */
    fun searchOrgMember(
        context: Context,
        organizationId: Long?,
        departmentId: Long?,
        appId: Long?,
        keyword: String?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context,
            ContactsCommand(organizationId = organizationId, departmentId = departmentId, appId = appId, keyword = keyword),
            ContactsApi.SELECTOR_SEARCH_ORG_MEMBER, SelectorSearchClientRestResponse::class.java
        )
        sender.send<SelectorSearchClientRestResponse>(request, result, state, { it.response })
    }

    /**
     * On success the answer is stored under orgMemberKey for getOrgMemberCache.
     */
    fun getOrgMember(
        context: Context,
        organizationId: Long?,
        departmentId: Long?,
        appId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val appContext = context.applicationContext
        val request = ContactsRequest(
            context,
            ContactsCommand(organizationId = organizationId, departmentId = departmentId, appId = appId),
            ContactsApi.SELECTOR_GET_ORG_MEMBER, SelectorListSimpleOrgMemberRestResponse::class.java
        )
        sender.send<SelectorListSimpleOrgMemberRestResponse>(request, result, state, { it.response }) {
            // A null response removes any member answer cached for these ids.
            ContactsCache.put(appContext, orgMemberKey(organizationId, departmentId, appId), it.response)
        }
    }

    /**
     * This uses the selector path, not the address book one. It caches the whole
     * GetUserDeptResponse, while OAContactsRepository caches only the department list.
     */
    fun getUserDept(
        context: Context,
        organizationId: Long?,
        appId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val appContext = context.applicationContext
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, appId = appId),
            ContactsApi.SELECTOR_GET_USER_DEPT, GetUserDeptRestResponse::class.java
        )
        sender.send<GetUserDeptRestResponse>(request, result, state, { it.response }) {
            // The stored value is read back by getUserDeptCache with the same organizationId and
            // appId.
            ContactsCache.put(appContext, userDeptKey(organizationId, appId), it.response)
        }
    }

    /** The last department answer stored for these ids, or null. Reads disk: call off the main thread. */
    fun getOrgDeptCache(context: Context, organizationId: Long?, departmentId: Long?, appId: Long?): SelectorClientResponse? =
        ContactsCache.get(context, orgDeptKey(organizationId, departmentId, appId), SelectorClientResponse::class.java)

    /** The last member answer stored for these ids, or null. */
    fun getOrgMemberCache(
        context: Context, organizationId: Long?, departmentId: Long?, appId: Long?
    ): SelectorListSimpleOrgMemberResponse? =
        ContactsCache.get(
            context, orgMemberKey(organizationId, departmentId, appId), SelectorListSimpleOrgMemberResponse::class.java
        )

    /** The last "my departments" answer stored for these ids, or null. */
    fun getUserDeptCache(context: Context, organizationId: Long?, appId: Long?): GetUserDeptResponse? =
        ContactsCache.get(context, userDeptKey(organizationId, appId), GetUserDeptResponse::class.java)

    /** Cancels the requests still running. */
    fun onClear() {
        // Only requests queued under this repository's tag are cancelled.
        sender.cancelAll()
    }

    /**
     * orgDeptKey(1, null, 3) gives "selector_dept_1_null_3", so a null department id has a key of
     * its own.
     */
    private fun orgDeptKey(organizationId: Long?, departmentId: Long?, appId: Long?) =
        ContactsCache.key("selector_dept", organizationId, departmentId, appId)

    /**
     * With the same ids this gives "selector_member_1_null_3", so member and department answers
     * never overwrite each other.
     */
    private fun orgMemberKey(organizationId: Long?, departmentId: Long?, appId: Long?) =
        ContactsCache.key("selector_member", organizationId, departmentId, appId)

    /**
     * This gives "selector_user_dept_1_3", which is distinct from OAContactsRepository's
     * "user_dept_1_3" for the same ids.
     */
    private fun userDeptKey(organizationId: Long?, appId: Long?) =
        ContactsCache.key("selector_user_dept", organizationId, appId)
}
