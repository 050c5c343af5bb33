/*
 * Provides static helpers for the forum screens. They size an ImageView from the pxw/pxh query
 * values of an image URL and load images with Glide. They also build the scene token and a
 * ListFilterTopicsRequest from a filter action URL. Finally, they pick a default topic filter from
 * a flat list. createRequest rewrites the action URL, then reparses it with getUrlPath and
 * getParamsMap and rebuilds it before building the request. getDefaultScope falls back to
 * findCurTopicFilterDTO, which reads each candidate's communityId through getValueByName.
 */
package com.taltevo.android.forum.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.customsp.rest.ui.forum.TopicFilterDTO;
import com.taltevo.rest.launchpadbase.AppContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumUtils {


    /**
     * 测量大图的宽高
     */
    public static void measureBigPictureSize(String imageUrl, ImageView iv, int mediumSize) {
        // Uses the same value for width and height, so an image without size metadata gets a
        // square box.
        measureBigPictureSize(imageUrl, iv, mediumSize, mediumSize);
    }

    /**
     * 测量大图的宽高
     */
    public static void measureBigPictureSize(String imageUrl, ImageView iv, int width, int height) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        int widthRes = width;
        int heightRes = height;


        // Records whether the size came from the URL metadata, so the default size below is
        // applied only when it did not.
        boolean flag = false;
        Uri originUri = Uri.parse(imageUrl);

        int originWidth = 0;
        int originHeight = 1;
        // Integer.valueOf throws on a missing or non-numeric parameter, so a URL without pxw
        // leaves originWidth at 0 and skips the scaling branch.
        try {
            originWidth = Integer.valueOf(originUri.getQueryParameter("pxw"));
            originHeight = Integer.valueOf(originUri.getQueryParameter("pxh"));
        } catch (Exception e) {
            //错误的url，不能正常解析
        }

        if (originWidth > 0 && originHeight > 0) {
            //将大图的大小设置为图片的实际大小
            double ratio = (double) (widthRes * 1.0) / (double) Math.max(originWidth, originHeight);
            widthRes = (int) (originWidth * ratio);
            heightRes = (int) (originHeight * ratio);
            flag = true;

            // The view is resized only when it already has layout params.
            if (params != null) {
                params.width = widthRes;
                params.height = heightRes;
                iv.setLayoutParams(params);
            }
        }
        if (!flag && params != null) {
            //有元数据的肯定不会设置为默认大小，以避免resize
            params.width = width;
            params.height = height;
            iv.setLayoutParams(params);
        }
    }


    public static void loadGlideInto(Context context,String url,ImageView imageView,int placeholder){ //图片url
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                        .priority(Priority.IMMEDIATE)
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(placeholder)).into(imageView);
    }

    // 图片ImageView开始的时候占位图用的ID
    public static void loadGlideInto(Context context,String url,ImageView imageView){ //图片url
        // A colour resource serves as the placeholder while the image loads.
        int placeholder=R.color.sdk_color_107;
        loadGlideInto(context,url,imageView,placeholder);
    }
    public static String getSceneToken(){
        String sceneToken;
        // Launchpad type 0 builds the token from the community, organization and family ids of app
        // context 1; other types use the parameterless token.
        if(ContextHelper.getCurrentLaunchpadType() == 0) {
            //指定当前进行的场景scenetype和sceneId
            AppContext appContext = ContextHelper.getAppContext(1);
            sceneToken = SceneHelper.getToken(appContext.getCommunityId(),
                    appContext.getOrganizationId(), appContext.getFamilyId());
        } else {
            sceneToken = SceneHelper.getToken();
        }
        return sceneToken;
    }
    public static ListFilterTopicsRequest createRequest(Context context, String topicFiltersActionUrl, Long communityId, InformationType mCurrentInformationType,long mForumId, String mTag, Long mPageAnchor, Long mCurrentAppId, RestCallback restCallback) {
        // Replaces the value between "communityId" and the next "&". Example:
        // "p?communityId=5&x=1" with communityId 7 becomes "p?communityId=7&x=1".
        if(communityId != null) {
            int communityLocIndex = topicFiltersActionUrl.indexOf("communityId");
            int paramCommumityIndex = topicFiltersActionUrl.indexOf("&", communityLocIndex);
            topicFiltersActionUrl = topicFiltersActionUrl.substring(0, communityLocIndex) + "communityId=" + communityId + topicFiltersActionUrl.substring(paramCommumityIndex, topicFiltersActionUrl.length());
        }

        // Each optional filter is appended only when set: a non-zero category type, a non-zero
        // forum id, a positive app id and a non-empty tag.
        if (mCurrentInformationType != null && mCurrentInformationType.getType() != 0L) {
            topicFiltersActionUrl += "&categoryId=" + mCurrentInformationType.getType();
        }
        if (mForumId != 0) {
            topicFiltersActionUrl += "&forumEntryId=" + mForumId;
        }
        if (mCurrentAppId != null && mCurrentAppId > 0) {
            topicFiltersActionUrl += "&appId=" + mCurrentAppId;
        }
        if (!TextUtils.isEmpty(mTag)) {
            try {
                // Only the tag is URL-encoded before it is appended; the numeric values need no
                // encoding.
                String tag = URLEncoder.encode(mTag, "UTF-8");
                topicFiltersActionUrl += "&tag=" + tag;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Rebuilds the URL as path, "?", then each key (URL-encoded) "=" value "&". Values are
        // appended as they already are, so the tag is not encoded twice. HashMap iteration may
        // reorder the parameters.
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append(getUrlPath(topicFiltersActionUrl));
        paramsBuilder.append("?");

        try {
            Map<String,String> paramsMap = getParamsMap(topicFiltersActionUrl);
            for(Map.Entry<String,String> entry : paramsMap.entrySet()){
                paramsBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                paramsBuilder.append("=");
                paramsBuilder.append(entry.getValue());
                paramsBuilder.append("&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String fixParamsUrl = paramsBuilder.toString();
        // Drops the trailing "&", or the lone "?" when there were no parameters.
        fixParamsUrl = fixParamsUrl.substring(0, fixParamsUrl.length()-1);

        ListFilterTopicsRequest request = new ListFilterTopicsRequest(context, fixParamsUrl, mPageAnchor);
        // Fixed request id 13, set before the callback is attached.
        request.setId(13);
        request.setRestCallback(restCallback);
        return request;
    }

    /**
     * 获取URL中所有参数
     */
    private static Map<String, String> getParamsMap(String url){
        Map<String,String> paramsMap = new HashMap<String, String>();
        String paramsString = getParamsString(url);
        if(paramsString == null)
            return paramsMap;
        // Splits on "&" and then on "=". For "a=b=c" only "a"→"b" is kept, a bare "flag" maps to
        // "", and a repeated key keeps its last value.
        String[] paramsArray = paramsString.split("[&]");
        for(String param : paramsArray){
            String[] paramArray = param.split("[=]");
            if(paramArray.length > 1)
            {
                paramsMap.put(paramArray[0], paramArray[1]);
            }else{
                if(!"".equals(paramArray[0])) paramsMap.put(paramArray[0], "");
            }
        }
        return paramsMap;
    }

    /**
     * 获取URL中的所有参数
     */
    private static String getParamsString(String strURL){
        String strAllParam = null;
        strURL = strURL.trim();
        // Returns the text between the first "?" and any following "?". The result is null when
        // there is no "?" or the URL is at most one character long.
        String[] arrSplit = strURL.split("[?]");
        if(strURL.length() > 1)
        {
            if(arrSplit.length > 1)
            {
                if(arrSplit[1] != null)
                {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 获取路径
     */
    private static String getUrlPath(String strURL){
        String strUrlPath = null;
        strURL = strURL.trim();
        // Returns the text before the first "?", or null when the URL has no "?".
        String[] arrSplit = strURL.split("[?]");
        if(strURL.length() > 0)
        {
            if(arrSplit.length > 1)
            {
                if(arrSplit[0] != null)
                {
                    strUrlPath = arrSplit[0];
                }
            }
        }
        return strUrlPath;
    }

    public static TopicFilterDTO getDefaultScope(List<TopicFilterDTO> topicFilterDTOS) {
        if (topicFilterDTOS == null || topicFilterDTOS.size() == 0) {
            return null;
        }
        TopicFilterDTO defaultTopicFilterDTO = null;
        // Any entry with defaultFlag above 0 qualifies; if several do, the last one in the list
        // wins.
        for (TopicFilterDTO topicFilterDTO : topicFilterDTOS) {
            if (topicFilterDTO.getDefaultFlag() > 0) {
                defaultTopicFilterDTO = topicFilterDTO;
            }
        }
        List<TopicFilterDTO> defaultDTOs = new ArrayList<>();
        for (int i = 0; i < topicFilterDTOS.size(); i++) {
            TopicFilterDTO topicFilterDTO = topicFilterDTOS.get(i);
            // Only the first non-leaf entry (leafFlag 0) is used. Its children are the later
            // entries whose parentId equals its id, and the loop stops after that entry.
            if (topicFilterDTO.getLeafFlag() != null && topicFilterDTO.getLeafFlag() == 0) {
                for (int j = i + 1; j < topicFilterDTOS.size(); j++) {
                    TopicFilterDTO childFilterDTO = topicFilterDTOS.get(j);
                    if (childFilterDTO.getParentId().longValue() == topicFilterDTO.getId().longValue()) {
                        defaultDTOs.add(childFilterDTO);
                    }
                }
                break;
            }
        }

        // 取子节点
        if (defaultDTOs.size() > 0 && defaultTopicFilterDTO == null) {
            defaultTopicFilterDTO = findCurTopicFilterDTO(defaultDTOs);
        }
        return defaultTopicFilterDTO;
    }

    private static TopicFilterDTO findCurTopicFilterDTO(List<TopicFilterDTO> topicFilterDTOS) {
        // Compares the current community id as text against each filter's communityId query value;
        // when none matches, it returns the first child.
        String communityId = String.valueOf(CommunityHelper.getCommunityId());
        for (TopicFilterDTO topicFilterDTO : topicFilterDTOS) {
            if (topicFilterDTO.getActionUrl() != null) {
                String fix = getValueByName(topicFilterDTO.getActionUrl(), "communityId");
                if (fix.equals(communityId)) {
                    return topicFilterDTO;
                }
            }
        }
        return topicFilterDTOS.get(0);
    }

    private static String getValueByName(String urlString, String name) {
        String result = "";
        // When there is no "?", indexOf gives -1, so the whole string is scanned. The first pair
        // whose text contains the name is used, and "" is returned when none does.
        int index = urlString.indexOf("?");
        String temp = urlString.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }
}
