/*
 * Binds layout_bottom_large_native_view. inflate builds the view tree and can add it to a parent.
 * bind then finds the native_wrapper_landscape child and wraps it with the root, whose type must
 * be FrameLayout.
 */
package com.dalvevan.roku.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevan.roku.remote.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Holds the native ad slot at the bottom of a page (layout_bottom_large_native_view). */
public final class LayoutBottomLargeNativeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout nativeWrapperLandscape;

  private LayoutBottomLargeNativeViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout nativeWrapperLandscape) {
    this.rootView = rootView;
    this.nativeWrapperLandscape = nativeWrapperLandscape;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomLargeNativeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomLargeNativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added separately. Passing attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_bottom_large_native_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomLargeNativeViewBinding bind(@NonNull View rootView) {
    int id = R.id.native_wrapper_landscape;
    // findChildViewById looks among the root's descendants, not at the root itself.
    FrameLayout nativeWrapperLandscape = ViewBindings.findChildViewById(rootView, id);
    if (nativeWrapperLandscape == null) {
      // A layout without the id fails here with the id's full resource name. It does not leave a
      // null field for later.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new LayoutBottomLargeNativeViewBinding((FrameLayout) rootView, nativeWrapperLandscape);
  }
}
