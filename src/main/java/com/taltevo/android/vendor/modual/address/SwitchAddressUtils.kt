package com.taltevo.android.vendor.modual.address

import com.taltevo.aggregation.rest.UserAuthAddressDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.address.standard.AddressHelper
import com.taltevo.android.modual.address.standard.AddressModel
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.address.standard.CommunityModel
import com.taltevo.rest.community.CommunityInfoDTO

/**
 * Conversions from the server address DTOs to the local models, and the name shown for the current
 * scene.
 */
object SwitchAddressUtils {

    /**
     * The name of the current scene: the current enterprise when one is picked, otherwise the
     * current community. Aliases win over names. Empty when nothing is picked.
     */
    fun displaySceneAddressName(): String {
        val address = AddressHelper.getCurrent()
        if (address != null) {
            return address.aliasName?.takeIf { it.isNotBlank() } ?: address.name ?: ""
        }
        return CommunityHelper.getCommunityName() ?: ""
    }

    fun change2CommunityModel(dto: CommunityInfoDTO): CommunityModel {
        val model = CommunityModel()
        model.id = dto.id ?: 0L
        model.name = dto.name
        model.type = dto.communityType ?: 0
        model.capitalPinyin = dto.capitalPinyin
        model.aliasName = dto.aliasName
        model.backgroundImgUrl = dto.backgroundImgUrl
        model.fullPinyin = dto.fullPinyin
        model.namespaceId = dto.namespaceId ?: TaltevoApp.getBaseConfig().namespace
        model.status = (dto.authenticationStatus ?: 0).toInt()
        model.priorityDisplay = dto.priorityDisplay ?: 0
        model.defaultOrder = dto.defaultOrder ?: 0
        return model
    }

    /**
     * The community an address (a house or an enterprise) belongs to.
     */
    fun change2CommunityModel(dto: UserAuthAddressDTO): CommunityModel {
        val model = CommunityModel()
        model.id = dto.communityId ?: 0L
        model.name = dto.communityName
        model.aliasName = dto.communityAliasName
        model.type = dto.communityType ?: 0
        model.namespaceId = dto.namespaceId ?: TaltevoApp.getBaseConfig().namespace
        model.status = (dto.memberStatus ?: 0).toInt()
        return model
    }

    fun change2AddressModel(dto: UserAuthAddressDTO): AddressModel {
        val model = AddressModel()
        model.id = dto.id ?: 0L
        model.avatarUrl = dto.avatarUrl
        model.name = dto.name
        model.aliasName = dto.displayName
        model.type = dto.userAuthAddressType ?: 0
        model.status = dto.memberStatus ?: 0
        model.memberCount = dto.memberNum?.takeIf { it >= 0 } ?: 0
        model.workPlatformStatus = dto.workPlatformFlag ?: 0
        model.managerFlag = dto.userIsManage ?: 0
        model.capitalPinyin = dto.capitalPinyin
        dto.organizationExtraInfo?.color?.let { model.color = it }
        model.namespaceId = dto.namespaceId ?: TaltevoApp.getBaseConfig().namespace
        model.communityId = dto.communityId ?: 0L
        model.communityName = dto.communityName
        model.communityAliasName = dto.communityAliasName
        model.communityType = dto.communityType ?: 0
        model.applyTime = dto.applyTime?.time ?: 0L
        model.operatorFlag = dto.operatorFlag ?: 0
        return model
    }
}
