/*
 * Connects the views of the dialog_privacy_statement_v2 layout, a height-limited tips container
 * and four text views, to typed fields under a ConstraintLayout root. inflate creates the layout
 * and passes its root to bind, which resolves the five ids in a fixed order. If every id resolves,
 * bind builds the binding through the private constructor; otherwise it throws naming the first
 * missing id.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.maxheightview.MaxHeightFrameLayout;

/**
 * Built only by bind; each field holds a view of the tree that bind was given and cannot be
 * reassigned.
 */
public final class DialogPrivacyStatementV2Binding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Typed as MaxHeightFrameLayout from the app's own widget package, so the layout must declare
	 * that exact class, or the assignment in bind fails with ClassCastException.
	 */
	@NonNull
	public final MaxHeightFrameLayout layoutTips;

	@NonNull
	public final TextView tvAgreementTerms;

	@NonNull
	public final TextView tvSeeAgreementTerms;

	@NonNull
	public final TextView tvTips;

	@NonNull
	public final TextView tvTitle;

	private DialogPrivacyStatementV2Binding(@NonNull ConstraintLayout rootView,
			@NonNull MaxHeightFrameLayout layoutTips, @NonNull TextView tvAgreementTerms,
			@NonNull TextView tvSeeAgreementTerms, @NonNull TextView tvTips,
			@NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.layoutTips = layoutTips;
		this.tvAgreementTerms = tvAgreementTerms;
		this.tvSeeAgreementTerms = tvSeeAgreementTerms;
		this.tvTips = tvTips;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogPrivacyStatementV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogPrivacyStatementV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false returns the layout root; the parent, if any, only provides layout
		// params here.
		View root = inflater.inflate(R.layout.dialog_privacy_statement_v2, parent, false);
		// A true flag with a null parent throws at addView; pass a parent whenever attaching.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogPrivacyStatementV2Binding bind(@NonNull View rootView) {
		// A missing view breaks out with its id, which names it in the exception.
		int id;
		// Each lookup that returns null leaves the block with id naming that view; with tv_tips
		// missing, layout_tips and the two agreement views were found, tv_title is skipped and
		// tv_tips is reported.
		missingId: {
			id = R.id.layout_tips;
			MaxHeightFrameLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
			if (layoutTips == null) {
				break missingId;
			}

			id = R.id.tv_agreement_terms;
			TextView tvAgreementTerms = ViewBindings.findChildViewById(rootView, id);
			if (tvAgreementTerms == null) {
				break missingId;
			}

			id = R.id.tv_see_agreement_terms;
			TextView tvSeeAgreementTerms = ViewBindings.findChildViewById(rootView, id);
			if (tvSeeAgreementTerms == null) {
				break missingId;
			}

			id = R.id.tv_tips;
			TextView tvTips = ViewBindings.findChildViewById(rootView, id);
			if (tvTips == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			// Requires the root to be a ConstraintLayout; the cast is the last step and runs only
			// after all five views were found.
			return new DialogPrivacyStatementV2Binding((ConstraintLayout) rootView, layoutTips,
					tvAgreementTerms, tvSeeAgreementTerms, tvTips, tvTitle);
		}
		// The resource name makes the message identify which view the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
