/*
 * Binds the fragment_oa_contacts_v7 layout to typed fields: a search bar, a FrameLayout container,
 * a contact layout and a RecyclerView. inflate reads the XML and hands its root to bind. bind
 * looks up the four ids in order and builds the holder, which never changes afterward. A missing
 * view ends in a NullPointerException naming its id, and a root that is not a LinearLayout ends in
 * a ClassCastException.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;

/**
 * Holds the views of layout/fragment_oa_contacts_v7.xml: the search bar and the contact list.
 */
public final class FragmentOaContactsV7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchBar;

  /**
   * Held as a plain FrameLayout; the binding adds nothing to it and configures nothing in it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutContact;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind, after all four lookups returned non-null views.
   */
  private FragmentOaContactsV7Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchBar, @NonNull FrameLayout container,
      @NonNull LinearLayout layoutContact, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.llSearchBar = llSearchBar;
    this.container = container;
    this.layoutContact = layoutContact;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOaContactsV7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOaContactsV7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_oa_contacts_v7, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentOaContactsV7Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    // The first null lookup breaks to the error path, so later ids are not checked. For example,
    // if container is absent, layout_contact and recycler_view are never looked up.
    missingId: {
      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_contact;
      LinearLayout layoutContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutContact == null) {
        break missingId;
      }

      // This is the same R.id.recycler_view constant that other layouts use. The lookup searches
      // only under this root, so the shared id does not pick up another layout's view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOaContactsV7Binding((LinearLayout) rootView, llSearchBar, container,
          layoutContact, recyclerView);
    }
    // Builds the message from the id held at the break, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
