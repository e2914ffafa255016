/*
 * Binds layout_title, the title bar that FragmentSettingToolBinding binds inside its include:
 * back_iv and title_tv under a FrameLayout root, found by bind and kept as final fields.
 */
package com.tools.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.box.R;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView titleTv;

  public LayoutTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root; the parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    // back_iv is looked up first; whichever of the two is missing first leaves its id in id for
    // the message below.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Binding a view of another type, for example an include whose root is not a FrameLayout,
      // fails here with ClassCastException.
      return new LayoutTitleBinding((FrameLayout) rootView, backIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
