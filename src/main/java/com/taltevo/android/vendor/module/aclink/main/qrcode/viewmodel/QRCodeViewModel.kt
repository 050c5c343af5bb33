/*
 * Holds a paginated QR key list and a server-time check as chains of LiveData. Setting the page
 * anchor starts a repository request. Its result feeds a derived next-page anchor, which loadMore
 * copies back into the anchor to fetch the following page. Separately, refresh sets a trigger that
 * fetches a timestamp, mapped to whether it lies three or more minutes from the device clock. The
 * map and switchMap results only compute while something observes them.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeDataRepository
import kotlin.math.abs

class QRCodeViewModel(application: Application): AndroidViewModel(application) {
    // 分页锚点，为空表示第一页
    private val _pageAnchor = MutableLiveData<Long?>()
    /**
     * switchMap stops forwarding the previous request's LiveData whenever the anchor changes, so
     * only the latest anchor's reply reaches getResult.
     */
    private val _result = _pageAnchor.switchMap {
        val command = ListDoorAccessQRKeyNewCommand().apply {
            pageAnchor = it
        }
        QRCodeDataRepository.listDoorAccessQRKeyNew(application, command)
    }
    // 获取listDoorAccessQRKeyNew返回的nextAnchor
    private val _nextPageAnchor = _result.switchMap {
        // A failed result, or a response without nextAnchor, yields null here.
        MutableLiveData<Long?>(null).apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response?.nextAnchor
            }
        }
    }
    // 是否图库
    private val _isGallery = MutableLiveData<Boolean>()
    private val reloadTrigger = MutableLiveData<Boolean>()
    private val _resp = reloadTrigger.switchMap {
        QRCodeDataRepository.getTimestamp()
    }

    private val _isOver3Minutes = _resp.map {
        if (it != null && it.isSuccess && it.getOrNull() != null) {
            val now = System.currentTimeMillis()
            val millis = it.getOrNull() ?: 0L
            // Example: a timestamp 180000 ms behind the device clock equals the threshold and
            // gives true. abs makes a timestamp ahead of the device count the same way.
            abs(now - millis) >= 1000 * 60 * 3
        } else {
            false
        }
    }

    /**
     * 获取二维码列表
     * @param pageAnchor 分页锚点
     */
    fun pullUp(pageAnchor: Long? = null) {
        _pageAnchor.value = pageAnchor
    }

    /**
     * 是否第一页（分页锚点为空）
     */
    fun isFirstPage(): Boolean {
        return _pageAnchor.value == null
    }

    fun getResult(): LiveData<Result<ListDoorAccessQRKeyNewRestResponse>> {
        return _result
    }

    /**
     * 获取下一页的分页锚点
     */
    fun getNextPageAnchor(): LiveData<Long?> {
        return _nextPageAnchor
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        // When the next anchor is null, this sends the request with no anchor, which isFirstPage
        // and the field comment treat as the first page.
        _pageAnchor.value = _nextPageAnchor.value
    }

    /**
     * 获取是否图库
     */
    fun isGallery(): LiveData<Boolean> {
        return _isGallery
    }

    /**
     * 设置是否图库
     */
    fun setIsGallery(isGallery: Boolean) {
        _isGallery.value = isGallery
    }

    /**
     * 刷新时间戳
     * @param forceRefresh 是否强制刷新
     */
    fun refresh(forceRefresh: Boolean = false) {
        // _resp ignores the Boolean itself, so assigning either true or false refetches the
        // timestamp.
        reloadTrigger.value = forceRefresh
    }

    /**
     * 获取的时间戳与当前时间是否相差3分钟及以上
     */
    fun isOver3Minutes() = _isOver3Minutes
}
