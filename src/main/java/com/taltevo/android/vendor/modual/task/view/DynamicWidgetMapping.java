/*
 * Encodes which parts of an operation record are present (text content, images, files) as one
 * integer, and remembers which widget classes to show for that integer. Each constant supplies one
 * factor for an empty part and another for a filled part. getType multiplies the three factors and
 * stores the class list, and getWidgets looks the list up by that number, so getType must run
 * first for each combination.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.text.TextUtils;

import com.taltevo.rest.issues.IssueOperationRecordDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public enum DynamicWidgetMapping {

    CONTENT_WIDGET(1, 2, ContentDynamicWidget.class), PICS_WIDGET(3, 4, PicsDynamicWidget.class), FILE_WIDGET(5, 6, FileDynamicWidget.class);

    int nullType;

    int nonNullType;

    Class<? extends BaseDynamicWidget> clazz;

    /**
     * Shared by all callers and keyed by the product from getType. Each list holds three slots in
     * content, pics, file order, with null for an empty part.
     */
    static Map<Integer, List<Class<? extends BaseDynamicWidget>>> widgetMappings = new HashMap<>();

    DynamicWidgetMapping(int nullType, int nonNullType, Class<? extends BaseDynamicWidget> clazz) {
        this.nullType = nullType;
        this.nonNullType = nonNullType;
        this.clazz = clazz;
    }

    public int getNonNullType() {
        return nonNullType;
    }

    public int getNullType() {
        return nullType;
    }

    public Class<? extends BaseDynamicWidget> getClazz() {
        return clazz;
    }

    public static List<Class<? extends BaseDynamicWidget>> getWidgets(int type) {
        // Returns null for any type that getType has not yet produced.
        return widgetMappings.get(type);
    }

    public static int getType(IssueOperationRecordDTO issueOperationRecordDTO) {
        int type = 1;
        List<Class<? extends BaseDynamicWidget>> clazzList = new ArrayList<>();
        // A null record yields 1*3*5 = 15 with an empty list. A record with all three parts empty
        // also yields 15 but with three null slots, and whichever call ran last leaves its list in
        // the map.
        if (issueOperationRecordDTO == null) {
            DynamicWidgetMapping[] mappings = DynamicWidgetMapping.values();
            for (DynamicWidgetMapping widgetMapping : mappings) {
                type *= widgetMapping.getNullType();
            }
            widgetMappings.put(type, clazzList);
            return type;
        }

        // The factors 1 or 2, 3 or 4, and 5 or 6 give eight distinct products. For example,
        // content present, no images and files present gives 2*3*6 = 36.
        if (TextUtils.isEmpty(issueOperationRecordDTO.getContent())) {
            type = type * CONTENT_WIDGET.getNullType();
            clazzList.add(null);
        } else {
            type = type * CONTENT_WIDGET.getNonNullType();
            clazzList.add(CONTENT_WIDGET.getClazz());
        }

        if (CollectionUtils.isEmpty(issueOperationRecordDTO.getImages())) {
            type = type * PICS_WIDGET.getNullType();
            clazzList.add(null);
        } else {
            type = type * PICS_WIDGET.getNonNullType();
            clazzList.add(PICS_WIDGET.getClazz());
        }

        if (CollectionUtils.isEmpty(issueOperationRecordDTO.getFiles())) {
            clazzList.add(null);
            type = type * FILE_WIDGET.getNullType();
        } else {
            type = type * FILE_WIDGET.getNonNullType();
            clazzList.add(FILE_WIDGET.getClazz());
        }

        widgetMappings.put(type, clazzList);

        return type;
    }
}
