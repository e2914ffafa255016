/*
 * Contract for a consent dialog: showDialog receives a Callback, the user's choice comes back
 * through onConfirm or onDismiss, and the splash screen calls agree after onConfirm.
 */
package app.ads.core.model;

import androidx.fragment.app.FragmentManager;

/**
 * The consent dialog that AdActivityConfig holds for the splash screens: shown on the first start,
 * it answers through its callback whether the user agreed.
 */
public interface PrivacyModeInterface {

    interface Callback {
        void onConfirm();

        void onDismiss();
    }

    void showDialog(FragmentManager manager, String tag, Callback callback);

    /** Called once the user agreed: the dialog keeps the consent. */
    void agree();

    void release();
}
