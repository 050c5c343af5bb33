package com.taltevo.android.oa.contacts.v7.utils

import com.google.gson.JsonParser
import com.taltevo.android.oa.contacts.v7.models.OAContactsLevelPath
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItemType
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.organization.label.SimpleLabelDTO
import com.taltevo.rest.organization.position.SimpleJobPositionDTO
import com.taltevo.rest.organization_v6.JobLevelDTO
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

/**
 * Turns server objects into contacts picker entries and back.
 */
object ContactDataConvertor {

    /**
     * A member entry. Its id is the member detail id, or the user id when identifyByTargetId is
     * true (or the member has no detail id).
     */
    @JvmStatic
    @JvmOverloads
    fun toContactsItem(member: SimpleOrgMemberDTO, identifyByTargetId: Boolean = false): OAContactsItem {
        val id = if (identifyByTargetId || member.detailId == null) member.targetId else member.detailId
        return OAContactsItem(OAContactsItemType.PERSON, member, id?.toString()).apply {
            organizationId = member.organizationId
        }
    }

    /** A department entry. */
    @JvmStatic
    fun toContactsItem(org: SimpleOrgDTO): OAContactsItem {
        return OAContactsItem(OAContactsItemType.DEPARTMENT, org, org.id?.toString())
    }

    /** A label entry. */
    @JvmStatic
    fun toContactsItem(label: SimpleLabelDTO): OAContactsItem {
        return OAContactsItem(OAContactsItemType.LABEL, label, label.id?.toString())
    }

    /** A job position entry. */
    @JvmStatic
    fun toContactsItem(jobPosition: SimpleJobPositionDTO): OAContactsItem {
        return OAContactsItem(OAContactsItemType.JOB_POSITION, jobPosition, jobPosition.id?.toString())
    }

    /**
     * A job level entry; its id is the level's "id" when the server sends one, else its group
     * and name.
     */
    @JvmStatic
    fun toContactsItem(jobLevel: JobLevelDTO): OAContactsItem {
        val id = try {
            JsonParser.parseString(GsonHelper.toJson(jobLevel)).asJsonObject.get("id")?.asString
        } catch (e: Exception) {
            null
        } ?: "${jobLevel.jobLevelGroupId}_${jobLevel.name}"
        return OAContactsItem(OAContactsItemType.JOB_LEVEL, jobLevel, id)
    }

    @JvmStatic
    fun toMemberDto(item: OAContactsItem?): SimpleOrgMemberDTO? = item?.data as? SimpleOrgMemberDTO

    @JvmStatic
    fun toOrgDto(item: OAContactsItem?): SimpleOrgDTO? = item?.data as? SimpleOrgDTO

    @JvmStatic
    fun toLabelDto(item: OAContactsItem?): SimpleLabelDTO? = item?.data as? SimpleLabelDTO

    @JvmStatic
    fun toJobPositionDto(item: OAContactsItem?): SimpleJobPositionDTO? = item?.data as? SimpleJobPositionDTO

    @JvmStatic
    fun toJobLevelDto(item: OAContactsItem?): JobLevelDTO? = item?.data as? JobLevelDTO

    /** A department as a level of the department path. */
    @JvmStatic
    fun toLevelPath(org: SimpleOrgDTO): OAContactsLevelPath = OAContactsLevelPath(org.id, org.name)
}
