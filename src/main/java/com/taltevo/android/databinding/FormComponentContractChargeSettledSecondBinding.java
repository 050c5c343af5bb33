/*
 * Connects a LinearLayoutCompat-rooted form section from
 * form_component_contract_charge_settled_second to typed fields, one plain view and four included
 * sub-layouts. For each included layout bind finds the include's root view by id and hands it to
 * that layout's own binding class, so those fields hold nested binding objects rather than views.
 * inflate creates the layout and passes its root to bind; the first missing id ends bind with an
 * exception naming it. Nested bindings are created one by one as their ids are found, before the
 * next id is searched.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

public final class FormComponentContractChargeSettledSecondBinding implements ViewBinding {
	@NonNull
	private final LinearLayoutCompat rootView;

	/**
	 * A plain view field, unlike the four fields below it that hold bindings of included layouts.
	 */
	@NonNull
	public final LinearLayoutCompat durations;

	/**
	 * Holds a ComponentViewerContractArrowBinding whose root is the view found by
	 * R.id.layout_cost_take_mode; its child views are reached through this object, not by looking
	 * them up again.
	 */
	@NonNull
	public final ComponentViewerContractArrowBinding layoutCostTakeMode;

	/**
	 * The three denuncation fields share one binding class, so each wraps a separate include of
	 * the same sub-layout, told apart only by the id used to find its root.
	 */
	@NonNull
	public final FormComponentViewerSinglelineHorizontalBinding layoutDenuncationName;

	@NonNull
	public final FormComponentViewerSinglelineHorizontalBinding layoutDenuncationReason;

	@NonNull
	public final FormComponentViewerSinglelineHorizontalBinding layoutDenuncationTime;

	private FormComponentContractChargeSettledSecondBinding(@NonNull LinearLayoutCompat rootView,
			@NonNull LinearLayoutCompat durations,
			@NonNull ComponentViewerContractArrowBinding layoutCostTakeMode,
			@NonNull FormComponentViewerSinglelineHorizontalBinding layoutDenuncationName,
			@NonNull FormComponentViewerSinglelineHorizontalBinding layoutDenuncationReason,
			@NonNull FormComponentViewerSinglelineHorizontalBinding layoutDenuncationTime) {
		this.rootView = rootView;
		this.durations = durations;
		this.layoutCostTakeMode = layoutCostTakeMode;
		this.layoutDenuncationName = layoutDenuncationName;
		this.layoutDenuncationReason = layoutDenuncationReason;
		this.layoutDenuncationTime = layoutDenuncationTime;
	}

	@Override
	@NonNull
	public LinearLayoutCompat getRoot() {
		return rootView;
	}

	@NonNull
	public static FormComponentContractChargeSettledSecondBinding inflate(
			@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FormComponentContractChargeSettledSecondBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false returns the section root; attaching is handled in the next step.
		View root = inflater.inflate(R.layout.form_component_contract_charge_settled_second, parent, false);
		// With attachToParent true the parent must be non-null, or addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FormComponentContractChargeSettledSecondBinding bind(@NonNull View rootView) {
		// A missing view breaks out with its id, which names it in the exception.
		int id;
		missingId: {
			id = R.id.durations;
			LinearLayoutCompat durations = ViewBindings.findChildViewById(rootView, id);
			if (durations == null) {
				break missingId;
			}

			id = R.id.layout_cost_take_mode;
			// Typed as plain View because only the include's root is needed here; the nested bind
			// decides the concrete type it expects.
			View layoutCostTakeMode = ViewBindings.findChildViewById(rootView, id);
			if (layoutCostTakeMode == null) {
				break missingId;
			}
			// Only the null check on the include's root is done here; checking the included
			// layout's own children is left to ComponentViewerContractArrowBinding.bind.
			ComponentViewerContractArrowBinding binding_layoutCostTakeMode = ComponentViewerContractArrowBinding.bind(layoutCostTakeMode);

			id = R.id.layout_denuncation_name;
			View layoutDenuncationName = ViewBindings.findChildViewById(rootView, id);
			if (layoutDenuncationName == null) {
				break missingId;
			}
			// Same pattern as above: the sub-binding is created right after its root is found and
			// before the next id is searched.
			FormComponentViewerSinglelineHorizontalBinding binding_layoutDenuncationName = FormComponentViewerSinglelineHorizontalBinding.bind(layoutDenuncationName);

			id = R.id.layout_denuncation_reason;
			View layoutDenuncationReason = ViewBindings.findChildViewById(rootView, id);
			if (layoutDenuncationReason == null) {
				break missingId;
			}
			FormComponentViewerSinglelineHorizontalBinding binding_layoutDenuncationReason = FormComponentViewerSinglelineHorizontalBinding.bind(layoutDenuncationReason);

			id = R.id.layout_denuncation_time;
			View layoutDenuncationTime = ViewBindings.findChildViewById(rootView, id);
			if (layoutDenuncationTime == null) {
				break missingId;
			}
			FormComponentViewerSinglelineHorizontalBinding binding_layoutDenuncationTime = FormComponentViewerSinglelineHorizontalBinding.bind(layoutDenuncationTime);

			// The root must be a LinearLayoutCompat for this cast to succeed; the nested bindings
			// are passed in the order the constructor declares them.
			return new FormComponentContractChargeSettledSecondBinding((LinearLayoutCompat) rootView,
					durations, binding_layoutCostTakeMode, binding_layoutDenuncationName,
					binding_layoutDenuncationReason, binding_layoutDenuncationTime);
		}
		// Only ids checked in this method can reach this line; the id still holds the include id
		// that failed, and getResourceName turns it into a readable name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
