package com.cyvalio.sdk.v2.widget.dialog.materialdialog;

/**
 * The dialog button that was clicked.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
