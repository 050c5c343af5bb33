// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this
// app calls, with a plain working implementation.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Entry point: builds popups with their settings.
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final BasePopupView.PopupInfo popupInfo = new BasePopupView.PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The view an attached popup is placed below.
         */
        public Builder atView(View view) {
            popupInfo.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            popupInfo.popupPosition = position;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        /**
         * Whether a drawer also dims the status bar; the stand-in always dims the whole window.
         */
        public Builder hasStatusBarShadow(boolean hasShadow) {
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * Gives the settings to a popup of the app's own; show it with {@link BasePopupView#show()}.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * A full-screen viewer of one picture, starting from the picture shown in srcView.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context);
            popupView.popupInfo = popupInfo;
            popupView.setSingleSrcView(srcView, url).setXPopupImageLoader(imageLoader);
            return popupView;
        }
    }
}
