/*
 * Holds a main tab's container config: a layout type code, a layout id and a layout name.
 */
package com.taltevo.rest.launchpadbase.indexconfigjson;

/**
 * Config JSON of a main tab that shows a layout.
 */
public class Container {

    /**
     * If read through LayoutType.fromCode, codes 1 to 7 give constants, while null or any other
     * value gives null.
     */
    private Byte layoutType;
    private Long layoutId;
    private String layoutName;

    public Byte getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(Byte layoutType) {
        this.layoutType = layoutType;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

}
