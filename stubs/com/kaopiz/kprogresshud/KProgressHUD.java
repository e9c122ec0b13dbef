/*
 * Stand-in for KProgressHUD, which no registry here serves: a Dialog that shows a spinner with its
 * label and details label, or the custom view it is given instead.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a dialog through chained setters: cancel and dim settings go straight to the dialog,
 * while the label, details label and custom view are only laid out when show runs, with a custom
 * view replacing the spinner and both labels.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final Dialog dialog;
    private String label, detailsLabel;
    private View customView;

    private KProgressHUD(Context context) {
        this.context = context;
        dialog = new Dialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** The spinner is the one style there is. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        this.detailsLabel = detailsLabel;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        return this;
    }

    /** The platform spinner turns at its own speed. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        customView = view;
        return this;
    }

    public KProgressHUD show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (customView != null) {
            layout.addView(customView);
        } else {
            layout.addView(new ProgressBar(context));
            for (String text : new String[]{label, detailsLabel}) {
                if (text != null) {
                    TextView textView = new TextView(context);
                    textView.setText(text);
                    layout.addView(textView);
                }
            }
        }
        dialog.setContentView(layout);
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
