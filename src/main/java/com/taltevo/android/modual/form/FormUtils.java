/*
 * Static helpers for building form screens: they format field titles, make divider and description
 * views, find a field in a list, and regroup group-member fields under their group fields.
 * recombineFormFields writes each group field's members as JSON into its field value, and
 * getFieldValues reads that JSON back into a member list. The methods share no state, and only the
 * field-list methods change the objects passed in.
 */
package com.taltevo.android.modual.form;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class FormUtils {

    /**
     * Does nothing without a view. A null title becomes empty, so a required field still shows the
     * required-marker string from resources. The joined text is parsed as HTML, so markup in
     * either part is rendered and not shown as literal text.
     */
    public static void formatTitle(TextView tvTitle, String title, boolean isRequired) {
        if (tvTitle == null) {
            return;
        }
        if (title == null) {
            title = "";
        }

        if (isRequired) {
            title = title + TaltevoApp.getContext().getString(R.string.form_required);
        }
        Spanned spanned = Html.fromHtml(title);
        tvTitle.setText(spanned);
    }

    /**
     * Left-pads single digits with one zero: 5 gives "05", while 10 and 23 stay as they are.
     */
    public static String formatTime(int time) {
        return (time > 9 ? "" : "0") + time;
    }

    /**
     * Builds a thin drawable divider that fills the parent's width, inset by the same xl spacing
     * on each side. Left/right and start/end margins are both set, so the inset also holds in
     * right-to-left layouts.
     */
    public static View getDividerView(Context context) {
        View v = new View(context);
        v.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        int divierHeight = context.getResources().getDimensionPixelOffset(R.dimen.divider_tiny);
        ViewGroup.MarginLayoutParams lpInfo = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divierHeight);
        lpInfo.rightMargin = (int) context.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_xl);
        lpInfo.leftMargin = (int) context.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_xl);
        lpInfo.setMarginStart((int) context.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_xl));
        lpInfo.setMarginEnd((int) context.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_xl));
        v.setLayoutParams(lpInfo);
        return v;
    }

    /**
     * Builds a taller, solid-colour band with no side margins, sized by the small spacing
     * dimension.
     */
    public static View getLargeDividerView(Context context) {
        View v = new View(context);
        v.setBackgroundColor(ContextCompat.getColor(context, R.color.sdk_color_003));
        int divierHeight = context.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_small);

        ViewGroup.MarginLayoutParams lpInfo = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divierHeight);
        v.setLayoutParams(lpInfo);
        return v;
    }

    public static TextView getTvFieldDesc(Context ctx) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the layout root's XML layout params, which is why
        // full-width, wrap-content params are set on it here.
        TextView tvDesc = (TextView) LayoutInflater.from(ctx).inflate(R.layout.form_component_tv_field_desc, null);
        tvDesc.setLayoutParams(lp);
        return tvDesc;
    }

    /**
     * Returns the position of the first entry whose name and type both equal valueDTO's. It
     * returns -1 if valueDTO is null, the list is empty, valueDTO's name or type is empty, or
     * nothing matches. Entries with a null name or type never match.
     */
    public static int indexOf(GeneralFormFieldDTO valueDTO, List<GeneralFormFieldDTO> fieldDTOList) {
        if (null == valueDTO
                || CollectionUtils.isEmpty(fieldDTOList)) {
            return -1;
        }

        String fieldType = valueDTO.getFieldType();
        String fieldName = valueDTO.getFieldName();

        if (TextUtils.isEmpty(fieldType) || TextUtils.isEmpty(fieldName)) {
            return -1;
        }

        GeneralFormFieldDTO fieldDTO;
        for (int i = 0; i < fieldDTOList.size(); i++) {
            fieldDTO = fieldDTOList.get(i);
            if (fieldName.equals(fieldDTO.getFieldName())
                    && fieldType.equals(fieldDTO.getFieldType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes the list in place. Every field with groupContainFlag 1 is taken off the top level
     * and put back inside the group that names it. A member listed in a group's fieldExtra but
     * absent from the list is dropped, and the kept members follow the order in fieldExtra.
     */
    public static void recombineFormFields(List<GeneralFormFieldDTO> fieldDTOList) {
        if (CollectionUtils.isEmpty(fieldDTOList)) {
            return;
        }

        // Keyed by identityId. If two flagged fields share an id, the later one replaces the
        // earlier in the map.
        Map<Long, GeneralFormFieldDTO> groupItemMap = new HashMap<>();
        for (GeneralFormFieldDTO fieldDTO : fieldDTOList) {
            if (fieldDTO.getGroupContainFlag() != null
                    && fieldDTO.getGroupContainFlag() == 1) {
                groupItemMap.put(fieldDTO.getIdentityId(), fieldDTO);
            }
        }

        //remove group-item
        fieldDTOList.removeAll(groupItemMap.values());

        //recover group-item
        List<GeneralFormFieldDTO> list;
        for (GeneralFormFieldDTO fieldDTO : fieldDTOList) {
            if (GeneralFormFieldType.GROUP_NEW.getCode().equals(fieldDTO.getFieldType())) {
                try {
                    // The group's fieldExtra holds the member layout. Its members are swapped for
                    // the real field instances taken from the map, and the whole object is saved
                    // as this field's value.
                    GeneralFormFieldDTO groupFieldDTO = GsonHelper.fromJson(fieldDTO.getFieldExtra(), GeneralFormFieldDTO.class);
                    List<GeneralFormFieldDTO> members = groupFieldDTO.getMembers();
                    list = new ArrayList<>();
                    // If the group declares no members, its fieldValue is left unchanged.
                    if (CollectionUtils.isNotEmpty(members)) {
                        for (GeneralFormFieldDTO itemDTO : members) {
                            GeneralFormFieldDTO groupItemDTO = null;

                            if (itemDTO.getIdentityId() != null) {
                                groupItemDTO = groupItemMap.get(itemDTO.getIdentityId());
                            }

                            if (groupItemDTO != null) {
                                list.add(groupItemDTO);
                            }
                        }

                        groupFieldDTO.setMembers(list);
                        fieldDTO.setFieldValue(GsonHelper.toJson(groupFieldDTO));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the member list back from a group value built by recombineFormFields. It never returns
     * null: a parse failure, a null result or missing members all give a new empty list.
     */
    public static List<GeneralFormFieldDTO> getFieldValues(String fieldValue) {
        List<GeneralFormFieldDTO> members = null;
        try {
            GeneralFormFieldDTO data = GsonHelper.fromJson(fieldValue, GeneralFormFieldDTO.class);
            if (data != null) {
                members =  data.getMembers();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return members == null ? new ArrayList<GeneralFormFieldDTO>() : members;
    }
}
