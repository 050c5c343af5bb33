package com.taltevo.android.modual.standardlaunchpad.view

import android.view.View
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.cache.NewsCache
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Shows the answer of the news flash request: the request stores the news in NewsCache, so the
 * view's list is refilled from there, at most newsSize items, with "more" shown when the page held
 * more than that.
 */
class NewsFlashRestCallback(private val view: NewsFlashV2View) : RestCallback {

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        val apiKey = request?.apiKey ?: return true
        val list = NewsCache.get(TaltevoApp.getContext(), apiKey) ?: emptyList()
        view.datas.clear()
        if (list.size > view.newsSize) {
            view.datas.addAll(list.subList(0, view.newsSize))
            view.binding.tvMore.visibility = View.VISIBLE
        } else {
            view.datas.addAll(list)
            view.binding.tvMore.visibility = View.GONE
        }
        view.newsAdapter.notifyDataSetChanged()
        view.updateStatus(if (view.datas.isEmpty()) 3 else 2)
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        if (view.datas.isEmpty()) {
            view.updateStatus(3)
        }
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (state == RestRequestBase.RestState.QUIT && view.datas.isEmpty()) {
            view.updateStatus(3)
        }
    }
}
