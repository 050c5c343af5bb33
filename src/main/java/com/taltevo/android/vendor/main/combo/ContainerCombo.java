/*
 * Chooses and builds the page fragment for one container entry of the main screen, based on the
 * layout type in that entry's JSON config. setIndexDTO parses the JSON into mConfig. getFragment,
 * getFragmentClassName and getDefaultSelectorResId then scan this class's fields for a Type
 * annotation with the matching layout type and use the ComboConfig stored in that field.
 * getFragmentClass also records the matched annotation in mType, and getArguments reads it for
 * launchpadType, so the class lookup must run before the arguments are built. The visibility,
 * interstitial and floating smart card checks also branch on this layout type.
 */
package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.modual.workbench.fragment.WorkbenchFragment;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.custom.gangwanoneplus.LaunchPadForGangWanFragment;
import com.taltevo.android.vendor.main.fragment.container.CommunityLaunchPadFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchPadFragment;
import com.taltevo.android.vendor.main.fragment.container.OpaqueNavigatorLaunchPadFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.launchpadbase.LayoutType;
import com.taltevo.rest.launchpadbase.indexconfigjson.Container;
import com.taltevo.rest.portal.SmartCardDisplayDTO;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class ContainerCombo extends BaseCombo {

    /**
     * Maps a namespace value to a fragment class that replaces the default one. getFragmentClass
     * compares it with the app's current namespace. Only navOpaque is given this map.
     */
    private static HashMap<Integer, Class> navOpaqueCustom = new HashMap<>();

    static {
        navOpaqueCustom.put(999922, LaunchPadForGangWanFragment.class);
    }

    /**
     * Each annotated field pairs one layout type with its fragment and selector drawable. The
     * seven layout types are all different, so a lookup matches at most one field. launchpadType
     * is 0 for the workbench, 1 for both community variants, and the default 2 for the rest.
     */
    private @Type(value = LayoutType.WORKPLATFORM, launchpadType = 0)
    ComboConfig workbench = new ComboConfig(WorkbenchFragment.class, R.drawable.selector_combo_workbench);
    private @Type(value = LayoutType.COMMUNITY, launchpadType = 1)
    ComboConfig communityLaunchPad = new ComboConfig(CommunityLaunchPadFragment.class, R.drawable.selector_combo_community_launchpad);
    private @Type(value = LayoutType.COMMUNITY_TRANSFER, launchpadType = 1)
    ComboConfig customCommunityLaunchPad = new ComboConfig(CommunityLaunchPadFragment.class, R.drawable.selector_combo_community_launchpad);

    private @Type(value = LayoutType.NAV_LUCENCY)
    ComboConfig navLucency = new ComboConfig(LucencyNavigatorLaunchPadFragment.class, R.drawable.selector_combo_custom_launchpad);
        /**
         * NAV_STATIC and NAV_OPAQUE share the same default fragment. Only NAV_STATIC can swap in a
         * namespace-specific page.
         */
        private @Type(value = LayoutType.NAV_STATIC)
    ComboConfig navOpaque = new ComboConfig(OpaqueNavigatorLaunchPadFragment.class, navOpaqueCustom, R.drawable.selector_combo_custom_launchpad);
        private @Type(value = LayoutType.NAV_OPAQUE)
    ComboConfig opaqueLaunchpad = new ComboConfig(OpaqueNavigatorLaunchPadFragment.class, R.drawable.selector_combo_custom_launchpad);

    private @Type(value = LayoutType.TAB)
    ComboConfig tab = new ComboConfig(AssociationIndexFragment.class, R.drawable.selector_combo_custom_launchpad);

    /**
     * Parsed container config. It stays null when the DTO has no config JSON or the JSON fails to
     * parse.
     */
    private Container mConfig;
    /**
     * Set as a side effect of getFragmentClass. It stays null until a lookup finds a matching
     * field.
     */
    private Type mType;

    /**
     * mConfig is cleared first so a config from an earlier DTO never survives. When parsing fails,
     * it stays null and getFragment falls back to RouterErrorFragment.
     */
    @Override
    public void setIndexDTO(IndexDTO dto) {
        super.setIndexDTO(dto);
        mConfig = null;
        if (null != dto && !Utils.isNullString(dto.getConfigJson())) {
            try {
                mConfig = GsonHelper.fromJson(dto.getConfigJson(), Container.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Workbench containers are hidden when logged out. They are also hidden when no address
     * supports the workbench and there is no current workbench.
     */
    @Override
    public boolean isVisible() {
        if (mConfig.getLayoutType() != null  && mConfig.getLayoutType() == LayoutType.WORKPLATFORM.getCode()) {
            // 如果当前是未登录，则隐藏
            if (! LogonHelper.isLoggedIn()) {
                return false;
            }
            // 已登录下，没有支持工作台的有效地址且没有当前工作台，则隐藏
            if (AddressCache.getSupportWorkBenchValidAddressCountByNamespace(TaltevoApp.getContext()) == 0 && WorkbenchHelper.getCurrent() == null) {
                return false;
            }
            // Records that the workbench was shown each time the checks pass. isInterstitialEnable
            // calls this method too, so the call also happens from there.
            WorkbenchHelper.saveWorkbenchShowed(true);
        }

        // For this one application id, every container except the workbench is hidden.
        if ("com.taltevo.android.runchuang".equals(TaltevoApp.getBaseConfig().getApplicationId())) {
            if (null == mConfig.getLayoutType() || mConfig.getLayoutType() != LayoutType.WORKPLATFORM.getCode()) {
                return false;
            }
        }

        return super.isVisible();
    }

    /**
     * Instantiates the class returned by getFragmentClass through its no-argument constructor.
     */
    @Override
    public Fragment getFragment() {
        if (null != mConfig) {
            Byte layoutType = mConfig.getLayoutType();
            if (null != layoutType) {
                Class cls = getFragmentClass(LayoutType.fromCode(layoutType));
                try {
                    Fragment fragment = (Fragment) cls.newInstance();
                    // getArguments runs after getFragmentClass has set mType, so launchpadType is
                    // included in the bundle.
                    fragment.setArguments(getArguments());
                    return fragment;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when there is no config, no layout type, or instantiation fails.
        return new RouterErrorFragment();
    }

    /**
     * Returns the class name without creating an instance. It shares the same lookup, and the same
     * mType side effect, as getFragment.
     */
    @Override
    public String getFragmentClassName() {
        if (null != mConfig) {
            Byte layoutType = mConfig.getLayoutType();
            if (null != layoutType) {
                Class cls = getFragmentClass(LayoutType.fromCode(layoutType));
                return cls.getName();
            }
        }
        return RouterErrorFragment.class.getName();
    }

    // 按注解匹配布局类型，优先使用当前域空间的定制页面
    public Class getFragmentClass(LayoutType layoutType) {
        // Finds the field whose annotation matches, reads its ComboConfig by reflection, and takes
        // the namespace override when one is mapped and non-null.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            Type annotation = field.getAnnotation(Type.class);
            if (null != annotation && annotation.value() == layoutType) {
                // Stored before the field value is read, so mType is set even if reading the field
                // then fails.
                mType = annotation;
                try {
                    ComboConfig config = (ComboConfig) field.get(this);
                    if (null != config.customClass && config.customClass.containsKey(TaltevoApp.getBaseConfig().getNamespace())) {
                        Class cls =  config.customClass.get(TaltevoApp.getBaseConfig().getNamespace());
                        if (null != cls) {
                            return cls;
                        }
                    }
                    return config.clazz;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returned when no annotated field matches the layout type, or when reading the matching
        // field fails.
        return RouterErrorFragment.class;
    }

    /**
     * Builds arguments from mConfig and from the inherited indexDTO and name. Each part is added
     * only when its source is non-null.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (null != mConfig) {
            // A null layout id is sent as 0. For example, a config with layoutId 15 puts 15L under
            // "layoutId".
            bundle.putLong("layoutId", null == mConfig.getLayoutId() ? 0 : mConfig.getLayoutId());
            bundle.putString("layoutName", mConfig.getLayoutName());
            bundle.putBoolean("key_index", true);
            bundle.putString("displayName", name);
            if (null != mType) {
                bundle.putInt("launchpadType", mType.launchpadType());
            }
        }

        if (indexDTO != null) {
            // Any flag other than TRUE, whatever its value, is sent as FALSE, so the bundle always
            // holds one of the two codes.
            TrueOrFalseFlag setTopBarSettingFlag = TrueOrFalseFlag.fromCode(indexDTO.getSetTopBarSettingFlag()) == TrueOrFalseFlag.TRUE ?
                    TrueOrFalseFlag.TRUE : TrueOrFalseFlag.FALSE;
            bundle.putByte("setTopBarSettingFlag", setTopBarSettingFlag.getCode());
            bundle.putString("topBarSettings", GsonHelper.toJson(indexDTO.getTopBarSettings()));
        }

        return bundle;
    }

    public Container getConfig() {
        return mConfig;
    }

    /**
     * Uses the same field scan as getFragmentClass but returns the matching drawable. It does not
     * change mType. With no match, it uses the superclass default.
     */
    @Override
    public int getDefaultSelectorResId() {
        if (null != mConfig) {
            Byte layoutType = mConfig.getLayoutType();
            if (null != layoutType) {
                Field[] fields = getClass().getDeclaredFields();
                for (Field field : fields) {
                    Type annotation = field.getAnnotation(Type.class);
                    if (null != annotation && annotation.value() == LayoutType.fromCode(layoutType)) {
                        try {
                            ComboConfig config = (ComboConfig) field.get(this);
                            return config.defaultSelectorResId;
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return super.getDefaultSelectorResId();
    }

    /**
     * Interstitials are shown only for visible containers whose layout type is known and is
     * neither workbench nor tab.
     */
    @Override
    public boolean isInterstitialEnable() {
        if (isVisible()) {
            if(mConfig != null && mConfig.getLayoutType() != null && mConfig.getLayoutType() != LayoutType.WORKPLATFORM.getCode() && mConfig.getLayoutType() != LayoutType.TAB.getCode()){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Workbench containers look up display settings by scope 2 and the current organization id.
     * Both community types use scope 1 and the current community id. Other types get no settings
     * and defer to the superclass.
     */
    @Override
    public boolean isFloatingSmartCardVisible() {
        if (null != mConfig && null != mConfig.getLayoutType()) {
            try {
                LayoutType layoutType = LayoutType.fromCode(mConfig.getLayoutType());
                SmartCardDisplayDTO displayConfig = null;
                switch (layoutType) {
                    case WORKPLATFORM: {
                        displayConfig = getDisplayConfigByScopeType((byte) 2, WorkbenchHelper.getOrgId());
                        break;
                    }
                    case COMMUNITY:
                    case COMMUNITY_TRANSFER: {
                        displayConfig = getDisplayConfigByScopeType((byte) 1, CommunityHelper.getCommunityId());
                        break;
                    }
                }

                // An explicit display flag decides the result: only the TRUE code makes the card
                // visible. A missing config or flag falls through to the superclass.
                if (null != displayConfig && null != displayConfig.getDisplayFlag()) {
                    return TrueOrFalseFlag.TRUE.getCode().equals(displayConfig.getDisplayFlag());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.isFloatingSmartCardVisible();
    }

    /**
     * Returns the first entry whose scope type and scope id both match. A null scopeId matches
     * nothing.
     */
    private SmartCardDisplayDTO getDisplayConfigByScopeType(byte scopeType, Long scopeId) {
        if (indexDTO != null) {
            List<SmartCardDisplayDTO> smartCardDisplayConfig = indexDTO.getSmartCardDisplayConfig();
            if (null != smartCardDisplayConfig) {
                for (SmartCardDisplayDTO displayConfig : smartCardDisplayConfig) {
                    if (null != displayConfig.getScopeType() && displayConfig.getScopeType() == scopeType) {
                        if (null != scopeId && scopeId.equals(displayConfig.getScopeId())) {
                            return displayConfig;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Holds the default fragment class, its tab selector drawable and an optional
     * namespace-to-class override map.
     */
    private class ComboConfig {
        public Class clazz;
        public int defaultSelectorResId;
        /**
         * Empty by default. The three-argument constructor replaces it with the caller's map.
         */
        public HashMap<Integer, Class> customClass = new HashMap<>();

        public ComboConfig(Class clazz, int defaultSelectorResId) {
            this.clazz = clazz;
            this.defaultSelectorResId = defaultSelectorResId;
        }

        public ComboConfig(Class clazz, HashMap<Integer, Class> customClass, int defaultSelectorResId) {
            this.clazz = clazz;
            this.customClass = customClass;
            this.defaultSelectorResId = defaultSelectorResId;
        }
    }

    /**
     * Kept at runtime so that getDeclaredFields plus getAnnotation can read it during lookup.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface Type {
        LayoutType value();
        // Passed to the fragment as the "launchpadType" argument when this annotation is matched.
        int launchpadType() default 2;
    }
}
