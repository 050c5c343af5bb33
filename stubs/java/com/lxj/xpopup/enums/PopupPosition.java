// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this
// app calls, with a plain working implementation.
package com.lxj.xpopup.enums;

/**
 * Side a popup is placed on.
 */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
