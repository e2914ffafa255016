/*
 * Wraps a FrameLayout inflated from the notification_remote_view_host layout in a ViewBinding, so
 * callers get the root typed as FrameLayout. Both inflate overloads end in bind, which does the
 * null check and the cast.
 */
package com.valmelor.base_api_plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valmelor.base_api_plugin.R;

import app.cache.store.StringCipher;

public final class NotificationRemoteViewHostBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;

   public NotificationRemoteViewHostBinding(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static NotificationRemoteViewHostBinding bind(@NonNull View rootView) {
      if (rootView == null) {
         // A null view is rejected here, before the cast below runs.
         throw new NullPointerException(StringCipher.decrypt(new byte[0], new byte[0]));
      } else {
         // The cast throws ClassCastException if the view is not a FrameLayout.
         return new NotificationRemoteViewHostBinding((FrameLayout)rootView);
      }
   }

   @NonNull
   public static NotificationRemoteViewHostBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root gets no parent layout params and stays detached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static NotificationRemoteViewHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation always passes false, so the returned view is the layout root itself; when
      // attachment is requested it happens through addView on the next lines.
      View root = inflater.inflate(R.layout.notification_remote_view_host, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
