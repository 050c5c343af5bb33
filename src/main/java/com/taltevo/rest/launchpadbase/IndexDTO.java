/*
 * Describes one main tab as mutable fields: a type code, two icon URLs, a config JSON string, a
 * top bar flag and two lists of portal display settings. There is no logic here, so any link
 * between the type and the config text, or between the flag and the settings list, lies outside
 * this class.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.rest.portal.SmartCardDisplayDTO;
import com.taltevo.rest.portal.TopBarSettingDTO;

import java.util.List;

/**
 * A main tab (index) of the app: its type, icons, layout config and top bar settings.
 */
public class IndexDTO {

    private Byte type;
    private String iconUrl;
    private String selectIconUrl;
    /**
     * Holds JSON text only; this class does not parse it or pick a shape for it by type.
     */
    private String configJson;
    /**
     * Set independently of topBarSettings; changing one leaves the other as it was.
     */
    private Byte setTopBarSettingFlag;
    /**
     * This list and smartCardDisplayConfig are stored and returned by reference, without copying.
     */
    private List<TopBarSettingDTO> topBarSettings;
    private List<SmartCardDisplayDTO> smartCardDisplayConfig;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectIconUrl() {
        return selectIconUrl;
    }

    public void setSelectIconUrl(String selectIconUrl) {
        this.selectIconUrl = selectIconUrl;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    public Byte getSetTopBarSettingFlag() {
        return setTopBarSettingFlag;
    }

    public void setSetTopBarSettingFlag(Byte setTopBarSettingFlag) {
        this.setTopBarSettingFlag = setTopBarSettingFlag;
    }

    public List<TopBarSettingDTO> getTopBarSettings() {
        return topBarSettings;
    }

    public void setTopBarSettings(List<TopBarSettingDTO> topBarSettings) {
        this.topBarSettings = topBarSettings;
    }

    public List<SmartCardDisplayDTO> getSmartCardDisplayConfig() {
        return smartCardDisplayConfig;
    }

    public void setSmartCardDisplayConfig(List<SmartCardDisplayDTO> smartCardDisplayConfig) {
        this.smartCardDisplayConfig = smartCardDisplayConfig;
    }

}
