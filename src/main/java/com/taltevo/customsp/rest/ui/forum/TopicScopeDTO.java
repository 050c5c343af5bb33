/*
 * Represents one node of the topic scope tree as a flat bean linked to its parent through
 * parentId. Leaf nodes add forumId, visibleRegionId and visibleRegionType, the same three fields
 * NewTopicBySceneCommand takes to place a topic.
 */
package com.taltevo.customsp.rest.ui.forum;

/**
 * A node of the tree of scopes a topic can be sent to. Leaf nodes carry the forum and the
 * visible region to post to.
 */
public class TopicScopeDTO {

    private Long id;
    private Long parentId;
    private String name;
    /**
     * Byte flag marking a leaf; per the class doc, the forum and region fields matter only on
     * leaves.
     */
    private Byte leafFlag;
    private Long forumId;
    /**
     * The region id and its type code go together, since the type says what kind of region the id
     * names.
     */
    private Long visibleRegionId;
    private Byte visibleRegionType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getLeafFlag() {
        return leafFlag;
    }

    public void setLeafFlag(Byte leafFlag) {
        this.leafFlag = leafFlag;
    }

    public Long getForumId() {
        return forumId;
    }

    public void setForumId(Long forumId) {
        this.forumId = forumId;
    }

    public Long getVisibleRegionId() {
        return visibleRegionId;
    }

    public void setVisibleRegionId(Long visibleRegionId) {
        this.visibleRegionId = visibleRegionId;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public void setVisibleRegionType(Byte visibleRegionType) {
        this.visibleRegionType = visibleRegionType;
    }
}
