/*
 * Builds a form with a phone field capped at 11 characters and a numeric code field capped at 6,
 * wiring text and focus listeners that toggle each field's title, underline and the identify and
 * submit buttons. initFragmentView runs initViews and then the empty onInitComplete hook. Both
 * text listeners end by calling updateSubmitButton, so the submit button's state always follows
 * the latest edit. Submitting only checks that the trimmed code is non-empty and then logs the
 * hosting activity's "from" intent extra.
 */
package com.cyvalio.sdk.v2.usercenter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.v2.fragment.BaseFragment;
import com.cyvalio.sdk.v2.view.QGEditText;

public class PhoneUnbindFragment extends BaseFragment {
    public static final String TAG = "quickgame";
    public Button submitButton;
    public TextView phoneNumTitle;
    public QGEditText phoneNumEdit;
    public Button phoneNumLine;
    public Button identifyButton;
    public TextView codeTitle;
    public QGEditText codeEdit;
    public Button codeLine;
    /**
     * Trimmed code text stored by validateCode; null until the first submit.
     */
    public String code;

    @Override
    public String getLayoutName() {
        // Layout and title are returned as resource-name strings rather than integer ids.
        return "R.layout.mqaw_fragment_phone_unbind";
    }

    @Override
    public String getTitleName() {
        return "R.string.mqaw_phoneunbind_phone_unbind";
    }

    @Override
    public void initFragmentView(View view) {
        // initViews must run first because every listener and later method reads the fields it
        // assigns.
        this.initViews(view);
        this.onInitComplete();
    }

    /**
     * The edit fields and identify button are looked up before anything configures them; a failed
     * lookup here surfaces as a NullPointerException on the next call.
     */
    public final void initViews(View view) {
        this.phoneNumEdit = (QGEditText)this.findViewByName("R.id.mqaw_phone_unbind_num");
        this.codeEdit = (QGEditText)this.findViewByName("R.id.mqaw_phone_unbind_identify");
        this.identifyButton = (Button)this.findViewByName("R.id.mqaw_phone_unbind_identify_button");
        // The phone and number input classes make the keyboards offer digits only.
        this.phoneNumEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        this.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // With the 11-character cap, the exact-length check in the phone listener means a
        // full-length number.
        this.phoneNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        this.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        this.submitButton = (Button)this.findViewByName("R.id.mqaw_phone_unbind_submit");
        // Both buttons share the inherited clickListener.
        this.identifyButton.setOnClickListener(this.clickListener);
        this.submitButton.setOnClickListener(this.clickListener);
        this.phoneNumTitle = (TextView)this.findViewByName("R.id.mqaw_ed_title_pNum");
        this.codeTitle = (TextView)this.findViewByName("R.id.mqaw_ed_title_pCode");
        this.phoneNumLine = (Button)this.findViewByName("R.id.mqaw_line_pNum");
        this.codeLine = (Button)this.findViewByName("R.id.mqaw_line_pCode");
        this.titleBar.hideCloseIcon();
        this.phoneNumEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The underline is enabled while the field has any text and disabled once it is
                // cleared.
                if(PhoneUnbindFragment.this.phoneNumEdit.getText().length() > 0) {
                    PhoneUnbindFragment.this.phoneNumLine.setEnabled(true);
                } else {
                    PhoneUnbindFragment.this.phoneNumLine.setEnabled(false);
                }

                // Identify is enabled only at exactly 11 characters, so typing a tenth digit keeps
                // it disabled and deleting one from 11 disables it again.
                if(PhoneUnbindFragment.this.phoneNumEdit.getText().length() == 11) {
                    PhoneUnbindFragment.this.identifyButton.setEnabled(true);
                } else {
                    PhoneUnbindFragment.this.identifyButton.setEnabled(false);
                }

                PhoneUnbindFragment.this.updateSubmitButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The title is shown or hidden from the length of the changed text s, before
                // afterTextChanged runs.
                PhoneUnbindFragment.this.phoneNumTitle.setVisibility(s.length() > 0?View.VISIBLE:View.GONE);
            }
        });
        this.phoneNumEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Losing focus hides the title and disables the underline even if text remains;
                // regaining focus with an empty field leaves them hidden and disabled.
                if(!hasFocus) {
                    PhoneUnbindFragment.this.phoneNumTitle.setVisibility(View.GONE);
                    PhoneUnbindFragment.this.phoneNumLine.setEnabled(false);
                } else if(PhoneUnbindFragment.this.phoneNumEdit.getText().length() > 0) {
                    PhoneUnbindFragment.this.phoneNumTitle.setVisibility(View.VISIBLE);
                    PhoneUnbindFragment.this.phoneNumLine.setEnabled(true);
                }

            }
        });
        this.codeEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone field's underline rule for the code field.
                if(PhoneUnbindFragment.this.codeEdit.getText().length() > 0) {
                    PhoneUnbindFragment.this.codeLine.setEnabled(true);
                } else {
                    PhoneUnbindFragment.this.codeLine.setEnabled(false);
                }

                PhoneUnbindFragment.this.updateSubmitButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PhoneUnbindFragment.this.codeTitle.setVisibility(s.length() > 0?View.VISIBLE:View.GONE);
            }
        });
        this.codeEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Same focus handling as the phone field, applied to the code field's title and
                // underline.
                if(!hasFocus) {
                    PhoneUnbindFragment.this.codeTitle.setVisibility(View.GONE);
                    PhoneUnbindFragment.this.codeLine.setEnabled(false);
                } else if(PhoneUnbindFragment.this.codeEdit.getText().length() > 0) {
                    PhoneUnbindFragment.this.codeTitle.setVisibility(View.VISIBLE);
                    PhoneUnbindFragment.this.codeLine.setEnabled(true);
                }

            }
        });
    }

    public final void onInitComplete() {
    }

    @Override
    public void onViewClick(int id) {
        // Only the submit button's id is matched here.
        if(id == this.submitButton.getId()) {
            this.submit();
        }
    }

    public void updateSubmitButton() {
        // Any non-empty input enables submit; a 3-character number with a 1-digit code qualifies,
        // since the 11-digit rule gates only the identify button.
        if(this.phoneNumEdit.getText().length() > 0 && this.codeEdit.getText().length() > 0) {
            this.submitButton.setEnabled(true);
        } else {
            this.submitButton.setEnabled(false);
        }

    }

    public final void submit() {
        // Only the code is validated; the phone number is not checked here.
        if(this.validateCode()) {
            // getStringExtra returns null when the extra is absent, which is then logged as
            // "null".
            Log.d(TAG, "  from:" + BaseFragment.activity.getIntent().getStringExtra("from"));
        }
    }

    public final boolean validateCode() {
        // Trimming first means a code of only spaces counts as empty, shows the toast and returns
        // false.
        this.code = this.codeEdit.getText().trim();
        if(TextUtils.isEmpty(this.code)) {
            this.showToast("R.string.mqaw_toast_text_input_verificationcode");
            return false;
        } else {
            return true;
        }
    }
}
