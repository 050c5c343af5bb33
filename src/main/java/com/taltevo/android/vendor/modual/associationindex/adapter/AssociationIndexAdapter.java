/*
 * Builds one pager page for each non-null launchpad app, from the app's router. A router whose
 * clientHandlerType names a handler gets that handler's web page. Other routers go through
 * Router.resolveFragment, and a router that resolves to nothing shows RouterErrorFragment. The app
 * and page lists are rebuilt together, so a page's title is its app's name. update removes the old
 * pages from the fragment manager before rebuilding. The identity-based ids and POSITION_NONE make
 * the pager drop the old pages and add the new ones.
 */
package com.taltevo.android.vendor.modual.associationindex.adapter;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.associationindex.handler.BaseAssociationHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.InsideUrlHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OutsideUrlHandler;
import com.taltevo.rest.portal.ClientHandlerType;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the association index: one page per launchpad app, built from the app's router. The
 * pages are created once per {@link #update} and {@link #getItem} returns the shown instance.
 */
public class AssociationIndexAdapter extends FragmentPagerAdapter {

    private static final String KEY_CLIENT_HANDLER_TYPE = "clientHandlerType";

    private final Activity mActivity;
    private final List<LaunchPadApp> mApps = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public AssociationIndexAdapter(Activity activity, FragmentManager fm, List<LaunchPadApp> apps) {
        super(fm);
        mActivity = activity;
        setApps(apps);
    }

    /**
     * Replaces the pages; the pages of the old apps are removed from the fragment manager so the
     * pager shows the new ones.
     */
    public void update(FragmentManager fm, List<LaunchPadApp> apps) {
        // Removal is skipped when the state is already saved or there are no pages, but the new
        // apps are still set and announced.
        if (fm != null && !fm.isStateSaved() && !mFragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : mFragments) {
                if (fragment.isAdded()) {
                    transaction.remove(fragment);
                }
            }
            // Runs at once, so the old pages are off the manager before notifyDataSetChanged.
            transaction.commitNowAllowingStateLoss();
        }
        setApps(apps);
        notifyDataSetChanged();
    }

    private void setApps(List<LaunchPadApp> apps) {
        mApps.clear();
        // Both lists are filled in one pass, so mFragments at index i is the page of mApps at
        // index i.
        mFragments.clear();
        if (apps != null) {
            for (LaunchPadApp app : apps) {
                if (app != null) {
                    mApps.add(app);
                    mFragments.add(createFragment(app));
                }
            }
        }
    }

    private Fragment createFragment(LaunchPadApp app) {
        String router = Utils.isNullString(app.getRouter()) ? "zl://404" : app.getRouter();
        Uri uri = Uri.parse(router);
        ClientHandlerType type = null;
        try {
            // A missing or non-numeric parameter makes Byte.valueOf throw NumberFormatException,
            // which leaves type null.
            type = ClientHandlerType.fromCode(Byte.valueOf(uri.getQueryParameter(KEY_CLIENT_HANDLER_TYPE)));
        } catch (NumberFormatException e) {
            // no handler type: resolved as a plain router below
        }
        if (type != null) {
            BaseAssociationHandler handler;
            String extraQuery = ModuleDispatchingController.getExtraQuery(router);
            switch (type) {
                case OUTSIDE_URL:
                    handler = new OutsideUrlHandler(mActivity, uri, extraQuery, false);
                    break;
                case OFFLINE_PACKAGE:
                    handler = new OfflinePackageHandler(mActivity, uri, extraQuery, false);
                    break;
                case INSIDE_URL:
                // Any other handler type opens as an inside URL.
                default:
                    handler = new InsideUrlHandler(mActivity, uri, extraQuery, false);
                    break;
            }
            Fragment fragment = handler.getFragment();
            // The handlers shown return null when the router has no "url", and the router then
            // falls through to Router.resolveFragment.
            if (fragment != null) {
                return fragment;
            }
        }
        Fragment fragment = null;
        try {
            fragment = Router.resolveFragment(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every app still gets a page, so getCount always equals the number of apps.
        return fragment == null ? new RouterErrorFragment() : fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids change with every update, so a rebuilt page is never mistaken for an old one.
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        // A page from before update is not in the list, so the pager removes it.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mApps.get(position).getName();
    }
}
