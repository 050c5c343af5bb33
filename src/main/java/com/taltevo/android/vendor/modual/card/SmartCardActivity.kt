/*
 * Shows the stored cards in a horizontal, page-snapping RecyclerView and keeps the adapter's
 * current index and the stored last-viewed card id in step with the card the user settles on.
 * loadCards filters the stored list and pushes it, with the smart card info, into the adapter; it
 * runs at creation and again on event-bus events for user config or card collection changes. While
 * the page is resumed, a main-thread runnable rebinds the adapter on a fixed period; onPause stops
 * it, and onDestroy clears the handler and posts a close event.
 */
package com.taltevo.android.vendor.modual.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.services.GetUserConfigService
import com.taltevo.android.vendor.modual.card.adapter.SmartCardAdapter
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent
import com.taltevo.android.vendor.modual.card.event.SmartCardCloseEvent
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The smart card page: the user's cards side by side, each with its pay bar code and QR code. The
 * codes are one-time codes, so they are redrawn every [CODE_REFRESH_MILLIS]; the refresh button
 * asks the server for a new user config.
 */
class SmartCardActivity : BaseFragmentActivity(), SmartCardAdapter.ActivityCallback {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: SmartCardAdapter
    /**
     * Shared by the scroll listener and loadCards: positions from the layout manager are checked
     * against this list, which is cleared and refilled in place rather than replaced.
     */
    private val cardModels = ArrayList<CardModel>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself after each run, so once posted it repeats until removed; onPause removes it
     * and onResume posts it again, so one chain runs per resume.
     */
    private val refreshCodes = object : Runnable {
        override fun run() {
            // A full rebind, so every bound row is drawn again.
            adapter.notifyDataSetChanged()
            handler.postDelayed(this, CODE_REFRESH_MILLIS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_card)
        setTitle(SmartCardUtils.getSmartCardName())
        recyclerView = findViewById(R.id.recycler_view)
        tvEmpty = findViewById(R.id.tv_empty)

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // Scrolling snaps to one card at a time, so after a scroll settles one card is normally
        // completely visible and its position can be read below.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        adapter = SmartCardAdapter(this)
        adapter.setActivityCallback(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This returns NO_POSITION (-1) when no card is completely visible; the
                    // indices check then skips the update.
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position in cardModels.indices) {
                        adapter.setCurrentIndex(position)
                        CardPreferences.setLastViewedCardId(cardModels[position].smartCardId)
                    }
                }
            }
        })

        loadCards(true)
    }

    override fun onResume() {
        super.onResume()
        // The first redraw waits a full period after resume rather than running at once.
        handler.postDelayed(refreshCodes, CODE_REFRESH_MILLIS)
    }

    override fun onPause() {
        // Removed before super so the chain stops while paused and no rebinds run in the
        // background.
        handler.removeCallbacks(refreshCodes)
        super.onPause()
    }

    override fun onDestroy() {
        // A null token drops every pending callback and message on this handler, including the
        // refresh runnable.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().post(SmartCardCloseEvent())
        super.onDestroy()
    }

    /**
     * Rebuilds the cards from the stored config and list. [scrollToLastViewed] moves to the card
     * viewed last when the user asked for that.
     */
    private fun loadCards(scrollToLastViewed: Boolean) {
        cardModels.clear()
        // A null stored list leaves the cards empty. Smart cards are kept only while the e-card
        // setting is on, and other card types are always kept.
        CardPreferences.getCardList()?.let { list ->
            cardModels.addAll(list.filter {
                it.cardType != CardModel.TYPE_SMART_CARD || CardPreferences.isShowECard()
            })
        }
        adapter.setSmartCardInfo(CardPreferences.getUserConfig()?.smartCardInfo)
        adapter.setCardModels(cardModels)
        // The empty text and the list are switched in opposite directions, so exactly one of them
        // is visible.
        tvEmpty.visibility = if (cardModels.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (cardModels.isEmpty()) View.GONE else View.VISIBLE

        if (scrollToLastViewed && CardPreferences.isSlideToLatestViewCardEnable()) {
            val lastId = CardPreferences.getLastViewedCardId()
            // Cards without an id never match, so a null stored id does not select the first card
            // that has no id.
            val index = cardModels.indexOfFirst { it.smartCardId != null && it.smartCardId == lastId }
            // With no match (-1), the adapter index and the scroll position are left as they are.
            if (index >= 0) {
                adapter.setCurrentIndex(index)
                recyclerView.scrollToPosition(index)
            }
        }
    }

    override fun onRefresh() {
        // Only starts the service; this method does not reload the cards itself.
        GetUserConfigService.startService(this)
    }

    /**
     * Debug builds only: shows the codes drawn on the current card.
     */
    override fun test(qrCode: String?, barCode: String?) {
        AlertDialog.Builder(this)
            .setTitle(SmartCardUtils.getSmartCardName())
            .setMessage("QR: ${qrCode ?: ""}\nBar: ${barCode ?: ""}")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserConfigEvent(event: UpdateUserConfigEvent?) {
        // Ends the adapter's refreshing state and reloads without jumping to the last viewed card.
        adapter.setRefreshingData(false)
        adapter.setNeedRefreshAnim(true)
        loadCards(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardCollectionEvent(event: CardCollectionEvent?) {
        loadCards(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSmartCardFuncEvent(event: UpdateSmartCardFuncEvent?) {
        // Only rebinds the rows; the card list itself is not read again.
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * 30 seconds, the same length as the time window of the one-time codes in SmartCardUtils.
         */
        private const val CODE_REFRESH_MILLIS = 30_000L

        /**
         * Opens the smart card page; [bundle] goes into the intent extras (for example
         * "backToMain").
         */
        @JvmStatic
        @JvmOverloads
        fun actionActivity(context: Context?, bundle: Bundle? = null) {
            // A null context opens nothing.
            context ?: return
            val intent = Intent(context, SmartCardActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            // Android requires a new task flag when an activity is started from a context that is
            // not an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
