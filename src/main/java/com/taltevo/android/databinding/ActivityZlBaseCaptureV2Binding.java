/*
 * Connects the two views of the activity_zl_base_capture_v2 layout, a scan container and a
 * navigation bar, to typed fields under a ConstraintLayout root. inflate creates the layout and
 * hands its root to bind, which looks up both ids in order and either builds the binding or throws
 * naming the missing one.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Immutable once built; the private constructor means bind is the only way to make one.
 */
public final class ActivityZlBaseCaptureV2Binding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final FrameLayout layoutScanContainer;

	@NonNull
	public final ZlNavigationBar navigationBar;

	private ActivityZlBaseCaptureV2Binding(@NonNull ConstraintLayout rootView,
			@NonNull FrameLayout layoutScanContainer, @NonNull ZlNavigationBar navigationBar) {
		this.rootView = rootView;
		this.layoutScanContainer = layoutScanContainer;
		this.navigationBar = navigationBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityZlBaseCaptureV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityZlBaseCaptureV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false makes inflate return the layout root itself; attaching happens below
		// only when asked for.
		View root = inflater.inflate(R.layout.activity_zl_base_capture_v2, parent, false);
		// attachToParent true with a null parent fails at addView, so a parent is required in that
		// case.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityZlBaseCaptureV2Binding bind(@NonNull View rootView) {
		// A missing view breaks out with its id, which names it in the exception.
		int id;
		// A failed lookup jumps past the return with id still set to the missing id; if
		// layout_scan_container is missing, navigation_bar is never looked up.
		missingId: {
			id = R.id.layout_scan_container;
			FrameLayout layoutScanContainer = ViewBindings.findChildViewById(rootView, id);
			if (layoutScanContainer == null) {
				break missingId;
			}

			id = R.id.navigation_bar;
			ZlNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
			if (navigationBar == null) {
				break missingId;
			}

			// Throws ClassCastException if the layout's root is not a ConstraintLayout, after both
			// lookups succeeded.
			return new ActivityZlBaseCaptureV2Binding((ConstraintLayout) rootView,
					layoutScanContainer, navigationBar);
		}
		// Converts the id to its resource name so the exception message identifies the view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
