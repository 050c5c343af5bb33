/*
 * Lets the user set smart-card switches and reorder the card list by dragging, then saves the
 * result when the screen closes. onCreate loads the intent flag, server config and cached cards,
 * builds the header switches, adapter, divider and drag helper, and then requests the stored
 * preferences. cardModels is the shared list: the adapter shows it when sorting is enabled, switch
 * toggles and drags change it in place, the preferences response reorders it, and finish saves it
 * and sends its order to the server. The two hasChanged flags decide which EventBus events finish
 * posts.
 */
package com.taltevo.android.vendor.modual.card

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivitySmartCardPreferenceBinding
import com.taltevo.android.databinding.LayoutSmartCardPreferenceHeaderBinding
import com.taltevo.android.sdk.widget.SimpleRcvViewHolder
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.modual.card.adapter.ItemMoveCallBackImpl
import com.taltevo.android.vendor.modual.card.adapter.ItemMoveHelperApi
import com.taltevo.android.vendor.modual.card.adapter.SmartCardPreferenceAdapter
import com.taltevo.android.vendor.modual.card.adapter.SmartCardSettingsItemDecoration
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent
import com.taltevo.android.vendor.modual.card.viewmodel.SmartCardPreferenceViewModel
import com.taltevo.android.vendor.modual.card.work.UpdatePreferenceWorker
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.user.GetPreferencesRestResponse
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse
import com.taltevo.rest.user.SmartCardOrderDTO
import com.taltevo.rest.user.UpdatePreferencesCommand
import com.gyf.immersionbar.ImmersionBar
import java.util.Collections
import kotlin.jvm.JvmStatic
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

class SmartCardPreferenceActivity : BaseFragmentActivity() {
    private lateinit var viewBinding: ActivitySmartCardPreferenceBinding

    private val viewModel: SmartCardPreferenceViewModel by viewModels()

