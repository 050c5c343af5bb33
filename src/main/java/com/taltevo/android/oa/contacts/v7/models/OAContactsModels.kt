package com.taltevo.android.oa.contacts.v7.models

import com.taltevo.rest.organization.dto.SimpleOrgDTO
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import com.taltevo.rest.selector.JobLevelGroupDTO
import com.taltevo.rest.selector.LabelGroupDTO

/**
 * One level of the department path ("breadcrumb") of a department picker. isMyDepartment marks
 * the "my department" pseudo level, whose orgId is -1.
 */
data class OAContactsLevelPath @JvmOverloads constructor(
    val orgId: Long?,
    val name: String?,
    val isMyDepartment: Boolean = false
)

/** Header row of the contacts home page: the organization's name and its member count line. */
data class OADepartmentTitle(val name: String, val title: String)

/** A job level group of the job level picker; isExpand tells whether its levels are shown. */
class OAJobLevelGroup(val jobLevelGroupDTO: JobLevelGroupDTO) {
    var isExpand: Boolean = true
}

/** A label group of the label picker; isExpand tells whether its labels are shown. */
class OALabelGroup(val labelGroupDto: LabelGroupDTO) {
    var isExpand: Boolean = true
}

/** Hint row shown when a department has more members than the list shows (count is the limit). */
data class OAMaxShowCountHint(val count: Int)

/** The "my department" row of the contacts home page. */
data class OAMyDepartmentItem(val orgId: Long, val appId: Long)

/** A member row of the contacts pages. */
data class OAOrgMember(val appId: Long?, val orgId: Long, val member: SimpleOrgMemberDTO)

/** A department row of the contacts pages. */
data class OAOrganization(val appId: Long?, val orgId: Long, val organization: SimpleOrgDTO)

/** Section header of the search results; first is true for the topmost header. */
data class OASearchTypeTitle(val title: String, val first: Boolean)
