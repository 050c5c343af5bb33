/*
 * Builds each pinned-app cell in code (a 64 dp wide column with a 32 dp icon over a one-line name)
 * and binds an app's icon, name, text colour and badge count into it. The text colour comes from
 * mAppearanceStyle, which starts at 2 (white), and every cell is redrawn when it changes. The
 * holder keeps the app it was last bound to, so a tap opens that app through its access control
 * type and router and reports the click.
 */
package com.taltevo.android.modual.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadTrackUtils;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.sdk.widget.BadgeDotView;
import com.taltevo.message.rest.messaging.ModuleBadge;

import java.util.List;

/**
 * The row of pinned apps at the top of the workbench: icon and name per app, with its badge.
 * Tapping an app opens it. The text is dark for the light appearance style (1) and white for the
 * dark one (2).
 */
public class PinAppAdapter extends RecyclerView.Adapter<PinAppAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LaunchPadApp> mApps;
    /**
     * Any value other than 1 gives white text, so the default 2 and an unset 0 both render as the
     * dark style.
     */
    private int mAppearanceStyle = 2;

    public PinAppAdapter(Context context, List<LaunchPadApp> apps) {
        this.mContext = context;
        this.mApps = apps;
    }

    public void setAppearanceStyle(int appearanceStyle) {
        if (mAppearanceStyle != appearanceStyle) {
            mAppearanceStyle = appearanceStyle;
            // Only the colour changes, but every bound cell must be redrawn because the colour is
            // applied in onBindViewHolder.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // dp converts with the parent's display metrics, e.g. 64 dp at density 2.0 is 128 px; the
        // int cast drops any fraction.
        int width = dp(context, 64);
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        int iconSize = dp(context, 32);
        item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, dp(context, 4), 0, 0);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LaunchPadApp app = mApps.get(position);
        // Stored so that onClick acts on the app this recycled holder shows now, not the one it
        // showed when it was created.
        holder.app = app;
        ZLImageLoader.get().load(app.getIconUrl()).placeholder(R.drawable.uikit_default_icon).into(holder.icon);
        holder.name.setText(app.getName());
        holder.name.setTextColor(mAppearanceStyle == 1 ? Color.DKGRAY : Color.WHITE);
        ModuleBadge badge = app.getModuleBadge();
        // The count is boxed and may be null; a null, zero or negative count hides the dot, and
        // only a positive count is shown, e.g. 3 shows 3.
        if (badge != null && badge.getCountNum() != null && badge.getCountNum() > 0) {
            holder.dotView.setCount(badge.getCountNum());
        } else {
            holder.dotView.hide();
        }
    }

    @Override
    public int getItemCount() {
        return mApps == null ? 0 : mApps.size();
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        final BadgeDotView dotView;
        LaunchPadApp app;

        ViewHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            // The badge view is attached to the icon once per holder, so binding only has to set
            // or hide the count.
            this.dotView = new BadgeDotView(icon.getContext());
            this.dotView.setTargetView(icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // app is null until the holder has been bound for the first time.
            if (app != null) {
                ModuleDispatchingController.forward(mContext, app.getAccessControlType(), app.getRouter());
                LaunchPadTrackUtils.trackItemClick(app, 0);
            }
        }
    }
}
