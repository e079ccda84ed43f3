/*
 * Builds a dialog from the settings a Builder collected. The constructor lays out a padded
 * vertical LinearLayout holding the content text and, when progress was requested, a horizontal
 * ProgressBar, then wraps it in an AlertDialog with the title, the cancelable flag and the buttons
 * that have text. The positive button runs the onPositive callback and the negative button only
 * closes the dialog. After build, setContent, setMaxProgress and setProgress change the live
 * views, and show and dismiss drive the AlertDialog.
 */
package com.cyvalio.sdk.v2.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A message dialog over android.app.AlertDialog: title, content text, an optional horizontal
 * progress bar and up to two buttons. Made with MaterialDialog.Builder.
 */
public class MaterialDialog {
    private final AlertDialog dialog;
    private final TextView contentView;
    /**
     * Stays null unless the Builder called progress(...), which is why it is not final.
     */
    private ProgressBar progressBar;

    /**
     * Called when a button with a callback is clicked; the dialog is dismissed after it.
     */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private MaterialDialog(final Builder builder) {
        Context context = builder.context;
        // 20 dp converted to pixels, for example 60 px at density 3.0.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        contentView = new TextView(context);
        contentView.setText(builder.content);
        layout.addView(contentView);
        if (builder.progress) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // An indeterminate bar animates regardless of max and progress.
            progressBar.setIndeterminate(builder.indeterminate);
            progressBar.setMax(builder.max);
            layout.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(layout)
                .setCancelable(builder.cancelable);
        if (!TextUtils.isEmpty(builder.positiveText)) {
            // AlertDialog closes itself after a button click, so the callback runs first and the
            // dialog is dismissed afterwards.
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // A positive button without a callback only closes the dialog.
                    if (builder.onPositive != null) {
                        builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            // With a null listener, the negative button only closes the dialog.
            alert.setNegativeButton(builder.negativeText, null);
        }
        dialog = alert.create();
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    /**
     * Only for a dialog built with progress(...).
     */
    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    /**
     * Only for a dialog built with progress(...).
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Collects the dialog's parts. An empty or null button text leaves that button out.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private boolean progress;
        private boolean indeterminate;
        private int max;
        /**
         * The dialog can be cancelled with the back key unless cancelable(false) is set.
         */
        private boolean cancelable = true;
        private SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Adds a horizontal progress bar from 0 to max. showMinMax is taken for the call's shape
         * only: no min/max label is drawn.
         */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            // This flag is what makes the constructor add the progress bar.
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder onPositive(SingleButtonCallback onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds and shows in one step and returns the dialog, so its content and progress can be
         * updated afterwards.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
