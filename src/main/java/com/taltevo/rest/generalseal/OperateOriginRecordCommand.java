/*
 * Carries a request to act on one sign record, identified by its id, with an automatic flag and a
 * seal name; toString renders it as JSON through JsonHelper.
 */
package com.taltevo.rest.generalseal;

import com.taltevo.tachikoma.commons.util.json.JsonHelper;

import java.io.Serializable;

public class OperateOriginRecordCommand implements Serializable {
    private static final long serialVersionUID = 8766078170852360463L;

    private Long signRecordId;
    /**
     * Primitive boolean, so when the request does not supply it, it reads false rather than null,
     * and callers cannot tell "false" from "not given".
     */
    private boolean autoFlag;
    private String sealName;

    public Long getSignRecordId() {
        return signRecordId;
    }

    public void setSignRecordId(Long signRecordId) {
        this.signRecordId = signRecordId;
    }

    public boolean isAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(boolean autoFlag) {
        this.autoFlag = autoFlag;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }

}
