package com.taltevo.android.vendor.modual.workflow.adapter.provider.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.taltevo.android.vendor.modual.workflow.FlowUserUtils;
import com.taltevo.rest.flow.FlowEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One entry of the processor picker tree: a group (selection, department, position) or a person.
 * It is sent between screens as JSON, so the parent and the children are not serialised; two
 * entries are equal when their id, entity type and item type are.
 */
public class FlowUserItemNode extends BaseExpandNode {

    private Long id;
    private String title;
    private FlowEntityType entityType;
    /** The user id of a person. */
    private Long targetId;
    /** FlowUserUtils.ITEM_* */
    private int itemType;
    private transient FlowUserItemNode parent;
    private transient List<BaseNode> childNode;

    public FlowUserItemNode() {
    }

    public FlowUserItemNode(Long id, String title, FlowEntityType entityType, int itemType) {
        this.id = id;
        this.title = title;
        this.entityType = entityType;
        this.itemType = itemType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FlowEntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(FlowEntityType entityType) {
        this.entityType = entityType;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** Whether the entry is one person (not a group). */
    public boolean isPerson() {
        return itemType == FlowUserUtils.ITEM_PERSON;
    }

    /** The group the entry was listed under, null at the top level. */
    public FlowUserItemNode getParent() {
        return parent;
    }

    public void setParent(FlowUserItemNode parent) {
        this.parent = parent;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
        if (childNode != null) {
            for (BaseNode node : childNode) {
                if (node instanceof FlowUserItemNode) {
                    ((FlowUserItemNode) node).setParent(this);
                }
            }
        }
    }

    @Override
    public List<BaseNode> getChildNode() {
        if (childNode == null) {
            childNode = new ArrayList<>();
        }
        return childNode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlowUserItemNode)) {
            return false;
        }
        FlowUserItemNode other = (FlowUserItemNode) o;
        return itemType == other.itemType && Objects.equals(id, other.id) && entityType == other.entityType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, entityType, itemType);
    }
}
