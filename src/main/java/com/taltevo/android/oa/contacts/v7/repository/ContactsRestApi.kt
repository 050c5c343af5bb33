/*
 * Every call of the contacts API is built from the pieces here. A repository fills a
 * ContactsCommand, wraps it in a ContactsRequest together with a ContactsApi path and one of the
 * wrapper response classes, and hands it to ContactsRequestSender.send. The sender attaches a
 * callback that turns each state change, answer or error into LiveData posts, then queues the
 * request under its tag. ContactsCache stores chosen answers as JSON under keys built from a
 * prefix and the ids, and it gives null when a key is missing or the stored text no longer parses.
 */
package com.taltevo.android.oa.contacts.v7.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.addressbook.AddressBookCurrentNodeResponse
import com.taltevo.rest.addressbook.GetUserDeptResponse
import com.taltevo.rest.addressbook.SearchAddressBookResponse
import com.taltevo.rest.addressbook.dto.AddressBookMemberDetailDTO
import com.taltevo.rest.organization.OrganizationMemberDTO
import com.taltevo.rest.selector.SelectorClientResponse
import com.taltevo.rest.selector.SelectorListSimpleOrgMemberResponse
import com.taltevo.rest.selector.SelectorSearchClientResponse
import org.eclipse.jetty.http.HttpException

/** Answer carrying a SelectorClientResponse. */
class SelectorClientRestResponse : RestResponseBase() {
    /**
     * This is null when the answer has no payload; the sender then posts Unit in its place.
     */
    var response: SelectorClientResponse? = null
}

/** Answer carrying a SelectorSearchClientResponse. */
class SelectorSearchClientRestResponse : RestResponseBase() {
    var response: SelectorSearchClientResponse? = null
}

/** Answer carrying a SelectorListSimpleOrgMemberResponse. */
class SelectorListSimpleOrgMemberRestResponse : RestResponseBase() {
    var response: SelectorListSimpleOrgMemberResponse? = null
}

/** Answer carrying a GetUserDeptResponse. */
class GetUserDeptRestResponse : RestResponseBase() {
    var response: GetUserDeptResponse? = null
}

/** Answer carrying an AddressBookCurrentNodeResponse. */
class AddressBookCurrentNodeRestResponse : RestResponseBase() {
    var response: AddressBookCurrentNodeResponse? = null
}

/** Answer carrying a SearchAddressBookResponse. */
class SearchAddressBookRestResponse : RestResponseBase() {
    var response: SearchAddressBookResponse? = null
}

/** Answer carrying an AddressBookMemberDetailDTO. */
class AddressBookMemberDetailRestResponse : RestResponseBase() {
    var response: AddressBookMemberDetailDTO? = null
}

/** Answer carrying an OrganizationMemberDTO. */
class OrganizationMemberRestResponse : RestResponseBase() {
    var response: OrganizationMemberDTO? = null
}

/** Answer carrying a Byte flag (1 = yes). */
class ByteRestResponse : RestResponseBase() {
    /**
     * A null value here also reaches the result LiveData as Unit.
     */
    var response: Byte? = null
}

/**
 * One call of the contacts (address book / selector) API.
 */
class ContactsRequest(context: Context, command: Any, api: String, responseClazz: Class<out RestResponseBase>) :
    RestRequestBase(context, command) {
    /**
     * The response class decides what the answer is parsed into. It has to match the R that the
     * repositories pass to send, or their payload lambdas get the wrong type.
     */
    init {
        setApi(api)
        setResponseClazz(responseClazz)
    }
}

