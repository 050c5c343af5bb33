package com.taltevo.android.oa.contacts.v7.worker

import android.content.Context
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.oa.contacts.ContactPreferences
import com.taltevo.android.oa.contacts.v7.ContactHelper
import com.taltevo.android.oa.contacts.v7.event.OnGetWatermarkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Works out the contacts watermark of the signed-in user (name and phone tail) in the
 * background, stores it in ContactPreferences and posts OnGetWatermarkEvent when it changed. A
 * run for an organization still going is not started twice.
 */
object GetWatermarkWorker {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val running = HashMap<Long?, Job>()

    @JvmStatic
    fun enqueueUniqueWork(context: Context, organizationId: Long?) {
        synchronized(running) {
            if (running[organizationId]?.isActive == true) {
                return
            }
            running[organizationId] = scope.launch {
                val userInfo = UserInfoCache.getUserInfo()
                val text = ContactHelper.buildText(userInfo?.nickName, userInfo?.phones?.firstOrNull())
                if (text != ContactPreferences.getWatermark()) {
                    ContactPreferences.saveWatermark(text)
                    EventBus.getDefault().post(OnGetWatermarkEvent())
                }
                synchronized(running) { running.remove(organizationId) }
            }
        }
    }
}
