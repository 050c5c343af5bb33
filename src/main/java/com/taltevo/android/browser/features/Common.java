/*
 * Exposes JavaScript-callable operations to a web page: opening other pages, returning a result to
 * the page that opened this one, toasts, SMS, ajax, image viewing, vibration and a named event
 * bus. Opening goes straight to one target, or shows a path chooser dialog when the namespace maps
 * to several. Calls that expect a later answer keep their JsContext. startPageForResult stores it
 * in caller under a request code that onActivityResult resolves, and addEventListener keeps it in
 * eventListeners so onEvent can deliver repeated successes. onRecycle fails each pending result
 * caller and withdraws this instance's listener counts from the shared Controller.
 */
package com.taltevo.android.browser.features;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.SparseArray;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.browser.ChoosePathDialog;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.PathConfig;
import com.taltevo.android.browser.PathManager;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.browser.ajax.AjaxUtil;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Common extends Feature {
	static private final String TAG = Common.class.getSimpleName();
	/**
	 * Pending startPageForResult callers keyed by request code; an entry leaves the map when
	 * onActivityResult answers it or when onRecycle fails it.
	 */
	private SparseArray<JsContext> caller = new SparseArray<>();
	/**
	 * Next request code, advanced by one after each launch that does not throw, so codes run 0, 1,
	 * 2 and so on for this instance.
	 */
	private int key;
    private Controller controller = Controller.get();
	/**
	 * Listener contexts per event name, guarded by synchronizing on the map itself because add,
	 * remove and event delivery run off the UI thread. Each list's size equals the count this
	 * instance has registered with controller for that name.
	 */
	private HashMap<String, ArrayList<JsContext>> eventListeners = new HashMap<>();

	public Common(FeatureProxy proxy) {
		super(proxy);
	}

    @JsInterface(RunOnType.UI_THREAD)
	public void startPage(final JsContext jsContext) {
		jsContext.interrupt();
		// A single target is launched at once; when the namespace resolves to several paths the
		// user picks one in a dialog, and a cancel or null choice launches nothing.
		if (!PathManager.isMultiple(getContext(), jsContext.getArg())) {
            launchIntent(PathManager.buildIntent(getContext(), false, jsContext.getArg()));
        } else {
            ArrayList<PathConfig> pathConfigs = PathManager.findPath(getContext(), jsContext.getArg().getString("namespace", null));
            ChoosePathDialog choosePathDialog = new ChoosePathDialog(getContext(), pathConfigs);
            choosePathDialog.setOnChoosedListener(new ChoosePathDialog.OnChoosedListener() {
                @Override
                public void onChoosed(PathConfig model) {
                    if (model == null) {
                        return;
                    }
                    Intent intent = PathManager.buildIntent(getContext(), model, false, jsContext.getArg());
                    launchIntent(intent);
                }

                @Override
                public void onCancel() {
                    ELog.d(TAG, "onCancel ");
                }
            });
            choosePathDialog.show();
        }
	}

    /**
     * A null intent and a missing handling activity both show the same short error toast, so
     * callers need not check either case.
     */
    private void launchIntent(Intent intent) {
        if (intent == null) {
            ToastManager.showToastShort(getContext(), R.string.js_launch_params_error);
        } else {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastManager.showToastShort(getContext(), R.string.js_launch_params_error);
            }
        }
    }

	/**
	 * Unlike startPage, the context is not interrupted: it is answered later, either by
	 * onActivityResult with the opened page's result or by launchError on failure (no intent, no
	 * activity, null choice, dialog cancel).
	 */
	@JsInterface(RunOnType.UI_THREAD)
	public void startPageForResult(final JsContext jsContext) {
	    if (!PathManager.isMultiple(getContext(), jsContext.getArg())) {
            Intent intent = PathManager.buildIntent(getContext(), true, jsContext.getArg());
            if (intent == null) {
                Toast.makeText(getContext(), R.string.js_launch_params_error, Toast.LENGTH_SHORT).show();
                ELog.e(TAG, "startPage can't build Intent with: "+jsContext.getArg());
                launchError(jsContext);
                return;
            }

            try {
                // The context is stored before launching so onActivityResult can find it under the
                // same code. Example: with key 3 the request uses code 3 and the next launch uses
                // 4.
                caller.put(key, jsContext);
                startActivityForResult(key, intent);
                key++;
            } catch (ActivityNotFoundException e) {
                ELog.e(TAG, "startPage can't build Intent with: "+jsContext.getArg());
                launchError(jsContext);
            }
        } else {
	        ArrayList<PathConfig> pathConfigs = PathManager.findPath(getContext(), jsContext.getArg().getString("namespace", null));
            ChoosePathDialog choosePathDialog = new ChoosePathDialog(getContext(), pathConfigs);
            choosePathDialog.setOnChoosedListener(new ChoosePathDialog.OnChoosedListener() {
                @Override
                public void onChoosed(PathConfig model) {
                    if (model == null) {
                        launchError(jsContext);
                        return;
                    }
                    Intent intent = PathManager.buildIntent(getContext(), model, true, jsContext.getArg());
                    if (intent == null) {
                        ELog.e(TAG, "startPage can't build Intent with: "+jsContext.getArg());
                        launchError(jsContext);
                        return;
                    }

                    try {
                        caller.put(key, jsContext);
                        startActivityForResult(key, intent);
                        key++;
                    } catch (ActivityNotFoundException e) {
                        ELog.e(TAG, "startPage can't build Intent with: "+jsContext.getArg());
                        launchError(jsContext);
                    }
                }

                @Override
                public void onCancel() {
                    launchError(jsContext);
                }
            });
            choosePathDialog.show();
        }
	}

	/**
	 * Reports a launch failure with a localized description plus the original request argument,
	 * shaped as {errDesc: text, requestArg: {...}}, passing true as the other one-shot answers in
	 * this class do.
	 */
	private void launchError(final JsContext jsContext) {
        JSONObject errDesc = new JSONObject();
        errDesc.put("errDesc", getContext().getString(R.string.js_launch_error));
        errDesc.put("requestArg", jsContext.getArg());
        jsContext.error(null, errDesc, true);
    }

	@JsInterface(RunOnType.UI_THREAD)
	public void coverCurrentPage(final JsContext jsContext) {
	    jsContext.interrupt();
        JSONObject arg = jsContext.getArg();
        // An argument with exactly one key named arg is read as a bare URL string; any other shape
        // is serialized whole and passed to loadPage with a different mode number. Example: {arg:
        // "x.html"} loads x.html, while {arg: "x", y: 1} passes the JSON text.
        if (arg.length() == 1 && arg.has("arg")) {
            String url = arg.getString("arg", "");
            getWebView().loadPage(7, url);
        } else {
            getWebView().loadPage(0, jsContext.getArg().toString());
        }
	}

	@JsInterface(RunOnType.UI_THREAD)
	public void setDataForResult(final JsContext jsContext) {
		JSONObject arg = jsContext.getArg();
		jsContext.interrupt();
		ELog.d(TAG, "setDataForResult " + arg.toString());
		
		// The argument travels as a JSON string in the resultJson extra, the key onActivityResult
		// reads in the page that opened this one for a result.
		final Intent intent = new Intent();
        intent.putExtra("resultJson", arg.toString());
        getProxy().setDataForResult(Activity.RESULT_OK, intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ELog.d(TAG, "onActivityResult " + requestCode + ", " + resultCode);
		// Unknown codes are ignored, which covers requests this feature did not start and codes
		// already answered.
		JsContext jsContext = caller.get(requestCode);
		if (jsContext == null)
			return;
		caller.remove(requestCode);
		// Success needs RESULT_OK, non-null data and a parsable resultJson; every other outcome
		// (cancel, missing extra, malformed JSON) becomes an error with no payload.
		if (resultCode == Activity.RESULT_OK && data != null) {
			try {
				String resultJson= data.getStringExtra("resultJson");
				ELog.d(TAG, "onActivityResult " + jsContext + ", " + resultJson);
				if(resultJson == null){
				    jsContext.error(null, null, true);
				}else{
				    JSONObject jobj = new JSONObject(resultJson);
                    jsContext.success(jobj, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
                jsContext.error(null, null, true);
			}
		}else{
		    jsContext.error(null, null, true);
		}
	}

	@Override
	protected void onRecycle() {
		// Each pending result caller gets an error before the map is cleared, since its result can
		// no longer reach this instance.
		if (caller.size() > 0) {
			int count = caller.size();
			for(int i = 0; i < count; i++) {
				caller.valueAt(i).error(null, null, true);
			}
			caller.clear();
		}
		synchronized (eventListeners) {
			for (Map.Entry<String, ArrayList<JsContext>> entry : eventListeners.entrySet()) {
				// Subtracts exactly what addEventListener added for each name, keeping the
				// controller's totals balanced once this feature is recycled.
				controller.controlEventListener(entry.getKey(), -entry.getValue().size());
				entry.getValue().clear();
			}
			eventListeners.clear();
		}
		super.onRecycle();
	}

	@JsInterface(RunOnType.UI_THREAD)
	public void toast(final JsContext jsContext) {
		JSONObject arg = jsContext.getArg();
		jsContext.interrupt();
		// Two argument shapes: {msg, duration}, where duration "long" in any case selects
		// LENGTH_LONG and anything else stays short, or {arg} used as the message with a short
		// toast. With neither key only a warning is logged.
		int duration = Toast.LENGTH_SHORT;
		String msg = null;
		if(arg.has("msg")){
		    msg = arg.getString("msg", null);
	        String durationStr = arg.getString("duration", "short");
	        if("long".equalsIgnoreCase(durationStr)){
	            duration = Toast.LENGTH_LONG;
	        }
		}else if(arg.has("arg")){
		    msg = arg.getString("arg", null);
		}

		if(msg == null){
		    ELog.w(TAG, "toast nonsupport arg : "+arg);
		}else{
	        Toast.makeText(getContext(), msg, duration).show();
		}
	}

	@JsInterface(RunOnType.NON_UI_THREAD)
	public void sms(final JsContext jsContext) {
		JSONObject arg = jsContext.getArg();
		jsContext.interrupt();

		// With phone, msg defaults to an empty string; with only arg, the recipient stays empty so
		// the smsto: URI carries no number. msg stays null only when neither key exists.
		String phone = "";
		String msg = null;
		if(arg.has("phone")){
		    phone = arg.getString("phone", "");
		    msg = arg.getString("msg", "");
		}else if(arg.has("arg")){
		    msg = arg.getString("arg", "");
		}

        if(msg == null){
            ELog.w(TAG, "sms nonsupport arg : "+arg);
            return;
        }

		Uri smsToUri = Uri.parse("smsto:" + phone);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", msg);
		getProxy().startActivity(intent);
	}

	@JsInterface(RunOnType.NON_UI_THREAD)
	public void ajax(final JsContext jsContext) {
		ELog.i(TAG, "ajax " + jsContext);
		// The context is not interrupted here; it is passed with this feature to AjaxUtil.
		AjaxUtil.request(this, jsContext);
	}

	@JsInterface(RunOnType.NON_UI_THREAD)
	public void openImage(final JsContext jsContext) {
		JSONObject jsonRequest = new JSONObject();
		jsonRequest.put("namespace", "app/image.viewer");
		JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
		// A bare {arg: url} is rewritten to {url: url} for the image viewer, while any other
		// argument is passed as the object unchanged. A null url aborts, and a null intent
		// launches nothing.
		if(arg.has("arg")){
		    String url = arg.getString("arg", null);
		    if(url == null){
		        return;
		    }
		    arg = new JSONObject();
		    arg.put("url", url);
		}
		jsonRequest.put("object", arg);
		Intent intent = PathManager.buildIntent(getContext(), false, jsonRequest);
		if(intent != null){
			startActivity(intent);
		}
	}

	@JsInterface(RunOnType.NON_UI_THREAD)
	public void vibrate(final JsContext jsContext) {
       Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
		// An arg array is read as a vibration pattern of millisecond values with -1 meaning no
		// repeat; a parse failure or a missing arg falls through to a single 100 ms vibration.
		if (arg.has("arg")) {
			try {
				JSONArray pattern = arg.getJSONArraySecurity("arg");
				long[] vibratePattern = new long[pattern.length()];
				for (int i = 0, count = pattern.length(); i < count; i++) {
					vibratePattern[i] = pattern.getLong(i);
				}
				vibrator.vibrate(vibratePattern, -1);
				return;
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}
		vibrator.vibrate(100);
	}

	@JsInterface(RunOnType.NON_UI_THREAD)
	public void addEventListener(final JsContext jsContext) {
		// The context is kept, not interrupted, so onEvent can call success on it for each later
		// event. Each add raises the controller count for the name by one, matching the list entry
		// added; a missing name just interrupts the call.
		synchronized (eventListeners) {
            String eventName = jsContext.getArg().getString("arg", null);
            if (eventName == null) {
                jsContext.interrupt();
                return;
            }
            ArrayList<JsContext> jsArg = eventListeners.get(eventName);
            if (jsArg == null) {
                jsArg = new ArrayList<JsContext>();
                eventListeners.put(eventName, jsArg);
            }
            controller.controlEventListener(eventName, 1);
            jsArg.add(jsContext);
        }
	}

	@JsInterface(RunOnType.NON_UI_THREAD)
	public void sendEvent(final JsContext jsContext) {
        jsContext.interrupt();
        JSONObject arg = jsContext.getArg();
		String name = arg.getString("name", null);
		if (name == null)
			return;
		// The whole argument, name included, is forwarded; an argument without a name is dropped.
		controller.sendEvent(arg);
	}

	/**
	 * Takes the event name directly rather than a JsContext. All listeners for that name are
	 * interrupted and the controller count drops by the list size, e.g. three listeners lower it
	 * by 3.
	 */
	@JsInterface(RunOnType.NON_UI_THREAD)
	public void removeEventListener(final String eventName) {
		synchronized (eventListeners) {
            ArrayList<JsContext> jsArg = eventListeners.remove(eventName);
            if (jsArg == null) {
                return;
            }
            for (JsContext jsContext : jsArg) {
                jsContext.interrupt();
            }
            controller.controlEventListener(eventName, -jsArg.size());
            jsArg.clear();
        }
	}

	/**
	 * Delivers an event to every listener registered under its name, passing false to success,
	 * unlike the one-shot answers elsewhere in this class that pass true.
	 */
	public void onEvent(JSONObject event) {
		synchronized (eventListeners) {
            String name = event.getString("name", null);
            if (name == null)
                return;
            ArrayList<JsContext> jsArg = eventListeners.get(name);
            if (jsArg == null)
                return;
            for (JsContext jsContext : jsArg) {
                jsContext.success(event, false);
            }
        }
	}
	
	/**
	 * Only consumes and logs the argument; no share action is started.
	 */
	@JsInterface(RunOnType.UI_THREAD)
    public void share(final JsContext jsContext) {
        JSONObject arg = jsContext.getArg();
        jsContext.interrupt();
        ELog.d(TAG, "share " + arg);
    }
}
