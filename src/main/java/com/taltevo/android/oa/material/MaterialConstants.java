package com.taltevo.android.oa.material;

/**
 * Where the material screens (inventory check, material edit) work: set by the page that opens
 * them, read by them instead of intent extras.
 */
public final class MaterialConstants {

    /** The community (project) whose warehouses are shown. */
    public static Long communityId;

    /** The organization that owns the warehouses. */
    public static Long organizationId;

    private MaterialConstants() {
    }
}
