/*
 * Connects the views of the dialog_company_selector layout, a content container, a company list, a
 * cancel label and a title, to typed fields under a CardView root. inflate creates the layout and
 * passes its root to bind; bind checks the four ids in order and either builds the binding or
 * throws with the name of the first missing id. Fields are final and set only by the private
 * constructor.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * One instance per inflated tree; the root is exposed only through getRoot, typed as CardView.
 */
public final class DialogCompanySelectorBinding implements ViewBinding {
	@NonNull
	private final CardView rootView;

	@NonNull
	public final LinearLayout layoutContent;

	/**
	 * Only the ListView reference is held; no adapter or item state is kept in this binding.
	 */
	@NonNull
	public final ListView listCompany;

	@NonNull
	public final TextView tvCancel;

	@NonNull
	public final TextView tvTitle;

	private DialogCompanySelectorBinding(@NonNull CardView rootView,
			@NonNull LinearLayout layoutContent, @NonNull ListView listCompany,
			@NonNull TextView tvCancel, @NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.layoutContent = layoutContent;
		this.listCompany = listCompany;
		this.tvCancel = tvCancel;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogCompanySelectorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogCompanySelectorBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToRoot false returns the CardView root itself; a parent only
		// supplies layout params.
		View root = inflater.inflate(R.layout.dialog_company_selector, parent, false);
		// With true, the parent must be non-null or addView throws NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogCompanySelectorBinding bind(@NonNull View rootView) {
		// A missing view breaks out with its id, which names it in the exception.
		int id;
		// Ids are checked in the order below, so the first missing one is the one reported; for
		// example, with list_company absent, id is R.id.list_company when the block is left and
		// tv_cancel and tv_title are never searched.
		missingId: {
			id = R.id.layout_content;
			LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
			if (layoutContent == null) {
				break missingId;
			}

			id = R.id.list_company;
			ListView listCompany = ViewBindings.findChildViewById(rootView, id);
			if (listCompany == null) {
				break missingId;
			}

			id = R.id.tv_cancel;
			TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
			if (tvCancel == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			// The cast needs the layout's root to be a CardView; otherwise ClassCastException
			// follows the successful lookups.
			return new DialogCompanySelectorBinding((CardView) rootView, layoutContent, listCompany,
					tvCancel, tvTitle);
		}
		// getResourceName gives the id's readable name for the exception message instead of its
		// integer value.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
