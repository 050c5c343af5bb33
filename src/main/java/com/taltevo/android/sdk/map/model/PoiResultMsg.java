/*
 * An immutable page of POI hits with its page number and page count, both stored as given.
 */
package com.taltevo.android.sdk.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of POI search results.
 */
public class PoiResultMsg {

    private final List<PoiMsg> poiInfoList;
    private final int pageNum;
    private final int pageCount;

    public PoiResultMsg(List<PoiMsg> poiInfoList, int pageNum, int pageCount) {
        // A null list becomes an empty one, so getPoiInfoList never returns null; a non-null list
        // is kept by reference, not copied.
        this.poiInfoList = poiInfoList == null ? new ArrayList<>() : poiInfoList;
        this.pageNum = pageNum;
        this.pageCount = pageCount;
    }

    public List<PoiMsg> getPoiInfoList() {
        return poiInfoList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }
}
