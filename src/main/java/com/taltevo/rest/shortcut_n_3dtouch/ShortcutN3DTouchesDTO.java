package com.taltevo.rest.shortcut_n_3dtouch;

/**
 * A launcher shortcut (or 3D Touch) entry that opens a route in the app.
 */
public class ShortcutN3DTouchesDTO {
}
