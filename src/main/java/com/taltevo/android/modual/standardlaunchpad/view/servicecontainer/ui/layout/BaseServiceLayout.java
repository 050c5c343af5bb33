package com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.LaunchpadServiceContentCache;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the layouts of a launchpad service container (rolling notices, sliding cards...). The
 * container gives the layout its item group and the controller that draws each item; the layout
 * makes its view in createView and shows the items' JSON handed to updateData.
 *
 * @param <T> the type the group's instance config is read into
 */
public abstract class BaseServiceLayout<T> {

    /**
     * Told when the layout got its content.
     */
    public interface Callback {
        void onContentLoaded(BaseServiceLayout<?> layout, int count);
    }

    protected final BaseFragment fragment;
    protected final Context context;
    protected final LayoutInflater layoutInflater;
    protected final ItemGroupDTO itemGroup;
    protected final Callback callback;
    /** Draws one content item; set by the container before createView. */
    protected BaseContentItemViewController contentItemViewController;
    /** Where the layout's "more" leads, if anywhere. */
    protected String moreRouter;

    private T instanceConfig;
    private boolean instanceConfigRead;
    private View view;

    public BaseServiceLayout(BaseFragment fragment, LayoutInflater layoutInflater, ItemGroupDTO itemGroup, Callback callback) {
        this.fragment = fragment;
        this.context = fragment.requireContext();
        this.layoutInflater = layoutInflater != null ? layoutInflater : LayoutInflater.from(context);
        this.itemGroup = itemGroup;
        this.callback = callback;
    }

    public void setContentItemViewController(BaseContentItemViewController contentItemViewController) {
        this.contentItemViewController = contentItemViewController;
    }

    public void setMoreRouter(String moreRouter) {
        this.moreRouter = moreRouter;
    }

    /** The instance config, read once with convertInstanceConfig; null when it cannot be read. */
    public T getInstanceConfig() {
        if (!instanceConfigRead) {
            instanceConfigRead = true;
            instanceConfig = convertInstanceConfig();
        }
        return instanceConfig;
    }

    /** The layout's view, made on the first call. */
    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    protected abstract View createView();

    protected abstract T convertInstanceConfig();

    /** The module whose content the layout shows. */
    public abstract Long getModuleId();

    /** The app whose content the layout shows. */
    public abstract Long getAppId();

    /** Shows the items, one JSON object each. */
    public abstract void updateData(List<String> jsonList);

    /** Key of the layout's content in LaunchpadServiceContentCache. */
    public String getCacheKey() {
        return "service_content_" + (itemGroup == null ? null : itemGroup.getGroupId()) + "_" + getModuleId() + "_" + getAppId();
    }

    /**
     * Shows the cached content of the layout and tells the callback.
     */
    public void loadCachedContent() {
        List<String> jsonList = LaunchpadServiceContentCache.get(context, getCacheKey());
        if (jsonList == null) {
            jsonList = new ArrayList<>();
        }
        getView();
        updateData(jsonList);
        if (callback != null) {
            callback.onContentLoaded(this, jsonList.size());
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
