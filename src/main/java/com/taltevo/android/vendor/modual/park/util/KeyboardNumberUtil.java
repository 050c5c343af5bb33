/*
 * Drives a row of single-character EditText boxes for entering a plate number with an in-app
 * NumberKeyboardView instead of the system keyboard. The constructor sets touch and focus
 * listeners on every box: a touch hides the system input and shows the custom keyboard, and focus
 * records the selected box and picks the keyboard layout by its id. Key presses arrive in the
 * listener's onKey, which writes one character into the selected box, moves focus forward or back,
 * and then reports the joined text without box 7 to the OnCodeFinishListener. Each box's id is
 * used as its index in mListEt, so ids must match list positions.
 */
package com.taltevo.android.vendor.modual.park.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 自定义键盘
 *
 */
public class KeyboardNumberUtil {
	private NumberKeyboardView mKeyboardView;
	private ArrayList<KeyBoardEdtiText> mListEt;
	private Activity mActivity;
	private Keyboard provinceKeyboard;// 省份简称键盘
	private Keyboard numberKeyboard;// 数字键盘
	private OnCodeFinishListener onCodeFinishListener;
	private EditText mSelectView;// 当前选中的EditText
	/**
	 * Becomes true once box 7 is focused or filled by setText, and nothing here sets it back to
	 * false. While it is false, typing does not move focus into box 7.
	 */
	private Boolean isEightStatus = false;
	/**
	 * 显示触屏键盘管理器
	 * 
	 * @param mActivity
	 * @param keyboardView
	 */
	public KeyboardNumberUtil(Activity mActivity, NumberKeyboardView keyboardView, ArrayList<KeyBoardEdtiText> mListEt, VerificationCodeView mVerificationEditText) {
		this.mActivity = mActivity;
		this.mListEt = mListEt;
		// 加载键盘文件
		provinceKeyboard = new Keyboard(mActivity, R.xml.province_abbreviation);
		numberKeyboard = new Keyboard(mActivity, R.xml.number_or_letters);
		this.mKeyboardView = keyboardView;
		// Starts on the province keyboard because box 0 is filled first.
		this.mKeyboardView.setKeyboard(provinceKeyboard);
		this.mKeyboardView.setEnabled(true);
		this.mKeyboardView.setPreviewEnabled(false);
		this.mKeyboardView.setOnKeyboardActionListener(listener);


		for (EditText et : mListEt) {
			et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftInputMethod((EditText) v);
					showKeyboard();
					// Returning false lets the EditText still handle the touch itself, so it takes
					// focus and fires the focus listener below.
					return false;
				}
			});

			et.setOnFocusChangeListener((v, hasFocus) -> {
				mSelectView = (EditText) v;
				int id = mSelectView.getId();
				// Box 7 takes its background from the VerificationCodeView when it gets focus, and
				// from then on typing can move into it.
				if (id == 7) {
					v.setBackgroundResource(mVerificationEditText.getmEtTextBg());
					isEightStatus = true;
				}
				changeKeyboard(id);
			});
		}
		// Prefills boxes 0 and 1 with a fixed two-character prefix, which leaves mSelectView
		// pointing at box 1.
		setText("粤B");
	}

	/**
	 * 切换键盘
	 * @param id
	 */
	private void changeKeyboard(int id){
		// Box 0 uses the province abbreviation layout, and every other id uses the
		// number-or-letters layout.
		mKeyboardView.setNumberKeyType(id);
		if (id == 0) {
			mKeyboardView.setKeyboard(provinceKeyboard);
		} else {
			mKeyboardView.setKeyboard(numberKeyboard);
		}
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

		@Override
		public void swipeUp() {

		}

		@Override
		public void swipeRight() {

		}

		@Override
		public void swipeLeft() {

		}

		@Override
		public void swipeDown() {

		}

		@Override
		public void onPress(int primaryCode) {

		}

		@Override
		public void onRelease(int primaryCode) {

		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// A box must already be selected here; the constructor's setText call sets
			// mSelectView.
			int id = mSelectView.getId();
			switch (primaryCode) {
				case Keyboard.KEYCODE_MODE_CHANGE: // 切换到省份简称键盘
					changeKeyboard(0);
					break;
				case Keyboard.KEYCODE_CANCEL:// 回退
					// Backspace clears the selected box if it holds text. If that box is empty,
					// the box before it is cleared and focused instead, and at box 0 nothing
					// happens. For example, with box 3 empty, box 2 is cleared and selected.
					EditText selectView = mListEt.get(id);
					if (selectView.getText().length() >= 1) {
						selectView.setText("");
						selectView.requestFocus();
						mSelectView = selectView;
					} else {
						if (id > 0){
							selectView = mListEt.get(id - 1);
							selectView.setText("");
							selectView.requestFocus();
							mSelectView = selectView;
						}
					}
					break;
				case Keyboard.KEYCODE_SHIFT:// 切换到数字与字母键盘
					changeKeyboard(1);
					break;
				case 73:
				case 79:
					// These two key codes are ignored completely and return before the finish
					// listener is called.
					return;
				default:// 输入键盘值
					// The key code is taken as the character itself and replaces the content of
					// the box.
					String label = Character.toString((char) primaryCode);
					mSelectView.setText(label);
					int next = id + 1;
					if (id < mListEt.size() - 1){
						// For example, typing in box 6 while isEightStatus is false leaves focus
						// on box 6, so the next key overwrites it. The last box never moves focus
						// forward.
						if (next != 7 || isEightStatus){// 如果下一步是第8位，但是8位板块不显示时，直接跳过第8位
							mSelectView = mListEt.get(next);
							mSelectView.requestFocus();
						}
					}
					break;
			}
			if (onCodeFinishListener != null) {
				// Called after every key that is not ignored, including keyboard switches, so the
				// listener also receives partial text.
				onCodeFinishListener.onCodeFinishComplete(toStringSeven());
			}
		}

		@Override
		public void onText(CharSequence text) {

		}

	};

	/**
	 * 是否正在显示键盘
	 * 
	 * @return
	 */
	public boolean isShow() {
		return mKeyboardView.isShow();
	}

	/**
	 * 显示键盘
	 */
	public void showKeyboard() {
		mKeyboardView.showKeyboard();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		mKeyboardView.hideKeyboard();
	}

	/**
	 * 隐藏系统键盘
	 *
	 */
	public void hideSoftInputMethod(EditText ed) {
		// Window-wide setting that keeps the system keyboard hidden for this activity. The
		// reflective call below also stops the box from raising it on focus.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		try {
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
			setSoftInputShownOnFocus.setAccessible(true);
			setSoftInputShownOnFocus.invoke(ed, false);
		} catch (NoSuchMethodException e) {
			// When setShowSoftInputOnFocus is missing, TYPE_NULL is set as the input type instead
			// to keep the system keyboard away. Other reflection failures are only logged.
			ed.setInputType(InputType.TYPE_NULL);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	public void setText(String str){
		if (TextUtils.isEmpty(str)){
			return;
		}
		clearText();
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// Characters beyond the number of boxes are dropped.
			if (i == mListEt.size()){
				return;
			}
			mListEt.get(i).setText(Character.toString(c));
			mSelectView = mListEt.get(i);
			// Filling index 7 switches that box to the transparent background and lets typing move
			// into box 7, as focusing it does.
			if (i == 7) {
				mListEt.get(i).setBackgroundResource(R.drawable.et_plate_number_bg_transparent);
				isEightStatus = true;
			}
		}
	}

	public void clearText() {
		for (EditText editText : mListEt) {
			editText.setText("");
		}
	}

	public interface OnCodeFinishListener {
		void onCodeFinishComplete(String verCode);
	}

	public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
		this.onCodeFinishListener = onCodeFinishListener;
	}

	public String toStringSeven() {
		StringBuffer stringBuffer = new StringBuffer();
		for (EditText editText : mListEt) {
			// Box 7 is left out of the joined text; toString below keeps it.
			if (editText.getId() != 7) {
				stringBuffer.append(editText.getText());
			}
		}
		return stringBuffer.toString();
	}

	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		for (EditText editText : mListEt) {
			stringBuffer.append(editText.getText());
		}
		return stringBuffer.toString();
	}

	/**
	 * Returns the result from the InputMethodManager, or false when that service is unavailable.
	 */
	public static Boolean hideInputMethod(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return false;
	}
}
