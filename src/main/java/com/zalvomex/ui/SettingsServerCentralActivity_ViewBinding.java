/*
 * Extends the shared server setup binding for the central setup screen. The parent constructor
 * binds the common views first; this one then binds the configuration code and password fields and
 * hooks finish to onClickFinishButton. Each level keeps its own target, so unbind clears this
 * level's fields and listeners and then hands over to the parent's unbind.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsServerCentralActivity_ViewBinding extends SettingsServerActivity_ViewBinding {

    private SettingsServerCentralActivity target;

    private View confCodeView;
    private TextWatcher confCodeTextWatcher;
    private View finishButtonView;

    public SettingsServerCentralActivity_ViewBinding(SettingsServerCentralActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsServerCentralActivity_ViewBinding(final SettingsServerCentralActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.conf_code, "field 'confCodeText' and method 'onTextChangedConfCode'");
        target.confCodeText = Utils.castView(view, R.id.conf_code, "field 'confCodeText'", EditText.class);
        confCodeView = view;
        // Forwards every text change of the code field to onTextChangedConfCode, which enables or
        // disables finish; the other callbacks do nothing.
        confCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedConfCode(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(confCodeTextWatcher);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.exchange_password, "field 'passwordEditText'", EditText.class);
        // Only the method is bound here; the finishButton field itself was set by the parent
        // binding.
        view = Utils.findRequiredView(source, R.id.finish_button, "method 'onClickFinishButton'");
        finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinishButton();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsServerCentralActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeat unbind throws at the check above.
        this.target = null;

        target.confCodeText = null;
        target.passwordEditText = null;

        ((TextView) confCodeView).removeTextChangedListener(confCodeTextWatcher);
        confCodeTextWatcher = null;
        confCodeView = null;
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;

        // The parent unbind runs last and clears the shared fields and listeners.
        super.unbind();
    }
}
