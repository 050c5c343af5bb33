package com.taltevo.android.oa.goodsreceive.utils;

import com.taltevo.realty.rest.device_management.MaterialsForFlowCaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns goods lists of the goods picker into the rows of a receipt.
 */
public final class GoodsListUtils {

    private GoodsListUtils() {
    }

    /**
     * Copies of the picked goods (nulls skipped), so that the counts typed into the receipt rows do
     * not change the picker's list; a null list gives an empty one.
     */
    public static List<MaterialsForFlowCaseDTO> toMaterialFlowCaseList(List<MaterialsForFlowCaseDTO> materials) {
        List<MaterialsForFlowCaseDTO> result = new ArrayList<>();
        if (materials == null) {
            return result;
        }
        for (MaterialsForFlowCaseDTO material : materials) {
            if (material == null) {
                continue;
            }
            MaterialsForFlowCaseDTO copy = new MaterialsForFlowCaseDTO();
            copy.setWarehouseId(material.getWarehouseId());
            copy.setWarehouseName(material.getWarehouseName());
            copy.setCategoryId(material.getCategoryId());
            copy.setCategoryName(material.getCategoryName());
            copy.setMaterialId(material.getMaterialId());
            copy.setMaterialName(material.getMaterialName());
            copy.setTypeNo(material.getTypeNo());
            copy.setStock(material.getStock());
            copy.setRequestNum(material.getRequestNum());
            result.add(copy);
        }
        return result;
    }
}
