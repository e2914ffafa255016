/*
 * Shows a dialog with protocol text and agree and cancel buttons, and reports the choice to an
 * optional Callback. Every constructor stores the context and then builds the view. Each button
 * handler calls the callback before dismissing. Every dismissal goes through one listener, which
 * can also finish the hosting activity.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmelor.android.base_api_keep.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ads.tip.config.StringDecoder;

public final class ProtocolDialog extends Dialog {
    @Nullable
    public Callback callback;

    @Nullable
    public Context context;

    /**
     * When true, any dismissal finishes the activity, including one after agree, and the context
     * must then be an Activity or the cast fails.
     */
    public boolean finishOnDismiss;

    public interface Callback {
        void onAgree();

        void onCancel();
    }

    public ProtocolDialog(@NotNull Context context) {
        super(context);
        // Set before initView, which inflates the layout from this field.
        this.context = context;
        initView();
    }

    // Finishes the hosting activity on dismiss when requested
    public static final void onDialogDismissed(ProtocolDialog dialog, DialogInterface dialogInterface) {
        if (dialog.finishOnDismiss) {
            Context context = dialog.context;
            ((Activity) context).finish();
        }
    }

    public static final void onAgreeClicked(ProtocolDialog dialog, View view) {
        Callback callback = dialog.callback;
        // A missing callback is skipped, but the dialog still dismisses.
        if (callback != null) {
            callback.onAgree();
        }
        dialog.dismiss();
    }

    public static final void onCancelClicked(ProtocolDialog dialog, View view) {
        Callback callback = dialog.callback;
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }

    public ProtocolDialog(@NotNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public ProtocolDialog(@NotNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    /**
     * Handlers read this field at click time, so a callback set after the dialog is shown still
     * receives later clicks.
     */
    public final void setCallback(@NotNull Callback callback) {
        this.callback = callback;
    }

    public final void initView() {
        // The layout must contain protocol_content, protocol_agree and protocol_cancel, or the
        // findViewById calls below return null.
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.premiss_dialog_layout, null));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ProtocolDialog.onDialogDismissed(ProtocolDialog.this, dialogInterface);
            }
        });
        // Only outside taps are blocked; the back key can still cancel, which fires the dismiss
        // listener but neither callback.
        setCanceledOnTouchOutside(false);
        TextView textView = findViewById(R.id.protocol_content);
        textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProtocolDialog.onAgreeClicked(ProtocolDialog.this, view);
            }
        });
        findViewById(R.id.protocol_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProtocolDialog.onCancelClicked(ProtocolDialog.this, view);
            }
        });
    }
}
