/*
 * Shows a card's pages in three tabs fed by ICCardAuthFragmentAdapter for the given id. It also
 * offers a resync button when the caller reports a failed sync. actionActivity packs the id and
 * sync status into the intent, and onCreate reads them back. The id goes to both the pager adapter
 * and viewModel.refresh, and the syncResult observer reports the outcome and hides the button.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.enforceSingleScrollDirection
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityIccardAsyncBinding
import com.taltevo.android.vendor.module.aclink.main.iccard.adapter.ICCardAuthFragmentAdapter
import com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel.ICCardAuthViewModel
import com.taltevo.aclink.rest.card.CardSyncStatusEnum
import com.taltevo.rest.common.TrueOrFalseFlag
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar

class ICCardAuthActivity : BaseFragmentActivity() {
    private lateinit var binding: AclinkActivityIccardAsyncBinding

    private val viewModel: ICCardAuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityIccardAsyncBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        // A missing "id" extra falls back to 0, and the refresh call below reads the same extra
        // the same way. The next block casts ViewPager2's first child to RecyclerView, so it
        // throws if that child is ever another type.
        binding.pager.adapter = ICCardAuthFragmentAdapter(this, intent.getLongExtra("id", 0))
        // 关闭内部 RecyclerView 的预取，并限制为单一方向滚动
        (binding.pager.getChildAt(0) as RecyclerView).run {
            this.layoutManager?.isItemPrefetchEnabled = false
            enforceSingleScrollDirection()
        }
        // 使用默认的离屏页面数
        binding.pager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT


        // Tab labels are looked up by position in titles, so the adapter's page count must stay
        // within its three entries. With autoRefresh set to true, the tabs are rebuilt when the
        // adapter's data changes.
        TabLayoutMediator(binding.tabLayout, binding.pager, true) { tab, position -> tab.text = titles[position] }.attach()

        // 仅在同步失败时显示同步按钮
        val isLoadTypeAsyncBtn = CardSyncStatusEnum.SYNC_FAILED.code?.let { syncStatus ->
            intent.getByteExtra("syncStatus", syncStatus) == syncStatus
        } ?: false

        // The SYNC_FAILED code is also the default for getByteExtra, so a missing "syncStatus"
        // extra counts as failed and shows the button. If that enum code is null, the button stays
        // hidden.
        if (isLoadTypeAsyncBtn) {
            binding.buttonContainer.visibility = View.VISIBLE
            binding.btnSync.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                    binding.btnSync.updateState(2)
                    viewModel.refresh(intent.getLongExtra("id", 0))
                }

            })
        } else {
            // Only btnSync is hidden here, and buttonContainer keeps whatever visibility the
            // layout gives it.
            binding.btnSync.visibility = View.GONE
        }

        // Only an errorCode equal to the TRUE flag's code counts as success. Success shows the
        // non-empty errorMsg or a default string, then hides the button. Any other code, including
        // null, is ignored without feedback.
        viewModel.syncResult.observe(this) {
            if (it?.errorCode != null && it.errorCode == TrueOrFalseFlag.TRUE.code) {
                if (it.errorMsg != null && it.errorMsg?.isNotEmpty() == true) {
                    showTopTip(it.errorMsg!!)
                } else {
                    showTopTip(R.string.aclink_update_status_success)
                }
                binding.btnSync.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The "id" and "syncStatus" extra keys must match the ones onCreate reads, and syncStatus
         * must be put as a Byte for getByteExtra to find it.
         */
        @JvmStatic
        fun actionActivity(context: Context, id: Long, syncStatus: Byte) {
            val intent = Intent(context, ICCardAuthActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("syncStatus", syncStatus)
            context.startActivity(intent)
        }
    }

    /**
     * Order follows tab position: all, normal, abnormal.
     */
    private val titles = arrayOf("全部", "正常", "异常")
}
