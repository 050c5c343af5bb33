package com.taltevo.android.vendor.modual.address.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.address.ui.fragment.BaseSwitchAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.activity.BaseSwitchAddressViewModel

/**
 * Host of the address switch fragments. It asks the server for the list mode once, which the
 * fragments observe through the shared [BaseSwitchAddressViewModel], and lets the fragments
 * recolour the page. Subclasses decide what a picked row does.
 */
abstract class BaseSwitchAddressActivity : BaseFragmentActivity(), ActivityCallback {

    /** The views of the page: the outer container and the fragment container inside it. */
    class Binding(val root: View, val flContainer: FrameLayout, val flContent: FrameLayout)

    protected lateinit var binding: Binding

    private val switchAddressViewModel by viewModels<BaseSwitchAddressViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_address)
        val flContainer = requireViewById<FrameLayout>(R.id.fl_container)
        binding = Binding(flContainer, flContainer, requireViewById(R.id.fl_content))
        mActionBarTitle?.let { setTitle(it) }
        switchAddressViewModel.getAddressModeRequest()
    }

    override fun onChangeBackground(colorRes: Int) {
        binding.root.setBackgroundColor(ContextCompat.getColor(this, colorRes))
    }

    /**
     * Shows a new [T] as the only fragment of the page, wired to this activity.
     */
    protected inline fun <reified T : BaseSwitchAddressFragment> loadFragment(): T {
        val fragment = supportFragmentManager.fragmentFactory
            .instantiate(classLoader, T::class.java.name) as T
        fragment.activityCallback = this
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content, fragment)
            .commitAllowingStateLoss()
        return fragment
    }

    /**
     * The visible fragment may consume back first (for example to close its search bar); then a
     * pushed fragment is popped before the page closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val visible = supportFragmentManager.fragments.lastOrNull { it.isVisible }
        if (visible is BaseFragment && visible.onBackPressed()) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        super.onBackPressed()
    }
}
