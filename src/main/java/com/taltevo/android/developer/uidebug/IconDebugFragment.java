/*
 * Debug screen that asks the server for the user's system info, caches the answer, and then shows
 * every home-tab icon entry as image rows plus a text log of its URLs. onViewCreated wires the
 * send-log button and starts the request. Only the request's success callback calls initViews,
 * after the response has been saved, so the rows and the text view are filled from the cache and
 * not from the callback argument. The send-log button builds a share intent that attaches the log
 * file through a file provider and lets the user pick a mail app.
 */
package com.taltevo.android.developer.uidebug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.Controller;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.tools.StringUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.io.File;
import java.util.List;

public class IconDebugFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Six icon rows. Standard entries fill only the first two rows. Each custom entry fills the
     * other four: two rows loaded through the preload utility and two loaded straight through
     * ZLImageLoader.
     */
    private LinearLayout mLayoutDefaultIcon, mLayoutHighLightIcon,
            mLayoutCustomDefaultIcon, mLayoutCustomHighLightIcon,
            mLayoutNetworkDefaultIcon, mLayoutNetworkHighLightIcon;
    private TextView mTvUserSystemInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_debug,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViewById(R.id.btn_send_log).setOnClickListener(this);
        // The icon views are not built here. If the request fails, initViews never runs, so the
        // rows stay empty and these fields stay null.
        getUserSystemInfo();
    }

    /**
     * Reads whatever saveUserSystemInfo last stored, not the fresh response object. Each call
     * appends new views to the rows, so running it a second time would show every icon twice.
     */
    private void initViews(){
        setTitle("首页签Icon调试");
        // Size of each square icon: 48dp converted to pixels, for example 144px on a density-3.0
        // screen.
        int iconSize = DensityUtils.dp2px(getContext(),48);

        mLayoutDefaultIcon = findViewById(R.id.layout_default_icon);
        mLayoutHighLightIcon = findViewById(R.id.layout_highlight_icon);
        mLayoutCustomDefaultIcon = findViewById(R.id.layout_custom_default_icon);
        mLayoutCustomHighLightIcon = findViewById(R.id.layout_custom_highlight_icon);
        mLayoutNetworkDefaultIcon = findViewById(R.id.layout_network_default_icon);
        mLayoutNetworkHighLightIcon = findViewById(R.id.layout_network_highlight_icon);
        mTvUserSystemInfo = findViewById(R.id.tv_user_system_info);

        SystemInfoResponse response = UserSystemInfoMMKV.getUserSystemInfo();

        List<IndexDTO> indexDtos;
        List<IndexDTO> customIndexDtos;
        StringBuilder userSystemInfo = new StringBuilder();
        // With nothing cached, no views are added and the text view gets an empty string.
        if (response != null) {
            indexDtos = response.getIndexDtos();
            customIndexDtos = response.getCustomIndexDtos();
            if (indexDtos != null){
                // i advances for every list position, null entries included, so the logged index
                // matches the list index. For example, the list [a, null, b] logs icon[0] and
                // icon[2].
                int i = 0 ;
                for (IndexDTO item : indexDtos){
                    if (item != null){
                        ImageView imageView = new ImageView(getContext());
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize,iconSize));
                        mLayoutDefaultIcon.addView(imageView);
                        MainIndexIconPreloadUtils.loadUrl(getContext(), imageView, item.getIconUrl(), null);

                        ImageView imageView_highlight = new ImageView(getContext());
                        imageView_highlight.setLayoutParams(new LinearLayout.LayoutParams(iconSize,iconSize));
                        mLayoutHighLightIcon.addView(imageView_highlight);
                        MainIndexIconPreloadUtils.loadUrl(getContext(), imageView_highlight, item.getSelectIconUrl(), null);

                        userSystemInfo.append("\n").append("icon[").append(i).append("] default -> ").append(item.getIconUrl()).append(" ")
                                .append("\n").append("icon[").append(i).append("] selected -> ").append(item.getSelectIconUrl());
                    }
                    i++;
                    // Appended once per position, even for null entries, which leaves a blank line
                    // where an entry was skipped.
                    userSystemInfo.append("\n");

                }
            }
            if (customIndexDtos != null){
                int i = 0 ;
                for (IndexDTO item : customIndexDtos) {
                    // A custom entry adds one image to each of four rows, loading the same two
                    // URLs through both loaders so their results can be compared.
                    if (item != null) {
                        ImageView imageView_custom = new ImageView(getContext());
                        imageView_custom.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                        mLayoutCustomDefaultIcon.addView(imageView_custom);
                        MainIndexIconPreloadUtils.loadUrl(getContext(), imageView_custom, item.getIconUrl(), null);

                        ImageView imageView_highlight_custom = new ImageView(getContext());
                        imageView_highlight_custom.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                        mLayoutCustomHighLightIcon.addView(imageView_highlight_custom);
                        MainIndexIconPreloadUtils.loadUrl(getContext(), imageView_highlight_custom, item.getSelectIconUrl(), null);

                        // 直接用ZLImageLoader加载网络图标
                        AppCompatImageView img_network_icon= new AppCompatImageView(getContext());
                        img_network_icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                        mLayoutNetworkDefaultIcon.addView(img_network_icon);
                        ZLImageLoader.get().load(item.getIconUrl()).into(img_network_icon);

                        AppCompatImageView img_network_icon_highlight = new AppCompatImageView(getContext());
                        img_network_icon_highlight.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                        mLayoutNetworkHighLightIcon.addView(img_network_icon_highlight);
                        ZLImageLoader.get().load(item.getSelectIconUrl()).into(img_network_icon_highlight);

                        userSystemInfo
                                .append("\n")
                                .append("custom icon[")
                                .append(i)
                                .append("] default -> ")
                                .append(item.getIconUrl())
                                .append(" ")
                                .append("\n").append("custom icon[")
                                .append(i)
                                .append("] selected -> ")
                                .append(item.getSelectIconUrl());
                    }
                    i++;
                    // This separator is a newline plus a space, unlike the plain newline used
                    // after standard entries.
                    userSystemInfo.append("\n ");
                }
            }
        }
        // The collected URL log goes through StringUtils.transferred with the link colour resource
        // before it reaches the text view.
        mTvUserSystemInfo.setText(StringUtils.transferred(getActivity(), userSystemInfo.toString(), R.color.sdk_color_link));
    }

    /**
     * Builds the command from the app namespace, the device id and the push identifier, then sends
     * it as a GetUserSystemInfoRequest.
     */
    private void getUserSystemInfo(){
        SystemInfoCommand cmd = new SystemInfoCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setDeviceIdentifier(StaticUtils.getDeviceId());
        cmd.setPusherIdentify(PushPreferences.getPushIdentify());

        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getContext(), cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Casts the response to SystemInfoRestResponse and caches its payload before
                // calling initViews. The order matters: initViews reads the cache, so calling it
                // before the save would show older or empty data.
                UserSystemInfoMMKV.saveUserSystemInfo(getContext(), ((SystemInfoRestResponse) response).getResponse());
                initViews();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors are only reported back as unhandled. No views are built and nothing is
                // cached.
                return false;
            }
        });
        // executeRequest, from BaseFragment, receives whatever request.call() returns.
        executeRequest(request.call());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_log :
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                // The log file at Controller.OUT_PATH_LOG is turned into a content URI by
                // FileProviderUtil.fromFile below, so the receiving mail app can read the
                // attachment.
                File file = new File(Controller.OUT_PATH_LOG);
                intent.setType("application/octet-stream"); // 设置邮件格式
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"apps@company.example"}); // 接收人
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "app日志"); // 主题
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "app日志"); // 正文
                intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtil.fromFile(getContext(), file)); //添加附件
                // Wrapping the intent in createChooser shows the app picker every time instead of
                // using a default handler.
                startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
                break;
            default:
                break;
        }
    }

}
