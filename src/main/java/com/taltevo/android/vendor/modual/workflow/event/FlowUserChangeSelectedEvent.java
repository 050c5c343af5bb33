package com.taltevo.android.vendor.modual.workflow.event;

import com.taltevo.android.vendor.modual.workflow.adapter.provider.node.FlowUserItemNode;

/**
 * Posted when a user or group was ticked or unticked in one of the processor pickers, so the other
 * open pickers show the same choice.
 */
public class FlowUserChangeSelectedEvent {

    private final FlowUserItemNode node;
    private final boolean selected;

    public FlowUserChangeSelectedEvent(FlowUserItemNode node, boolean selected) {
        this.node = node;
        this.selected = selected;
    }

    public FlowUserItemNode getNode() {
        return node;
    }

    public boolean isSelected() {
        return selected;
    }
}
