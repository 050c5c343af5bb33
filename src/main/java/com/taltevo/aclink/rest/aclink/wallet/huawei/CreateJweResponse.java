package com.taltevo.aclink.rest.aclink.wallet.huawei;

/**
 * The JWE to add a door card pass to the Huawei wallet, and its instance.
 */
public class CreateJweResponse {

    private String jwe;
    private Long instanceId;

    public String getJwe() {
        return jwe;
    }

    public void setJwe(String jwe) {
        this.jwe = jwe;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }
}
