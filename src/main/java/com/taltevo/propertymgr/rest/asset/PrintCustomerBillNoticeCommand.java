/*
 * Carries the parameters for printing a new-bill notice or an arrears dunning letter: two forms of
 * bill-selection criteria, plus the print template's id and type. It is a plain bean on top of
 * OwnerIdentityBaseCommand, with no validation or defaults, so any field here may arrive null.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.propertymgr.rest.asset.agentBillItem.ListAgentBillItemCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "打印新账单通知、欠款催缴通知参数")
public class PrintCustomerBillNoticeCommand extends OwnerIdentityBaseCommand {

    /**
     * Both criteria fields share one description, and nothing in this class requires either one or
     * forbids setting both.
     */
    @ApiModelProperty(value = "新账单通知账单、催缴账单选择条件")
    private ListAgentBillItemCommand listAgentBillItemCommand;

    @ApiModelProperty(value = "新账单通知账单、催缴账单选择条件")
    private ListNoticeBillCommand listNoticeBillCommand;

    @ApiModelProperty(value = "通知单或者催缴函id")
    private Long templateId;

    /**
     * Per the annotation, 1 picks a notice and 2 a dunning letter; this class rejects neither
     * other values nor null.
     */
    @ApiModelProperty(value = "打印模板类型: 1-通知单; 2-催缴函")
    private Byte templateType;

    public ListAgentBillItemCommand getListAgentBillItemCommand() {
        return listAgentBillItemCommand;
    }

    public void setListAgentBillItemCommand(ListAgentBillItemCommand listAgentBillItemCommand) {
        this.listAgentBillItemCommand = listAgentBillItemCommand;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Byte getTemplateType() {
        return templateType;
    }

    public void setTemplateType(Byte templateType) {
        this.templateType = templateType;
    }

    public ListNoticeBillCommand getListNoticeBillCommand() {
        return listNoticeBillCommand;
    }

    public void setListNoticeBillCommand(ListNoticeBillCommand listNoticeBillCommand) {
        this.listNoticeBillCommand = listNoticeBillCommand;
    }

}
