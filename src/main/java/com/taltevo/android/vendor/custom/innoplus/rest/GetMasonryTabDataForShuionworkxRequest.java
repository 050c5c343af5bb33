package com.taltevo.android.vendor.custom.innoplus.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.ListMasonryTabDataRestResponse;

/**
 * Reads one page of a masonry tab's items from the request path the tab config gives (with its
 * parameters already appended); a null page anchor asks for the first page.
 */
public class GetMasonryTabDataForShuionworkxRequest extends RestRequestBase {

    /**
     * The page to read.
     */
    public static class Command {
        private final Long pageAnchor;

        public Command(Long pageAnchor) {
            this.pageAnchor = pageAnchor;
        }

        public Long getPageAnchor() {
            return pageAnchor;
        }
    }

    private final Long pageAnchor;

    public GetMasonryTabDataForShuionworkxRequest(Context context, String url, Long pageAnchor) {
        super(context, new Command(pageAnchor));
        this.pageAnchor = pageAnchor;
        setApi(url);
        setResponseClazz(ListMasonryTabDataRestResponse.class);
    }

    /**
     * The anchor this request asked for; null for the first page.
     */
    public Long getPageAnchor() {
        return pageAnchor;
    }
}
