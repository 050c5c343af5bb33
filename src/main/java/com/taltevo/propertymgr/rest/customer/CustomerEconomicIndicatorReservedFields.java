/*
 * Carries a fixed set of spare slots for customer economic indicator data: ten free-text strings,
 * five decimal numbers and five Long values labelled as single-choice selections. Every field is a
 * nullable wrapper or reference type, so an absent value stays null rather than defaulting to zero
 * or empty. Each slot is read and written only through its own getter and setter pair. The Swagger
 * annotations only describe the fields for generated API docs and do not change behaviour.
 * toString passes the whole object to the shared JSON helper.
 */
package com.taltevo.propertymgr.rest.customer;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel("客户管理经济指标新增预留字段")
public class CustomerEconomicIndicatorReservedFields {

    /**
     * The ten string slots have no length or format limit here, so setReservedStr1 through
     * setReservedStr10 store any value as given, including an empty string or null.
     */
    @ApiModelProperty("预留字段1")
    private String reservedStr1;

    @ApiModelProperty("预留字段2")
    private String reservedStr2;

    @ApiModelProperty("预留字段3")
    private String reservedStr3;

    @ApiModelProperty("预留字段4")
    private String reservedStr4;

    @ApiModelProperty("预留字段5")
    private String reservedStr5;

    @ApiModelProperty("预留字段6")
    private String reservedStr6;

    @ApiModelProperty("预留字段7")
    private String reservedStr7;

    @ApiModelProperty("预留字段8")
    private String reservedStr8;

    @ApiModelProperty("预留字段9")
    private String reservedStr9;

    @ApiModelProperty("预留字段10")
    private String reservedStr10;

    /**
     * Decimal slots use BigDecimal so a value keeps its exact scale: 12.50 keeps its two
     * fractional digits instead of being rounded through a binary double. Null means the slot was
     * not filled.
     */
    @ApiModelProperty("预留数值1")
    private BigDecimal reservedNumber1;

    @ApiModelProperty("预留数值2")
    private BigDecimal reservedNumber2;

    @ApiModelProperty("预留数值3")
    private BigDecimal reservedNumber3;

    @ApiModelProperty("预留数值4")
    private BigDecimal reservedNumber4;

    @ApiModelProperty("预留数值5")
    private BigDecimal reservedNumber5;

    /**
     * Select slots hold a Long rather than the chosen text, so a caller stores an option
     * identifier and must resolve its label elsewhere. Any long value is accepted, and null means
     * no choice was made.
     */
    @ApiModelProperty("预留单选1")
    private Long reservedSelect1;

    @ApiModelProperty("预留单选2")
    private Long reservedSelect2;

    @ApiModelProperty("预留单选3")
    private Long reservedSelect3;

    @ApiModelProperty("预留单选4")
    private Long reservedSelect4;

    @ApiModelProperty("预留单选5")
    private Long reservedSelect5;

    public String getReservedStr1() {
        return reservedStr1;
    }

    /**
     * Setters store the argument directly with no validation or trimming, so whatever the caller
     * or deserializer passes, null included, replaces the previous value.
     */
    public void setReservedStr1(String reservedStr1) {
        this.reservedStr1 = reservedStr1;
    }

    public String getReservedStr2() {
        return reservedStr2;
    }

    public void setReservedStr2(String reservedStr2) {
        this.reservedStr2 = reservedStr2;
    }

    public String getReservedStr3() {
        return reservedStr3;
    }

    public void setReservedStr3(String reservedStr3) {
        this.reservedStr3 = reservedStr3;
    }

    public String getReservedStr4() {
        return reservedStr4;
    }

    public void setReservedStr4(String reservedStr4) {
        this.reservedStr4 = reservedStr4;
    }

    public String getReservedStr5() {
        return reservedStr5;
    }

    public void setReservedStr5(String reservedStr5) {
        this.reservedStr5 = reservedStr5;
    }

    public String getReservedStr6() {
        return reservedStr6;
    }

    public void setReservedStr6(String reservedStr6) {
        this.reservedStr6 = reservedStr6;
    }

    public String getReservedStr7() {
        return reservedStr7;
    }

    public void setReservedStr7(String reservedStr7) {
        this.reservedStr7 = reservedStr7;
    }

    public String getReservedStr8() {
        return reservedStr8;
    }

    public void setReservedStr8(String reservedStr8) {
        this.reservedStr8 = reservedStr8;
    }

    public String getReservedStr9() {
        return reservedStr9;
    }

    public void setReservedStr9(String reservedStr9) {
        this.reservedStr9 = reservedStr9;
    }

    public String getReservedStr10() {
        return reservedStr10;
    }

    public void setReservedStr10(String reservedStr10) {
        this.reservedStr10 = reservedStr10;
    }

    /**
     * BigDecimal is immutable, so returning the stored reference does not let a caller change the
     * amount held here.
     */
    public BigDecimal getReservedNumber1() {
        return reservedNumber1;
    }

    public void setReservedNumber1(BigDecimal reservedNumber1) {
        this.reservedNumber1 = reservedNumber1;
    }

    public BigDecimal getReservedNumber2() {
        return reservedNumber2;
    }

    public void setReservedNumber2(BigDecimal reservedNumber2) {
        this.reservedNumber2 = reservedNumber2;
    }

    public BigDecimal getReservedNumber3() {
        return reservedNumber3;
    }

    public void setReservedNumber3(BigDecimal reservedNumber3) {
        this.reservedNumber3 = reservedNumber3;
    }

    public BigDecimal getReservedNumber4() {
        return reservedNumber4;
    }

    public void setReservedNumber4(BigDecimal reservedNumber4) {
        this.reservedNumber4 = reservedNumber4;
    }

    public BigDecimal getReservedNumber5() {
        return reservedNumber5;
    }

    public void setReservedNumber5(BigDecimal reservedNumber5) {
        this.reservedNumber5 = reservedNumber5;
    }

    public Long getReservedSelect1() {
        return reservedSelect1;
    }

    public void setReservedSelect1(Long reservedSelect1) {
        this.reservedSelect1 = reservedSelect1;
    }

    public Long getReservedSelect2() {
        return reservedSelect2;
    }

    public void setReservedSelect2(Long reservedSelect2) {
        this.reservedSelect2 = reservedSelect2;
    }

    public Long getReservedSelect3() {
        return reservedSelect3;
    }

    public void setReservedSelect3(Long reservedSelect3) {
        this.reservedSelect3 = reservedSelect3;
    }

    public Long getReservedSelect4() {
        return reservedSelect4;
    }

    public void setReservedSelect4(Long reservedSelect4) {
        this.reservedSelect4 = reservedSelect4;
    }

    public Long getReservedSelect5() {
        return reservedSelect5;
    }

    public void setReservedSelect5(Long reservedSelect5) {
        this.reservedSelect5 = reservedSelect5;
    }

    /**
     * Delegates to StringHelper.toJsonString, so the text is built by that helper from this object
     * rather than field by field here, and a newly added slot needs no change to this method.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
