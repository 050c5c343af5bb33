/*
 * Keeps a flat list of selected tree nodes in a compact form: when every child of a parent is
 * selected, the list holds the parent in place of its children. Adding a child collapses the
 * siblings into the parent once all of them are present. Removing a child from a fully selected
 * parent expands the parent back into the remaining siblings. getSelectedType reads that list to
 * tell whether a node's group is fully, partly or not selected.
 */
package com.taltevo.android.vendor.modual.workflow;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

public class FlowUserUtils {

    public static final int ITEM_GROUP = 0;
    public static final int ITEM_DEPARTMENT = 1;
    public static final int ITEM_PERSON = 2;
    public static final int ITEM_STATION = 3;
    public static final int ITEM_OTHER = 4;
    public static final int ITEM_SEARCH_GROUP = 5;
    public static final int ITEM_SEARCH_GROUP_DIVIDER = 6;

    public static final int LEVEL_0 = 0;

    public enum SelectedType {
        ALL,
        PART,
        NONE
    }

    /**
     * 移除选中的节点
     */
    public static void removeSelected(List<FlowUserItemNode> selected, FlowUserItemNode item) {
        if (selected == null || item == null) {
            return;
        }

        // Drops the item itself and every node whose direct parent equals the item, so collapsing
        // a parent clears its listed children. Deeper descendants are not checked.
        Iterator<FlowUserItemNode> iterator = selected.iterator();
        while (iterator.hasNext()) {
            FlowUserItemNode node = iterator.next();
            if (Objects.equals(node, item) || Objects.equals(node.getParent(), item)) {
                iterator.remove();
            }
        }
    }

    /**
     * 添加选中的节点
     */
    public static void addAllSelected(List<FlowUserItemNode> selected, FlowUserItemNode item) {
        if (selected == null || item == null) {
            return;
        }
        // Clearing first stops the item from appearing twice and replaces its children with the
        // item.
        removeSelected(selected, item);
        selected.add(item);
    }

    /**
     * 添加选中的节点
     */
    public static void addSelected(List<FlowUserItemNode> selected, FlowUserItemNode parent, List<BaseNode> items, FlowUserItemNode node) {
        if (selected == null || parent == null || CollectionUtils.isEmpty(items) || node == null) {
            return;
        }

        if (!selected.contains(node)) {
            selected.add(node);
        }

        boolean isAllSelect = true;

        // Every entry of items is cast to FlowUserItemNode. Example: siblings A, B and C under P
        // with [A, B] selected. Adding C gives [A, B, C], all three are found, and the list
        // becomes [P].
        for (BaseNode baseNode : items) {
            if (!selected.contains((FlowUserItemNode) baseNode)) {
                isAllSelect = false;
                break;
            }
        }

        if (isAllSelect) {
            addAllSelected(selected, parent);
        }
    }

    /**
     * 移除选中的节点
     */
    public static void removeSelected(List<FlowUserItemNode> selected, FlowUserItemNode parent, List<BaseNode> items, FlowUserItemNode node) {
        if (selected == null || parent == null || node == null || CollectionUtils.isEmpty(items)) {
            return;
        }
        SelectedType parentSelectedType = getSelectedType(selected, parent);

        // Continuing the example, removing B from [P] drops P and adds A and C, giving [A, C].
        // When only some siblings are selected, just the node is removed, and when none are,
        // nothing changes.
        if (parentSelectedType == SelectedType.ALL) {
            removeSelected(selected, parent);
            for (BaseNode baseNode : items) {
                FlowUserItemNode itemNode = (FlowUserItemNode) baseNode;
                if (!itemNode.equals(node)) {
                    selected.add(itemNode);
                }
            }
        } else if (parentSelectedType == SelectedType.PART) {
            selected.remove(node);
        }
    }

    public static SelectedType getSelectedType(List<FlowUserItemNode> selected, FlowUserItemNode item) {
        if (item == null) {
            return SelectedType.NONE;
        }

        // The check runs on the item's parent when it has one, so passing a child asks about the
        // child's group.
        if (item.getParent() != null) {
            item = item.getParent();
        }

        if (CollectionUtils.isNotEmpty(selected) && item != null) {
            // 如果在选中列表直接比较
            if (selected.contains(item)) {
                return SelectedType.ALL;
            } else {
                for (FlowUserItemNode node : selected) {
                    // 如果父节点相同
                    if (item.equals(node.getParent())) {
                        return SelectedType.PART;
                    }
                }
            }
        }

        return SelectedType.NONE;
    }

}
