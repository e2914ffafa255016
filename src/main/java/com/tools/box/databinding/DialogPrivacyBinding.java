/*
 * Binds the dialog_privacy layout: inflate creates the tree from the layout and hands its root to
 * bind, which looks up the five text views and keeps them, with the LinearLayout root, as final
 * fields.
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

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreen;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView notAgreen;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView welcomTv;

  public DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView agreen,
      @NonNull TextView contentTv, @NonNull TextView notAgreen, @NonNull TextView titleTv,
      @NonNull TextView welcomTv) {
    this.rootView = rootView;
    this.agreen = agreen;
    this.contentTv = contentTv;
    this.notAgreen = notAgreen;
    this.titleTv = titleTv;
    this.welcomTv = welcomTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root; a given parent only lends layout
    // params, and the addView below attaches it.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; the first that returns null breaks out with id set to that
    // view, so the exception names exactly one id, e.g. not_agreen when only it is absent.
    missingId: {
      id = R.id.agreen;
      TextView agreen = rootView.findViewById(id);
      if (agreen == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.not_agreen;
      TextView notAgreen = rootView.findViewById(id);
      if (notAgreen == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.welcom_tv;
      TextView welcomTv = rootView.findViewById(id);
      if (welcomTv == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout; any other type fails
      // here with ClassCastException.
      return new DialogPrivacyBinding((LinearLayout) rootView, agreen, contentTv, notAgreen,
          titleTv, welcomTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
