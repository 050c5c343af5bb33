/*
 * Describes a material by its name, warehouse name, supplier, unit price and stock count. It
 * carries names rather than ids, and every field is nullable.
 */
package com.taltevo.realty.rest.warehouse;

import java.math.BigDecimal;

/**
 * A material in a warehouse: name, supplier, price and stock amount.
 */
public class WarehouseMaterialDTO {

    private String name;
    private String warehouseName;
    private String supplierName;
    /**
     * BigDecimal keeps the exact price as given, so 3.5 and 3.50 differ under equals but compare
     * as 0 with compareTo.
     */
    private BigDecimal inStockPrice;
    private Long stockAmount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public BigDecimal getInStockPrice() {
        return inStockPrice;
    }

    public void setInStockPrice(BigDecimal inStockPrice) {
        this.inStockPrice = inStockPrice;
    }

    public Long getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(Long stockAmount) {
        this.stockAmount = stockAmount;
    }
}
