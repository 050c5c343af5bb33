package com.taltevo.android.oa.base.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesDismissCategoriesRestResponse;

/**
 * Lists the reasons an employee can give for leaving (the dismissal categories of the archives),
 * answered with ArchivesListArchivesDismissCategoriesRestResponse. It takes no command.
 */
public class ListArchivesDismissCategoriesRequest extends RestRequestBase {

    public ListArchivesDismissCategoriesRequest(Context context) {
        super(context, null);
        setApi("/evh/archives/listArchivesDismissCategories");
        setResponseClazz(ArchivesListArchivesDismissCategoriesRestResponse.class);
    }
}
