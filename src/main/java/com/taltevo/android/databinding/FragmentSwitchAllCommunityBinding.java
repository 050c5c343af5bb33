/*
 * Binds the all-community screen: a FrameLayout root holding a content column with a search hint,
 * an embedded search bar, a list, an IndexBar and an embedded letter preview. bind casts the root,
 * looks up six children by id in order, and wraps the two included layouts in their own binding
 * classes before building the object. A missing child stops the lookups and throws a
 * NullPointerException carrying that child's resource name.
 */
package com.taltevo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.address.ui.view.IndexBar;

/**
 * Holds the views of layout/fragment_switch_all_community.xml: the search hint and input bars,
 * the community list, the capital index bar and its large preview letter.
 */
public final class FragmentSwitchAllCommunityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind fills both from the one cast root.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView searchHintBar;

  /**
   * Not a raw view: the included search bar's root is found by id and then passed to
   * LayoutSearchBarBinding.bind.
   */
  @NonNull
  public final LayoutSearchBarBinding searchInputBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IndexBar indexBar;

  /**
   * Likewise the included preview layout, wrapped by LayoutSwitchAddressIndexPreviewBinding.bind.
   */
  @NonNull
  public final LayoutSwitchAddressIndexPreviewBinding layoutPreviewText;

  private FragmentSwitchAllCommunityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llContent,
      @NonNull TextView searchHintBar, @NonNull LayoutSearchBarBinding searchInputBar,
      @NonNull RecyclerView recyclerView, @NonNull IndexBar indexBar,
      @NonNull LayoutSwitchAddressIndexPreviewBinding layoutPreviewText) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llContent = llContent;
    this.searchHintBar = searchHintBar;
    this.searchInputBar = searchInputBar;
    this.recyclerView = recyclerView;
    this.indexBar = indexBar;
    this.layoutPreviewText = layoutPreviewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchAllCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchAllCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_switch_all_community, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static FragmentSwitchAllCommunityBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a missing child could be reported.
      FrameLayout flContainer = (FrameLayout) rootView;
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.search_hint_bar;
      TextView searchHintBar = ViewBindings.findChildViewById(rootView, id);
      if (searchHintBar == null) {
        break missingId;
      }
      id = R.id.search_input_bar;
      // Typed as plain View because only its presence is checked here; its inner views are bound
      // by the nested binding in the return.
      View searchInputBar = ViewBindings.findChildViewById(rootView, id);
      if (searchInputBar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.index_bar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }
      id = R.id.layout_preview_text;
      View layoutPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewText == null) {
        break missingId;
      }
      // The nested bind calls run only after all six lookups succeeded, so an absent included root
      // is reported by the throw below, not by them.
      return new FragmentSwitchAllCommunityBinding((FrameLayout) rootView, flContainer, llContent,
          searchHintBar, LayoutSearchBarBinding.bind(searchInputBar), recyclerView, indexBar,
          LayoutSwitchAddressIndexPreviewBinding.bind(layoutPreviewText));
    }
    // Example: with recycler_view absent, the break leaves id at R.id.recycler_view and the
    // message names it in package:id/recycler_view form; index_bar and layout_preview_text are
    // then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
