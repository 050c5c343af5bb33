/*
 * Wraps the system Vibrator in two ways. One is a lazily created singleton bound to the
 * application context that caches the Vibrator and offers durations, raw patterns, three preset
 * strengths and cancel. The other is a set of static helpers that look up the Vibrator from a
 * given Activity or Service on every call. Those helpers skip null or finishing activities and
 * devices whose hasVibrator is false, and they play patterns once with repeat set to -1.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VibrateUtils {
	
	
	@IntDef({Strength.Light, Strength.Medium, Strength.Heave})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Strength{
		int Light = 1;
		int Medium = 2;
		int Heave = 3;
    }
	
	
	private static VibrateUtils mVibrateUtils;
	private Vibrator mVibrator;
	
	private Context mApplicationContext;
	
	private VibrateUtils(Context applicationContext) {
		mApplicationContext = applicationContext;
	}
	
	/**
	 * Synchronized so concurrent first calls create only one instance. Only the application
	 * context of the first caller is kept; later contexts are ignored.
	 */
	public static synchronized VibrateUtils getInstance(Context context) {
		if(mVibrateUtils == null) {
			mVibrateUtils = new VibrateUtils(context.getApplicationContext());
		}
		return mVibrateUtils;
	}
	
	public void vibrate(long milliseconds) {
		Vibrator vibrator = getVibrator();
		if(vibrator == null) {
			return;
		}
		vibrator.vibrate(milliseconds);
	}
	
	public void vibrate(long[] pattern, int repeat) {
		Vibrator vibrator = getVibrator();
		if(vibrator == null) {
			return;
		}
		vibrator.vibrate(pattern, repeat);
	}
	
	
	/**
	 * Each preset starts with no delay and then vibrates for Light 10 ms, Medium 100 ms or Heave
	 * 200 ms. Any other value gives an empty pattern, so nothing vibrates.
	 */
	public void vibrate(@Strength int strength) {
		long[] pattern = null;
		
		switch (strength) {
		case Strength.Light:
			pattern = new long[] { 0, 10};
			break;
			
		case Strength.Medium:
			pattern = new long[] {0, 100};
			break;
			
		case Strength.Heave:
			pattern = new long[] {0, 200};
			break;

		default:
			pattern = new long[0];
			break;
		}
		
		if (pattern.length>0) {
			vibrate(pattern, -1);
		}
	}
	
	
	public void cancel() {
		Vibrator vibrator = getVibrator();
		
		if(vibrator == null) {
			return;
		}
		vibrator.cancel();
	}
	
	
	/**
	 * Looks up the service once and caches it; a null result is looked up again on the next call.
	 */
	private Vibrator getVibrator() {
		if(mVibrator == null) {
			mVibrator = (Vibrator) mApplicationContext.getSystemService(Context.VIBRATOR_SERVICE);
		}
		return mVibrator;
	}
	
    
	public static void vibrator(Activity activity, long milliseconds1, long milliseconds2){
		if (activity == null||activity.isFinishing()) {
			return;
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator==null) {
			return;
		}
		if(vibrator.hasVibrator()){
			// The first value is the delay before vibrating and the second is the vibration
			// length. The pattern plays once.
			long[] pattern = {milliseconds1,milliseconds2};// 停止 开启
			vibrator.vibrate(pattern,-1);
		}
	}
	
	public static void vibrator(Activity activity, long milliseconds){
		if (activity == null||activity.isFinishing()) {
			return;
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator==null) {
			return;
		}
		if(vibrator.hasVibrator()){
			vibrator.vibrate(milliseconds);
		}
	}
	
    /**
     * Unlike the Activity overloads, this skips only a null service.
     */
    public static void vibrator(Service service, long[] mills){
    	if (service==null) {
    		return;
    	}
    	Vibrator vibrator = (Vibrator) service.getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator==null) {
			return;
		}
		if(vibrator.hasVibrator()){
			vibrator.vibrate(mills,-1);
		}
    }
	
	public static void vibrator(Activity activity, long[] mills){
		if (activity == null||activity.isFinishing()) {
			return;
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator==null) {
			return;
		}
		if(vibrator.hasVibrator()){
			vibrator.vibrate(mills,-1);
		}
	}
	
	public static void virateCancle(Activity activity){
		if (activity == null||activity.isFinishing()) {
			return;
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator==null) {
			return ;
		}
		vibrator.cancel();
	}

}
