/*
 * Holds the inputs for signing with one or more origin seals: the seal ids, a push URL, a seal
 * name and a signer typed as SignContractReq.Signer. It is a mutable bean with plain accessors and
 * no checks, so any field may be null.
 */
package com.taltevo.rest.generalseal.access;

import com.taltevo.rest.generalseal.access.bestsign.SignContractReq;
import com.taltevo.tachikoma.commons.util.json.JsonHelper;

import java.util.List;

public class SignOriginSealCommand {

    private List<String> originSealIds;

    private String pushUrl;

    private String sealName;

    private SignContractReq.Signer signer;

    public List<String> getOriginSealIds() {
        return originSealIds;
    }

    public void setOriginSealIds(List<String> originSealIds) {
        this.originSealIds = originSealIds;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public SignContractReq.Signer getSigner() {
        return signer;
    }

    public void setSigner(SignContractReq.Signer signer) {
        this.signer = signer;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
