/*
 * Binds fragment_setting_tool: bind finds about_tv, provcy_tv and user_tv plus the included title,
 * which it binds in turn with LayoutTitleBinding, and returns them all with the LinearLayout root.
 */
package com.tools.box.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tools.box.R;

public final class FragmentSettingToolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final LayoutTitleBinding includeTitle;

  @NonNull
  public final TextView provcyTv;

  @NonNull
  public final TextView userTv;

  public FragmentSettingToolBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutTv,
      @NonNull LayoutTitleBinding includeTitle, @NonNull TextView provcyTv,
      @NonNull TextView userTv) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.includeTitle = includeTitle;
    this.provcyTv = provcyTv;
    this.userTv = userTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root; a given parent only lends layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_setting_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingToolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_tv;
      TextView aboutTv = rootView.findViewById(id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.include_title;
      // The included layout is found as a plain View under include_title and handed to
      // LayoutTitleBinding.bind, which throws its own exception if back_iv or title_tv is missing
      // inside it.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleBinding binding_includeTitle = LayoutTitleBinding.bind(includeTitle);

      // Lookups resume after the nested bind; a miss here still breaks out with id naming the view
      // that was missing.
      id = R.id.provcy_tv;
      TextView provcyTv = rootView.findViewById(id);
      if (provcyTv == null) {
        break missingId;
      }

      id = R.id.user_tv;
      TextView userTv = rootView.findViewById(id);
      if (userTv == null) {
        break missingId;
      }

      return new FragmentSettingToolBinding((LinearLayout) rootView, aboutTv, binding_includeTitle,
          provcyTv, userTv);
    }
    // Only reached by a break; the message carries the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
