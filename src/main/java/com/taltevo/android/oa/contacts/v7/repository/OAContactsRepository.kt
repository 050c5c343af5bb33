package com.taltevo.android.oa.contacts.v7.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.addressbook.AddressBookCurrentNodeResponse
import com.taltevo.rest.addressbook.AddressBookMemberCommand
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.organization_v6.GetContactInfoShowSettingRestResponse
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

/**
 * Requests of the address book (browsing, searching, member detail and editing). Each call posts
 * its state to the given state LiveData and its payload or error to the given result LiveData.
 * Department nodes and "my departments" are cached so pages can show them before the network
 * answers.
 */
class OAContactsRepository {

    private val sender = ContactsRequestSender(this)

    /** Whether the current user administers the organization; the payload is a Byte (1 = yes). */
    fun checkAdmin(
        context: Context,
        appId: Long?,
        organizationId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        checkAdmin(context, appId, organizationId, null, result, state)
    }

    /** Whether the given user (the current user when null) administers the organization. */
    fun checkAdmin(
        context: Context,
        appId: Long?,
        organizationId: Long?,
        userId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, appId = appId, userId = userId),
            ContactsApi.CHECK_ADMIN, ByteRestResponse::class.java
        )
        sender.send<ByteRestResponse>(request, result, state, { it.response })
    }

    /** One department node: its sub-departments and members. The answer is cached per node. */
    fun getCurrentNode(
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
            ContactsApi.GET_CURRENT_NODE, AddressBookCurrentNodeRestResponse::class.java
        )
        sender.send<AddressBookCurrentNodeRestResponse>(request, result, state, { it.response }) {
            val response = it.response ?: return@send
            ContactsCache.put(appContext, nodeKey(organizationId, departmentId, appId), response)
            ContactsCache.put(appContext, orgListKey(organizationId, departmentId, appId), OrgList(response.childOrgList))
            ContactsCache.put(
                appContext, memberListKey(organizationId, departmentId, appId), MemberList(response.currentOrgMembers)
            )
        }
    }

    /** The departments the current user belongs to; the payload is a GetUserDeptResponse. */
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
            ContactsApi.GET_USER_DEPT, GetUserDeptRestResponse::class.java
        )
        sender.send<GetUserDeptRestResponse>(request, result, state, { it.response }) {
            ContactsCache.put(appContext, userDeptKey(organizationId, appId), OrgList(it.response?.deptList))
        }
    }

    /** The cached node answer, or an empty one when nothing is cached. Reads disk. */
    fun loadContactsResponseCache(
        context: Context, organizationId: Long?, departmentId: Long?, appId: Long?
    ): AddressBookCurrentNodeResponse =
        ContactsCache.get(context, nodeKey(organizationId, departmentId, appId), AddressBookCurrentNodeResponse::class.java)
            ?: AddressBookCurrentNodeResponse()

    /** The cached sub-departments of the node, or null. */
    fun loadOrgCache(context: Context, organizationId: Long?, departmentId: Long?, appId: Long?): List<SimpleOrgDTO>? =
        ContactsCache.get(context, orgListKey(organizationId, departmentId, appId), OrgList::class.java)?.list

    /** The cached members of the node, or null. */
    fun loadMemberCache(
        context: Context, organizationId: Long?, departmentId: Long?, appId: Long?
    ): List<SimpleOrgMemberDTO>? =
        ContactsCache.get(context, memberListKey(organizationId, departmentId, appId), MemberList::class.java)?.list

    /** The cached departments of the current user, or null. */
    fun loadUserDeptCache(context: Context, organizationId: Long?, appId: Long?): List<SimpleOrgDTO>? =
        ContactsCache.get(context, userDeptKey(organizationId, appId), OrgList::class.java)?.list

    /** One contact's card; the payload is an AddressBookMemberDetailDTO. */
    fun getContactDetail(
        context: Context,
        appId: Long?,
        userId: Long?,
        detailId: Long?,
        organizationId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context,
            ContactsCommand(organizationId = organizationId, appId = appId, userId = userId, detailId = detailId),
            ContactsApi.GET_MEMBER_DETAIL, AddressBookMemberDetailRestResponse::class.java
        )
        sender.send<AddressBookMemberDetailRestResponse>(request, result, state, { it.response })
    }

    /** Same answer as getContactDetail, used by the edit page. */
    fun getOrgMemberDetail(
        context: Context,
        appId: Long?,
        userId: Long?,
        detailId: Long?,
        organizationId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        getContactDetail(context, appId, userId, detailId, organizationId, result, state)
    }

    /** Searches departments and members by keyword; the payload is a SearchAddressBookResponse. */
    fun search(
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
            ContactsApi.SEARCH, SearchAddressBookRestResponse::class.java
        )
        sender.send<SearchAddressBookRestResponse>(request, result, state, { it.response })
    }

    /** Adds a member; the payload is the new OrganizationMemberDTO. */
    fun addOrgMember(
        context: Context,
        command: AddressBookMemberCommand,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(context, command, ContactsApi.ADD_MEMBER, OrganizationMemberRestResponse::class.java)
        sender.send<OrganizationMemberRestResponse>(request, result, state, { it.response })
    }

    /** Saves an edited member; the payload is the OrganizationMemberDTO. */
    fun updateOrgMember(
        context: Context,
        command: AddressBookMemberCommand,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(context, command, ContactsApi.UPDATE_MEMBER, OrganizationMemberRestResponse::class.java)
        sender.send<OrganizationMemberRestResponse>(request, result, state, { it.response })
    }

    /** Removes members (by detail id) from the organization. */
    fun deleteOrgMember(
        context: Context,
        organizationId: Long?,
        detailIds: List<Long>,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, detailIds = detailIds),
            ContactsApi.DELETE_MEMBER, com.taltevo.rest.RestResponseBase::class.java
        )
        sender.send<com.taltevo.rest.RestResponseBase>(request, result, state, { Unit })
    }

    /** Which contact fields the organization shows; the payload is the whole rest response. */
    fun getContactInfoShowSetting(
        context: Context,
        organizationId: Long?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId),
            ContactsApi.GET_CONTACT_INFO_SHOW_SETTING, GetContactInfoShowSettingRestResponse::class.java
        )
        sender.send<GetContactInfoShowSettingRestResponse>(request, result, state, { it })
    }

    /**
     * Looks for a member with this phone in the organization; the payload is the found
     * OrganizationMemberDTO (its id is null when there is none).
     */
    fun verifyPersonByPhone(
        context: Context,
        organizationId: Long?,
        phone: String?,
        result: MutableLiveData<Result<Any>>,
        state: MutableLiveData<RestRequestBase.RestState>
    ) {
        val request = ContactsRequest(
            context, ContactsCommand(organizationId = organizationId, phone = phone),
            ContactsApi.VERIFY_PERSON_BY_PHONE, OrganizationMemberRestResponse::class.java
        )
        sender.send<OrganizationMemberRestResponse>(request, result, state, { it.response })
    }

    /** Cancels the requests still running. */
    fun onClear() {
        sender.cancelAll()
    }

    /** Wrapper so a department list keeps its element type in the JSON cache. */
    private class OrgList(val list: List<SimpleOrgDTO>?)

    /** Wrapper so a member list keeps its element type in the JSON cache. */
    private class MemberList(val list: List<SimpleOrgMemberDTO>?)

    private fun nodeKey(organizationId: Long?, departmentId: Long?, appId: Long?) =
        ContactsCache.key("node", organizationId, departmentId, appId)

    private fun orgListKey(organizationId: Long?, departmentId: Long?, appId: Long?) =
        ContactsCache.key("node_orgs", organizationId, departmentId, appId)

    private fun memberListKey(organizationId: Long?, departmentId: Long?, appId: Long?) =
        ContactsCache.key("node_members", organizationId, departmentId, appId)

    private fun userDeptKey(organizationId: Long?, appId: Long?) =
        ContactsCache.key("user_dept", organizationId, appId)
}
