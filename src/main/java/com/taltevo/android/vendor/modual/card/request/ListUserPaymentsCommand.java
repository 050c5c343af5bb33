/*
 * Names whose payment methods to list: the namespace and user ids go with the request, and
 * SettingPriorityPayTypeRepository fills both from the app config and the user cache.
 */
package com.taltevo.android.vendor.modual.card.request;

/**
 * Command of {@link ListUserPaymentsRequest}: whose payment methods to list.
 */
public class ListUserPaymentsCommand {

    private Integer namespaceId;
    private Long userId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
