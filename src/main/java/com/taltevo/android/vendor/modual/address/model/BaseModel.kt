package com.taltevo.android.vendor.modual.address.model

/**
 * One row of the address switch list: an enterprise, a community or a section header. [tag] is
 * the group label the row is shown under (for example "Recently visited").
 */
abstract class BaseModel(open var tag: String? = null)
