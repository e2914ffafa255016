/*
 * Bridges the ads library's PrivacyModeInterface to PrivacyDialogTool: showDialog opens a fresh
 * dialog and turns its agree or decline answer into the callback's onConfirm or onDismiss, agree
 * runs the action given at construction, and release closes whatever dialog is still showing.
 */
package com.base.privacy;

import androidx.fragment.app.FragmentManager;

import com.tools.box.PrivacyDialogTool;

import app.ads.core.model.PrivacyModeInterface;
import kotlin.Unit;

/**
 * The default consent dialog of the splash screens: the privacy dialog, whose agree confirms and
 * whose decline dismisses; once confirmed, the given action runs.
 */
public class DefaultPrivacyMode implements PrivacyModeInterface {

    private final Runnable onAgreed;
    private PrivacyDialogTool dialog;

    public DefaultPrivacyMode(Runnable onAgreed) {
        this.onAgreed = onAgreed;
    }

    @Override
    public void showDialog(FragmentManager manager, String tag, Callback callback) {
        // Each call replaces the stored dialog, so release only reaches the most recent one.
        dialog = new PrivacyDialogTool(agreed -> {
            if (agreed) {
                callback.onConfirm();
            } else {
                callback.onDismiss();
            }
            return Unit.INSTANCE;
        });
        dialog.show(manager, tag);
    }

    @Override
    public void agree() {
        onAgreed.run();
    }

    @Override
    public void release() {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }
}
