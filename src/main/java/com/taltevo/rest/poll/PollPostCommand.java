package com.taltevo.rest.poll;

import java.util.List;

/**
 * The embedded JSON of a poll post: its options.
 */
public class PollPostCommand {

    private List<PollItemDTO> itemList;

    public List<PollItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(List<PollItemDTO> itemList) {
        this.itemList = itemList;
    }

}
