/*
 * Wires a SettingsPasswordActivity to its views with ButterKnife. The constructor looks up the
 * next button, the device password field, the title and the password protection switch, and stores
 * them in the activity's fields. It also routes their click, text-change and checked-change events
 * to activity methods. Each view that gets a listener is kept in a private field so unbind can
 * detach exactly that listener later. The constructor runs once, after the activity's content view
 * exists, and unbind may run only once afterwards, because a second call throws.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set by the constructor and cleared by unbind; null here marks the binding as already
     * released.
     */
    private SettingsPasswordActivity target;

    private View nextButtonView;
    private View devicePasswordView;
    private TextWatcher devicePasswordTextWatcher;
    private View passwordProtectionSwitchView;

    public SettingsPasswordActivity_ViewBinding(SettingsPasswordActivity target) {
        // Binds against the window's decor view, so the lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsPasswordActivity_ViewBinding(final SettingsPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout without next_button
        // fails at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onClickFinishButton'");
        target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
        nextButtonView = view;
        // The debouncing listener ignores a repeat click that lands before the previous one has
        // been handled, so a double tap does not run onClickFinishButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinishButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.device_password, "field 'devicePasswordEdit' and method 'onTextChangedDevicePasswordEditText'");
        target.devicePasswordEdit = Utils.castView(view, R.id.device_password, "field 'devicePasswordEdit'", EditText.class);
        devicePasswordView = view;
        // Only onTextChanged is forwarded, passing the field's full current text; the other two
        // callbacks do nothing.
        devicePasswordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedDevicePasswordEditText(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(devicePasswordTextWatcher);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.password_protection_switch, "field 'passwordProtectionSwitch' and method 'onCheckedChanged'");
        target.passwordProtectionSwitch = Utils.castView(view, R.id.password_protection_switch, "field 'passwordProtectionSwitch'", SwitchCompat.class);
        passwordProtectionSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // castParam casts the switch back to SwitchCompat before the call and throws if
                // the view is of another type; the new checked state itself is not passed on.
                target.onCheckedChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChanged", 0, SwitchCompat.class));
            }
        });
    }

    @Override
    public void unbind() {
        SettingsPasswordActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call hits the check above and throws.
        this.target = null;

        target.nextButton = null;
        target.devicePasswordEdit = null;
        target.titleView = null;
        target.passwordProtectionSwitch = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        ((TextView) devicePasswordView).removeTextChangedListener(devicePasswordTextWatcher);
        devicePasswordTextWatcher = null;
        devicePasswordView = null;
        ((CompoundButton) passwordProtectionSwitchView).setOnCheckedChangeListener(null);
        passwordProtectionSwitchView = null;

        // The parent binding releases the views it bound only after this level is done.
        super.unbind();
    }
}
