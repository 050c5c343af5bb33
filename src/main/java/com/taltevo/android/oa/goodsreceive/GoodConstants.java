package com.taltevo.android.oa.goodsreceive;

import com.taltevo.realty.rest.device_management.MaterialsForFlowCaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the goods receipt screens: the community and organization the receipt is for,
 * and the goods the goods picker hands back to the receipt page.
 */
public final class GoodConstants {

    /** The community (project) of the receipt; null until one is known. */
    public static Long communityId;

    /** The organization of the receipt. */
    public static Long organizationId;

    /** The goods chosen in the goods picker, read by the receipt page when the picker returns OK. */
    public static final List<MaterialsForFlowCaseDTO> currentSelectedMaterials = new ArrayList<>();

    private GoodConstants() {
    }
}