/** Paths of the contacts API. */
internal object ContactsApi {
    /**
     * These paths go to setApi. The addressBook and organization paths serve OAContactsRepository,
     * and the selector paths serve OAContactsSelectRepository.
     */
    const val GET_CURRENT_NODE = "/evh/addressBook/getCurrentNode"
    const val GET_USER_DEPT = "/evh/addressBook/getUserDept"
    const val SEARCH = "/evh/addressBook/search"
    const val CHECK_ADMIN = "/evh/addressBook/checkAdmin"
    const val GET_MEMBER_DETAIL = "/evh/addressBook/getMemberDetail"
    const val ADD_MEMBER = "/evh/addressBook/addOrgMember"
    const val UPDATE_MEMBER = "/evh/addressBook/updateOrgMember"
    const val DELETE_MEMBER = "/evh/addressBook/deleteOrgMember"
    const val VERIFY_PERSON_BY_PHONE = "/evh/addressBook/verifyPersonByPhone"
    const val GET_CONTACT_INFO_SHOW_SETTING = "/evh/organization/getContactInfoShowSetting"
    const val SELECTOR_GET_ORG_DEPT = "/evh/selector/getOrgDept"
    const val SELECTOR_GET_ORG_MEMBER = "/evh/selector/listOrgMember"
    const val SELECTOR_SEARCH_ORG_DEPT = "/evh/selector/searchOrgDept"
    const val SELECTOR_SEARCH_ORG_MEMBER = "/evh/selector/searchOrgMember"
    const val SELECTOR_GET_JOB_LEVELS = "/evh/selector/listJobLevels"
    const val SELECTOR_GET_JOB_POSITIONS = "/evh/selector/listJobPositions"
    const val SELECTOR_GET_LABELS = "/evh/selector/listLabels"
    const val SELECTOR_LIST_LABEL_MEMBERS = "/evh/selector/listLabelMembers"
    const val SELECTOR_GET_USER_DEPT = "/evh/selector/getUserDept"
}

/** What the contacts requests send. Unused fields stay null and are left out. */
class ContactsCommand(
    val organizationId: Long? = null,
    val departmentId: Long? = null,
    val appId: Long? = null,
    val userId: Long? = null,
    val detailId: Long? = null,
    val detailIds: List<Long>? = null,
    val keyword: String? = null,
    val ownerId: Long? = null,
    val labelId: Long? = null,
    val pageNum: Long? = null,
    val phone: String? = null
)

/**
 * Keeps the last answers of the contacts lists as JSON in SharedPreferences, so pages can show
 * them before the network answers.
 */
internal object ContactsCache {
    private const val PREF_NAME = "oa_contacts_cache"

    /**
     * Every cached answer from both repositories lives in this one private preferences file.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Null ids are written as the text "null", so key("node", 5, null, 7) gives "node_5_null_7".
     * The different prefixes keep answers with the same ids apart.
     */
    fun key(vararg parts: Any?): String = parts.joinToString("_")

    fun put(context: Context, key: String, value: Any?) {
        // A null value stores a null string, which SharedPreferences treats as removing the key.
        // apply writes to disk in the background.
        prefs(context).edit().putString(key, if (value == null) null else GsonHelper.toJson(value)).apply()
    }

    fun <T> get(context: Context, key: String, clazz: Class<T>): T? {
        // A missing key returns null without attempting to parse anything.
        val json = prefs(context).getString(key, null) ?: return null
        return try {
            GsonHelper.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Sends requests for a repository, which is the tag, so onClear can cancel them all.
 */
internal class ContactsRequestSender(private val tag: Any) {

    /**
     * Sends the request. The state LiveData follows it; the result LiveData gets
     * success(payload(response)) or failure(HttpException). onSuccess runs with the answer
     * before the result is posted.
     */
    fun <R : RestResponseBase> send(
        request: RestRequestBase,
        result: MutableLiveData<Result<Any>>?,
        state: MutableLiveData<RestRequestBase.RestState>?,
        payload: (R) -> Any?,
        onSuccess: ((R) -> Unit)? = null
    ) {
        // This replaces any callback already set on the request.
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                @Suppress("UNCHECKED_CAST")
                val typed = response as? R
                if (typed != null) {
                    // The onSuccess hook, which the repositories use for cache writes, runs on the
                    // callback's thread before the result is posted.
                    onSuccess?.invoke(typed)
                    // Result<Any> cannot hold null, so a null payload is posted as Unit. For
                    // example, a missing response object becomes Result.success(Unit).
                    result?.postValue(Result.success(payload(typed) ?: Unit))
                } else {
                    // A null answer still counts as a success and carries Unit.
                    result?.postValue(Result.success(Unit))
                }
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // The server's code and description reach observers inside a jetty HttpException.
                result?.postValue(Result.failure(HttpException(errCode, errDesc)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestRequestBase.RestState?) {
                // Null states are dropped. Because postValue delivers only the latest value,
                // states posted in quick succession may reach observers as just the last one.
                restState?.let { state?.postValue(it) }
            }
        })
        // The request is queued under this sender's tag so that cancelAll can find it.
        RestRequestManager.addRequest(request.call(), tag)
    }

    fun cancelAll() {
        // This cancels every request queued with this sender's tag, meaning every request this
        // sender sent that is still running.
        RestRequestManager.cancelAll(tag)
    }
}
