/*
 * Lets the user add a new common expression or edit an existing one, and reports the outcome to
 * the caller as an activity result. The companion launcher puts an optional IdiomInfo and an
 * empty-list flag into the intent. onCreate reads them, sets the title and hint, then wires
 * LiveData observers and click handling. A save click calls the view model's update or save,
 * depending on whether an IdiomInfo arrived. The state LiveData drive the progress indicator, and
 * the result LiveData close the screen on success; parseArguments must run before initViews,
 * because the title and hint depend on isEdit.
 */
package com.taltevo.android.modual.form.ui.usefulexpressions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityUsefulExpressionsEditBinding
import com.taltevo.android.modual.form.ui.usefulexpressions.viewmodel.UsefulExpressionsEditViewModel
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.generalIdiom.IdiomInfo

class UsefulExpressionsEditActivity : BaseFragmentActivity() {

    private lateinit var viewBinding: ActivityUsefulExpressionsEditBinding
    private val viewModel: UsefulExpressionsEditViewModel by viewModels()

    private var idiomInfo: IdiomInfo? = null
    /**
     * True only when the intent carried an "idiomInfo" extra; it picks the title, and update
     * rather than save.
     */
    private var isEdit = false
    private var isIdiomListEmpty = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityUsefulExpressionsEditBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        parseArguments()
        initViews()
        initObserves()
        initListeners()
    }

    /**
     * Sending the toolbar back through onCancelClick reports RESULT_CANCELED just as the cancel
     * button does, and returning true marks the event as handled.
     */
    override fun onHomeBackClick(): Boolean {
        onCancelClick()
        return true
    }

    /**
     * 解析参数
     */
    private fun parseArguments() {
        val serializable = intent.getSerializableExtra("idiomInfo")
        if (serializable != null) {
            isEdit = true
            // The cast is unchecked: a non-null extra of another Serializable type would throw
            // ClassCastException here.
            idiomInfo = serializable as IdiomInfo
            // 回显编辑内容
            viewModel.idiomInfoLiveData.value = idiomInfo
        }
        // Defaults to false when the extra is absent, which selects the ordinary input hint.
        isIdiomListEmpty = intent.getBooleanExtra("isIdiomListEmpty", false)
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        if (isEdit) {
            setTitle(R.string.form_useful_expressions_page_title_edit)
        } else {
            setTitle(R.string.form_useful_expressions_page_title_add)

            // A hint is set only when adding; in edit mode the box is filled with the existing
            // content instead.
            if (isIdiomListEmpty) {
                // 第一次添加 编辑框没内容时 提示
                viewBinding.editText.hint = getString(R.string.form_useful_expressions_input_empty_hint)
            } else {
                viewBinding.editText.hint = getString(R.string.form_useful_expressions_input_hint)
            }
        }
    }

    /**
     * 初始化监听
     */
    private fun initObserves() {
        // 编辑内容
        viewModel.idiomInfoLiveData.observe(this) {
            viewBinding.editText.setText(it.content)
        }

        // 添加状态
        viewModel.stateOfSaveLiveData.observe(this) {
            updateUiByState(it)
        }

        // 添加结果
        viewModel.resultOfSaveLiveData.observe(this) {
            // A failed result does nothing here, so the screen stays open for another attempt.
            if (it.isSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // 编辑状态
        viewModel.stateOfUpdateLiveData.observe(this) {
            updateUiByState(it)
        }

        // 编辑结果
        viewModel.resultOfUpdateLiveData.observe(this) {
            if (it.isSuccess) {
                // The IdiomInfo is returned under "data", and its content was already overwritten
                // with the new text at save time; if idiomInfo were null the result intent carries
                // no extras.
                setResult(Activity.RESULT_OK, Intent().also { intent ->
                    idiomInfo?.let { idiomInfo ->
                        intent.putExtra("data", idiomInfo)
                    }
                })
                finish()
            }
        }
    }

    private fun initListeners() {
        viewBinding.btnCancel.setOnClickListener(mildClickListener)
        viewBinding.btnSave.setOnClickListener(mildClickListener)
    }

    /**
     * 根据状态更新进度条
     */
    private fun updateUiByState(state: RestRequestBase.RestState) {
        // Every state other than RUNNING hides the progress indicator, so both success and failure
        // end it.
        when (state) {
            RestRequestBase.RestState.RUNNING -> showProgress()
            else -> hideProgress()
        }
    }

    private fun onCancelClick() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            v ?: return
            when (v.id) {
                R.id.btn_cancel -> onCancelClick()

                R.id.btn_save -> {
                    val text = viewBinding.editText.text.toString()
                    // Empty input shows a top tip and returns without sending any request.
                    if (Utils.isNullString(text)) {
                        val param = TopTip.Param()
                        param.message = "\u8bf7\u8f93\u5165\u5e38\u7528\u8bed\uff01"
                        param.style = 1
                        TopTip.show(this@UsefulExpressionsEditActivity, param)
                        return
                    }
                    // The text is written into the held object before the request, so the copy
                    // returned on success already carries it; when adding, idiomInfo is null and
                    // this line does nothing.
                    idiomInfo?.content = text
                    if (isEdit) {
                        viewModel.update(text)
                        return
                    }
                    viewModel.save(text)

                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun startActivityForResult(context: Context?,
                                   launcher: ActivityResultLauncher<Intent>,
                                   idiomInfo: IdiomInfo? = null,
                                   isIdiomListEmpty: Boolean = false) {
            // A null context makes the whole call do nothing, and no activity is launched.
            context?.let {
                val intent = Intent()
                intent.setClass(it, UsefulExpressionsEditActivity::class.java)
                // The "idiomInfo" extra is added only when given, because its presence alone
                // switches the screen into edit mode.
                if (idiomInfo != null) {
                    intent.putExtra("idiomInfo", idiomInfo)
                }
                intent.putExtra("isIdiomListEmpty", isIdiomListEmpty)
                launcher.launch(intent)
            }
        }
    }
}
