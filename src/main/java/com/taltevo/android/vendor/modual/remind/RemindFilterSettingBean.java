package com.taltevo.android.vendor.modual.remind;

import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.List;

/**
 * The user's filter of the reminder list, kept in RemindFilterCache: the tags, source types and
 * creator types whose reminders are shown, and the tags the user can choose from. A null selected
 * list means that kind is not filtered.
 */
public class RemindFilterSettingBean {

    private List<Long> selectedTagsList;
    private List<String> selectedSourceTypeList;
    private List<Byte> selectedCreatorTypeList;
    private List<RemindTagsDTO> tagsList;

    public List<Long> getSelectedTagsList() {
        return selectedTagsList;
    }

    public void setSelectedTagsList(List<Long> selectedTagsList) {
        this.selectedTagsList = selectedTagsList;
    }

    public List<String> getSelectedSourceTypeList() {
        return selectedSourceTypeList;
    }

    public void setSelectedSourceTypeList(List<String> selectedSourceTypeList) {
        this.selectedSourceTypeList = selectedSourceTypeList;
    }

    public List<Byte> getSelectedCreatorTypeList() {
        return selectedCreatorTypeList;
    }

    public void setSelectedCreatorTypeList(List<Byte> selectedCreatorTypeList) {
        this.selectedCreatorTypeList = selectedCreatorTypeList;
    }

    public List<RemindTagsDTO> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<RemindTagsDTO> tagsList) {
        this.tagsList = tagsList;
    }
}
