/*
 * Classifies template variables by the byte codes 1 to 11, keeping the system-defined asset and
 * bill item kinds apart from the custom kinds (date, date range, formula, compound, table,
 * deposit).
 */
package com.taltevo.propertymgr.rest.contract.template.word;

public enum ContractTemplateVariableType {

    SYSTEM((byte)1, "系统定义(变量类型：资产)"),
    CUSTOM((byte)2, "自定义变量"),
    CHARGINGITEM((byte)3, "费项里面的字段"),
	BILLITEM((byte)4,"系统定义(变量类型：费用明细)"),
	CUSTOM_DATE((byte)5,"自定义单个日期"),
	CUSTOM_DATE_RANGE((byte)6,"自定义日期范围"),
	CUSTOM_FORMULA((byte)7,"自定义运算公式"),
	CUSTOM_COMPOUND((byte)8,"自定义复合类"),
	CUSTOM_TABLE((byte)9,"自定义表格类"),
	CUSTOM_DEPOSIT((byte)10,"自定义押金变量"),
	AGENT_BILLITEM((byte)11,"系统定义(变量类型：代管费用明细)");
	
	private Byte code;
    private String name;
    
    private ContractTemplateVariableType(Byte code, String name) {
        this.code = code;
        this.name = name;
    }
    
    public Byte getCode() {
        return code;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Tests each constant's code with equals, so a null argument matches nothing and returns null.
     * For example, (byte)7 returns CUSTOM_FORMULA and (byte)12 returns null.
     */
    public static ContractTemplateVariableType fromCode(Byte code) {
		for (ContractTemplateVariableType value : ContractTemplateVariableType.values()) {
			if (value.code.equals(code)) {
				return value;
			}
		}
		return null;
	}
}
