/*
 * Shows a custom numeric keyboard, inflated into the given FrameLayout, in place of the system
 * input method for one EditText at a time. attachTo binds the field, suppresses the system
 * keyboard and shows the KeyboardView. Key presses then edit the field at its cursor until
 * hideKeyboard hides the view. An optional listener hears true on each show and false on each
 * hide.
 */
package com.taltevo.android.sdk.widget.keyboard

import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.taltevo.android.sdk.widget.R
import java.lang.reflect.Method

class CodeInputKeyboardUtil(val context: Context, val layoutKeyboard: FrameLayout) {

    private lateinit var mEditText: EditText
    private val mKeyboardView: KeyboardView
    private val mKeyboardNumber: Keyboard
    private var onKeyboardShownListener: OnKeyboardShownListener? = null
    private var isShowKeyboard: Boolean = false
    private val mOnKeyboardActionListener: KeyboardView.OnKeyboardActionListener =
        object : KeyboardView.OnKeyboardActionListener {
            override fun onKey(primaryCode: Int, keyCodes: IntArray) {
                val editable = mEditText.text
                val start = mEditText.selectionStart

                when (primaryCode) {
                    Keyboard.KEYCODE_DELETE -> {
                        // Removes the one character before the cursor; on empty text or at
                        // position 0 nothing changes.
                        if (editable != null && editable.isNotEmpty() && start > 0) {
                            editable.delete(start - 1, start)
                        }
                    }
                    Keyboard.KEYCODE_DONE -> hideKeyboard()
                    Keyboard.KEYCODE_CANCEL -> {
                        hideKeyboard()
                    }
                    6621 -> {

                    }
                    else -> {
                        // Any code not matched above is inserted at selectionStart as the
                        // character with that value, e.g. 49 inserts "1".
                        editable.insert(start, primaryCode.toChar().toString())
                    }
                }
            }

            override fun onPress(primaryCode: Int) {
            }

            override fun onRelease(primaryCode: Int) {
            }

            override fun onText(text: CharSequence) {
            }

            override fun swipeDown() {
            }

            override fun swipeLeft() {
            }

            override fun swipeRight() {
            }

            override fun swipeUp() {
            }
        }

    init {
        // With attachToRoot true, inflate returns layoutKeyboard itself, so the KeyboardView is
        // found inside the container; it is added once here and reused by every attachTo.
        val keyboardView = LayoutInflater.from(context).inflate(
            R.layout.number_keyboard_view,
            layoutKeyboard, true
        )
        mKeyboardView = keyboardView.findViewById(R.id.keyboard_view)
        mKeyboardNumber = Keyboard(context, R.xml.number_customize_keyboard)
    }

    /**
     * Must run before hideKeyboard or any key event, because mEditText is lateinit and reading it
     * earlier throws. Calling it again with another EditText moves key edits to that field.
     */
    fun attachTo(editText: EditText) {
        onKeyboardShownListener?.onShown(true)
        this.isShowKeyboard = true
        this.mEditText = editText
        mEditText.requestFocus()
        val applicationContext = context.applicationContext
        // Keeps the system input method from opening for this field, so only the custom keyboard
        // appears.
        hideSystemSoftKeyboard(applicationContext, mEditText)
        showSoftKeyboard()
    }

    private fun showSoftKeyboard() {
        mKeyboardView.keyboard = mKeyboardNumber
        mKeyboardView.isEnabled = true
        mKeyboardView.isPreviewEnabled = false
        mKeyboardView.animation = AnimationUtils.loadAnimation(context, R.anim.keyboard_bottom_in)
        mKeyboardView.visibility = View.VISIBLE
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener)
    }

    private fun hideSystemSoftKeyboard(context: Context, editText: EditText) {
        try {
            val setShowSoftInputOnFocus: Method
            // Any failure of this reflective call is only printed, and the hide request below
            // still runs to close an input method that is already open.
            setShowSoftInputOnFocus =
                EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setShowSoftInputOnFocus.isAccessible = true
            //前面表示编辑框，后面表示布尔值，false，表示不显示系统键盘
            setShowSoftInputOnFocus.invoke(editText, false)
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val mInputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInputManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }


    fun hideKeyboard() {
        // The field stays bound after hiding, so a later attachTo can show the keyboard again.
        onKeyboardShownListener?.onShown(false)
        this.isShowKeyboard = false
        mEditText.clearFocus()
        mKeyboardView.animation = AnimationUtils.loadAnimation(context, R.anim.keyboard_bottom_out)
        mKeyboardView.visibility = View.GONE
    }

    fun isShowKeyboard(): Boolean {
        return isShowKeyboard
    }

    fun setOnKeyboardShownListener(onKeyboardShownListener: OnKeyboardShownListener?) {
        this.onKeyboardShownListener = onKeyboardShownListener
    }

    interface OnKeyboardShownListener{
        fun onShown(show: Boolean)
    }
}
