package com.taltevo.android.vendor.modual.communityforum.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.communityforum.fragment.TopicListFragment

/**
 * The forum topics page: one tab with every topic and one with the topics the user follows, each a
 * [TopicListFragment] of its list type. Following or unfollowing a topic in one list reloads the
 * other, through the fragments' TopicUpdateEvent.
 */
class TopicMainActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_main)
        setTitle("话题")

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = TABS.size

            override fun createFragment(position: Int): Fragment = TopicListFragment.newInstance(TABS[position].first)
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = TABS[position].second }.attach()
    }

    companion object {
        /** Topic list type holding every topic. */
        private const val TOPIC_TYPE_ALL = 1
        /** Topic list type holding the topics the user follows. */
        private const val TOPIC_TYPE_FOLLOWED = 2

        /** The tabs in order: list type and tab title. */
        private val TABS = listOf(
            TOPIC_TYPE_ALL to "全部话题",
            TOPIC_TYPE_FOLLOWED to "我的关注",
        )

        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, TopicMainActivity::class.java)
            // Starting from a non-Activity context needs a new task.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
