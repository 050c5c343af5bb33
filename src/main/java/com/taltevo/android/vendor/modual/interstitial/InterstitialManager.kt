package com.taltevo.android.vendor.modual.interstitial

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.router.Router

/**
 * Shows interstitial pages (for example a campaign page) over the app. Observes the process
 * lifecycle: an interstitial queued with [show] opens at once while the app is in the foreground,
 * otherwise the next time the app comes to the foreground. Each interstitial opens once.
 */
class InterstitialManager : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        foreground = true
        showPending()
    }

    override fun onStop(owner: LifecycleOwner) {
        foreground = false
    }

    companion object {
        /** [InterstitialModel.type] of a page opened through its app route. */
        const val TYPE_ROUTER = 1

        /** [InterstitialModel.type] of a web page. */
        const val TYPE_URL = 0

        @Volatile
        private var foreground = false
        private val pending = ArrayDeque<InterstitialModel>()

        /**
         * Queues an interstitial; it opens now when the app is in the foreground.
         */
        @JvmStatic
        fun show(model: InterstitialModel) {
            synchronized(pending) { pending.addLast(model) }
            if (foreground) {
                TaltevoApp.getMainHandler().post { showPending() }
            }
        }

        private fun showPending() {
            while (true) {
                val model = synchronized(pending) { pending.removeFirstOrNull() } ?: return
                val context = TaltevoApp.getContext()
                val router = model.router
                if (model.type == TYPE_ROUTER && !router.isNullOrEmpty()) {
                    Router.open(context, router)
                } else if (model.url.isNotEmpty()) {
                    UrlHandler.redirect(context, model.url)
                }
            }
        }
    }
}