    // 若設置為true，則不顯示“自動打開Card”選項
    private var forceHideAutoOpenOption = false

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            startActivity(context, false)
        }

        @JvmStatic
        fun startActivity(context: Context?, forceHideAutoOpenOption: Boolean) {
            context?.apply {
                val intent = Intent(this, SmartCardPreferenceActivity::class.java)
                val bundle = Bundle()
                // The key must match the one read in initData; a null context makes the call do
                // nothing.
                bundle.putBoolean("forceHideAutoOpenOption", forceHideAutoOpenOption)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySmartCardPreferenceBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Order matters: initData must fill the flags and cardModels before initViews uses them,
        // and initObserves comes after initViews because its observer touches headerViewBinding
        // and preferenceAdapter, which are lateinit.
        initData()
        initViews()
        initObserves()

        // The request is made only after the observer is registered, so a result cannot arrive
        // unobserved.
        viewModel.reqGetPreferences()
    }

    // EventBus 數據
    private var hasChangedList = false // 列表排序&顯示狀態
    /**
     * Set only by the auto-open switch; when true, finish posts UpdateSmartCardFuncEvent.
     */
    private var hasChangedSmartCardFunc = false

    // API 數據
    private var showAutoOpenOption = false // 是否顯示“自動打開智能積分卡”選項
    private var showSortOption = false // 是否顯示排序選項

    // 本地數據（上次保存的狀態）
    private var configAfterStartupResponse: GetUserConfigAfterStartupResponse? = null // 後臺配置
    private var cardCount: Int = 0 // 卡片總數量

    private var cardModels = ArrayList<CardModel>() // 所有卡片（含智能卡， 智能卡是 cardModels 的子集）
    /**
     * Holds the cardType 0 cards apart from cardModels so the show-e-card switch and finish can
     * put them back after they were removed.
     */
    private var smartCardModels: ArrayList<CardModel>? = null
    private fun initData() {
        val extras = intent.extras
        if (null != extras) {
            forceHideAutoOpenOption = extras.getBoolean("forceHideAutoOpenOption", false)
        }

        // With no stored config, both flags stay false, which hides the auto-open row and leaves
        // the sort list empty.
        configAfterStartupResponse = CardPreferences.getUserConfig()
        configAfterStartupResponse?.apply {
            smartCardInfo?.apply {
                // 這些條目是否顯示，是由 configAfterStartupResponse 中的字段控制的，而與本地存儲無關。
                showAutoOpenOption = TrueOrFalseFlag.fromCode(showCardOpenOption) == TrueOrFalseFlag.TRUE
                showSortOption = TrueOrFalseFlag.fromCode(showCardSortOption) == TrueOrFalseFlag.TRUE
            }
        }

        // 添加所有卡片到 cardModels
        CardPreferences.getCardList()?.apply {
            cardModels.addAll(this)
        }
        cardCount = cardModels.size

        // 添加智能卡數據到 smartCardModels
        smartCardModels = ArrayList(cardModels.filter { cardModel ->
            cardModel.cardType == 0
        })

        // 不顯示電子名片時，從列表中移除智能卡
        if (!CardPreferences.isShowECard())
            // Removal is by equality. Example: cards [A(0), B(1), C(0)] give smartCardModels [A,
            // C] and leave cardModels as [B].
            cardModels.removeAll(smartCardModels?.toSet() ?: setOf()) // 刪除掉智能卡
    }

    private lateinit var headerViewBinding: LayoutSmartCardPreferenceHeaderBinding
    /**
     * One listener serves all three switches and picks the action by view id.
     */
    private val onSwitchCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        when (buttonView?.id) {
            R.id.switch_auto_open -> {
                hasChangedSmartCardFunc = true
                // The value is saved right away, not in finish.
                CardPreferences.saveAutoOpen(isChecked)
            }

            R.id.switch_show_e_cart -> {
                hasChangedList = true
                if (smartCardModels != null) {
                    // 更新列表
                    if (isChecked) {
                        // Smart cards go back at the front, whatever their earlier place. Example:
                        // [B, D] with smart cards [A, C] becomes [A, C, B, D].
                        cardModels.addAll(0, smartCardModels!!)
                    } else if (!isChecked) {
                        cardModels.removeAll(smartCardModels!!)
                    }

                    // 更新分隔線
                    val realEndIPosition = if (preferenceAdapter.haveHeaderView()) {
                        preferenceAdapter.realEndIPosition - 1
                    } else {
                        preferenceAdapter.realEndIPosition
                    }
                    dividerItemDecoration.setEndDrawLinePosition(realEndIPosition)

                    // A whole block was inserted or removed, so the entire list is refreshed.
                    preferenceAdapter.notifyDataSetChanged()
                }
                // Stored at once. initObserves later reads this value to decide whether smart
                // cards are placed first.
                CardPreferences.setShowECard(isChecked)
            }

            R.id.switch_slide_to_last_viewed -> {
                CardPreferences.setSlideToLatestViewCardEnable(headerViewBinding.switchSlideToLastViewed.isChecked)
            }
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .supportActionBar(true)
            .keyboardEnable(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setTitle(R.string.smart_card_preference_page_title)

        val smartCardName = SmartCardUtils.getSmartCardName()

        headerViewBinding = LayoutSmartCardPreferenceHeaderBinding.inflate(layoutInflater)
        headerViewBinding.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(headerViewBinding, this))

        // 自動打開智能積分卡
        headerViewBinding.apply {
            tvAutoOpen.text = getString(R.string.layout_smart_settings_header_text_0, smartCardName)
            tvAutoOpenTip.text = getString(R.string.layout_smart_settings_header_text_1, smartCardName)

            // The row is shown only when the server enables it and the caller did not force it
            // hidden.
            if (showAutoOpenOption && !forceHideAutoOpenOption) {
                layoutAutoOpen.visibility = View.VISIBLE
                tvAutoOpenTip.visibility = View.VISIBLE
            } else {
                layoutAutoOpen.visibility = View.GONE
                tvAutoOpenTip.visibility = View.GONE
            }

            // 初始化“自動打開智能積分卡”Switch
            switchAutoOpen.isChecked = CardPreferences.isAutoOpen()
            // The listener is attached after the initial isChecked is set, so loading the stored
            // state neither saves anything nor sets the change flags.
            switchAutoOpen.setOnCheckedChangeListener(onSwitchCheckedChangeListener)

            // 初始化“顯示電子名片”Switch
            if (CardPreferences.isECardEnable()) {
                layoutShowECart.visibility = View.VISIBLE
            } else {
                layoutShowECart.visibility = View.GONE
            }
            switchShowECart.isChecked = CardPreferences.isShowECard()
            switchShowECart.setOnCheckedChangeListener(onSwitchCheckedChangeListener)

            // 初始化“滑動至上次查看的卡片”Switch
            layoutSlideToLastViewed.visibility = View.VISIBLE
            tvSlideToLastViewed.text = getString(R.string.layout_smart_settings_header_text_6)
            tvSlideToLastViewedTip.text = getString(R.string.layout_smart_settings_header_text_7, smartCardName)
            switchSlideToLastViewed.isChecked = CardPreferences.isSlideToLatestViewCardEnable()
            switchSlideToLastViewed.setOnCheckedChangeListener(onSwitchCheckedChangeListener)

        }

        viewBinding.apply {
            recyclerView.layoutManager = LinearLayoutManager(this@SmartCardPreferenceActivity)
            // With sorting disabled, the adapter gets a separate empty list. Later changes to
            // cardModels are then not displayed, but finish still saves them.
            val preferenceList = if (showSortOption) cardModels else ArrayList()

            preferenceAdapter = SmartCardPreferenceAdapter(recyclerView, preferenceList)
            preferenceAdapter.addHeaderView(headerViewBinding.root)
            preferenceAdapter.registerAdapterDataObserver(onDataChangeListener)
            recyclerView.adapter = preferenceAdapter
            // Called once directly so the observer runs for the initial data without waiting for a
            // change.
            onDataChangeListener.onChanged()

            // 添加 ItemDecoration 绘制分割线
            dividerItemDecoration = SmartCardSettingsItemDecoration(
                ColorDrawable(ContextCompat.getColor(recyclerView.context, R.color.list_divider)),
                ColorDrawable(ContextCompat.getColor(recyclerView.context, R.color.bg_white))
            )
            dividerItemDecoration.height = 1
            // The 16dp margin is converted to pixels for this screen's density.
            dividerItemDecoration.leftMargin = DensityUtils.dp2px(recyclerView.context, 16f)
            dividerItemDecoration.startDrawLinePosition = preferenceAdapter.realStartPosition

            val realEndIPosition = if (preferenceAdapter.haveHeaderView()) {
                preferenceAdapter.realEndIPosition - 1
            } else {
                preferenceAdapter.realEndIPosition
            }
            dividerItemDecoration.endDrawLinePosition = realEndIPosition
            recyclerView.addItemDecoration(dividerItemDecoration)

            // 注册拖拽
            val itemMoveCallBackImpl = ItemMoveCallBackImpl(object : ItemMoveHelperApi {
                override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                    hasChangedList = true

                    // The header takes adapter position 0, so list index is adapter position minus
                    // one. Example: a move from position 2 to 3 swaps cardModels[1] and
                    // cardModels[2].
                    if (preferenceAdapter.haveHeaderView()) { // 第一個 itemView 為頭部時，位置需要減一。
                        Collections.swap(cardModels, fromPosition - 1, toPosition - 1)
                    } else {
                        Collections.swap(cardModels, fromPosition, toPosition)
                    }
                    preferenceAdapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onMoveStart(holder: RecyclerView.ViewHolder?) {
                    if (holder is SimpleRcvViewHolder) {
                        val viewHolder: SimpleRcvViewHolder = holder
                        val icDrag = viewHolder.getView<ImageView>(R.id.ic_drag)
                        // The pressed icon and the darker background mark the row being dragged;
                        // onClearView restores both.
                        icDrag.setImageResource(R.drawable.card_setting_list_sort_btn_pressed)
                        viewHolder.getView<View>(R.id.root).setBackgroundColor(ContextCompat.getColor(this@SmartCardPreferenceActivity, R.color.activity_bg))
                    }
                }

                override fun onMoveEnd() {

                }

                override fun onClearView(holder: RecyclerView.ViewHolder?) {
                    if (holder is SimpleRcvViewHolder) {
                        val viewHolder: SimpleRcvViewHolder = holder
                        val icDrag = viewHolder.getView<ImageView>(R.id.ic_drag)
                        icDrag.setImageResource(R.drawable.card_setting_list_sort_btn_normal)
                        viewHolder.getView<View>(R.id.root).setBackgroundColor(ContextCompat.getColor(this@SmartCardPreferenceActivity, R.color.bg_white))
                    }
                }

            })

            // The drag bounds are handed to the callback once here, from the adapter's positions
            // at setup.
            itemMoveCallBackImpl.dragStartPosition = preferenceAdapter.realStartPosition
            itemMoveCallBackImpl.dragEndPosition = preferenceAdapter.realEndIPosition

            val touchHelper = ItemTouchHelper(itemMoveCallBackImpl)
            touchHelper.attachToRecyclerView(viewBinding.recyclerView)

            preferenceAdapter.setOnLongClickListener(object : SmartCardPreferenceAdapter.OnLongClickListener {
                override fun onLongClick(holder: RecyclerView.ViewHolder?): Boolean {
                    if (null != holder) {
                        val adapterPosition = holder.adapterPosition
                        if (adapterPosition < preferenceAdapter.realStartPosition && adapterPosition > preferenceAdapter.realEndIPosition) {
                            // do nothing.
                        } else {
                            // Starts the drag and vibrates for 70 ms; returning true consumes the
                            // long click, while a null holder returns false.
                            touchHelper.startDrag(holder)
                            // Get instance of Vibrator from current Context
                            val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
                            // Vibrate for 70 milliseconds
                            v.vibrate(70)
                            return true
                        }
                    }
                    return false
                }

            })
        }

    }


    private fun initObserves() {
        // Only a successful GetPreferencesRestResponse is handled; a failure or another type
        // leaves the local order and switches as they are.
        viewModel.getPreferenceResultLiveData.observe(this) { result ->
            result.apply {
                if (isSuccess) {
                    getOrNull()?.apply {
                        if (this is GetPreferencesRestResponse) {
                            response?.apply {
                                // 刷新 “上次滑動至（顯示智能積分卡）” 開關狀態
                                slideToLastViewCardFlag?.let { flag ->
                                    headerViewBinding.switchSlideToLastViewed.isChecked = TrueOrFalseFlag.TRUE.code == flag
                                    // The server flag overrides both the switch and the stored
                                    // local value.
                                    CardPreferences.setSlideToLatestViewCardEnable(headerViewBinding.switchSlideToLastViewed.isChecked)
                                }

                                // A null or empty order list leaves cardModels unchanged.
                                if (CollectionUtils.isNotEmpty(smartCardOrder)) {
                                    // 初始化排序數據smartCardList
                                    val smartCardList = ArrayList<CardModel>()

                                    // 排序
                                    // 按照order從小到大排序，order越小順序越靠前
                                    smartCardOrder.apply {
                                        // Sorts the response's own list in place, with smaller
                                        // order values first.
                                        this.sortBy { it.order }
                                        // Each entry appends every card whose smartCardId matches;
                                        // an id with no matching card adds nothing.
                                        this.forEach { dto ->
                                            val list = cardModels.filter {
                                                dto.smartCardHandlerId == it.smartCardId
                                            }
                                            smartCardList.addAll(list)
                                        }
                                    }

                                    // 插入智能卡
                                    if (CardPreferences.isShowECard()) {
                                        // When e-cards are shown, cardType 0 cards not yet placed
                                        // go first, ahead of the server-ordered cards.
                                        val elist = cardModels.filter { cardModel -> !smartCardList.contains(cardModel) && cardModel.cardType == 0 }
                                        smartCardList.addAll(0, elist)
                                    }

                                    // 插入其餘卡片
                                    val llist = cardModels.filter { cardModel -> !smartCardList.contains(cardModel) }
                                    cardModels.apply {
                                        // The list is changed in place because, with sorting
                                        // enabled, the adapter holds this same instance. This path
                                        // does not set hasChangedList.
                                        clear()
                                        addAll(smartCardList)
                                        addAll(llist)
                                    }

                                    // 刷新
                                    preferenceAdapter.notifyDataSetChanged()
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Lazy because it needs the activity instance; it is created on first use in initViews.
     */
    private val onDataChangeListener: OnDataChangeListener by lazy {
        OnDataChangeListener(this)
    }

    internal lateinit var preferenceAdapter: SmartCardPreferenceAdapter
    private lateinit var dividerItemDecoration: SmartCardSettingsItemDecoration

    override fun finish() {
        // 更新“上次位置（顯示智能積分卡）”給服務器
        updatePreference()

        if (hasChangedSmartCardFunc) {
            EventBus.getDefault().post(UpdateSmartCardFuncEvent())
        }

        if (hasChangedList) {
            // 處理未添加數據
            if (!headerViewBinding.switchShowECart.isChecked) {
                smartCardModels?.apply {
                    cardModels.addAll(this)
                }
            }

            // The list is saved before the event is posted, so listeners reading CardPreferences
            // see the new list.
            CardPreferences.saveCardList(cardModels)
            EventBus.getDefault().post(CardCollectionEvent())
        }

        super.finish()
    }

    /**
     * Builds the command from the switch state and cardModels, using each card's list index as its
     * order. Example: [C, A, B] sends C:0, A:1, B:2. The command is then handed to
     * UpdatePreferenceWorker.
     */
    private fun updatePreference() {
        UpdatePreferencesCommand().apply {
            slideToLastViewCardFlag = if (headerViewBinding.switchSlideToLastViewed.isChecked) {
                TrueOrFalseFlag.TRUE.code
            } else {
                TrueOrFalseFlag.FALSE.code
            }

            smartCardOrder = ArrayList()
            for (i in cardModels.indices) {
                val model: CardModel = cardModels[i]
                val dto = SmartCardOrderDTO()
                dto.smartCardHandlerId = model.smartCardId
                dto.order = i
                smartCardOrder?.add(dto)
            }
        }.let {
            UpdatePreferenceWorker.enqueueUniqueWork(this, it)
        }
    }

}
