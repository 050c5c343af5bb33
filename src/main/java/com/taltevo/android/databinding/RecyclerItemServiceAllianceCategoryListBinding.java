/*
 * Wraps the recycler_item_service_alliance_category_list layout, a LinearLayout holding a discount
 * description, a logo image and a title. The inflate overloads create the view tree and delegate
 * to bind, which looks up all three children and either returns a populated binding or throws
 * naming the first view it could not find.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioImageViewV2;

public final class RecyclerItemServiceAllianceCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final AspectRatioImageViewV2 logo;

  @NonNull
  public final TextView title;

  private RecyclerItemServiceAllianceCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountDesc, @NonNull AspectRatioImageViewV2 logo,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.discountDesc = discountDesc;
    this.logo = logo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemServiceAllianceCategoryListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemServiceAllianceCategoryListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching;
    // attaching happens only via addView when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_item_service_alliance_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemServiceAllianceCategoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Lookups run in order discount_desc, logo, title. For example, if discount_desc is found but
    // logo is not, the exception names logo and title is never searched.
    missingId: {
      id = R.id.discount_desc;
      TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = R.id.logo;
      AspectRatioImageViewV2 logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new RecyclerItemServiceAllianceCategoryListBinding((LinearLayout) rootView,
          discountDesc, logo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
