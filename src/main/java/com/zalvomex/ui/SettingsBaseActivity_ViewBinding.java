/*
 * Wires the settings base screen's views to SettingsBaseActivity. The superclass binding runs
 * first for the base activity's own fields. The lock switch gets a checked-change listener, and
 * four buttons get debounced click listeners that call the matching activity methods. Each view is
 * kept so unbind can detach its listener and drop the references, then hand off to the superclass
 * unbind.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingsBaseActivity target;

    /**
     * Held only so unbind can remove the listeners set in the constructor.
     */
    private View lockButtonView;
    private View cancelButtonView;
    private View passwordButtonView;
    private View multiRoomButtonView;
    private View serverSettingsButtonView;

    public SettingsBaseActivity_ViewBinding(SettingsBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsBaseActivity_ViewBinding(final SettingsBaseActivity target, View source) {
        super(target, source);
        this.target = target;

        // The lookup fails if the layout lacks the view. The cast then checks that it is a
        // SwitchCompat before it is stored in addMeetingSwitch.
        final View lockButton = Utils.findRequiredView(source, R.id.lock_button, "field 'addMeetingSwitch' and method 'onClickLockButton'");
        target.addMeetingSwitch = Utils.castView(lockButton, R.id.lock_button, "field 'addMeetingSwitch'", SwitchCompat.class);
        lockButtonView = lockButton;
        ((CompoundButton) lockButton).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onClickLockButton();
            }
        });
        View view;
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClickCancelButton'");
        cancelButtonView = view;
        // The debounced listener drops a repeated tap that arrives before the first is handled, so
        // one tap cannot start a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCancelButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.password_button, "method 'onClickPasswordButton'");
        passwordButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPasswordButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.multiroom_button, "method 'onClickMultiRoomButton'");
        multiRoomButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickMultiRoomButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_server_button, "method 'onClickServerSettingsButton'");
        serverSettingsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickServerSettingsButton();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsBaseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated unbind hits the exception above.
        this.target = null;

        target.addMeetingSwitch = null;

        ((CompoundButton) lockButtonView).setOnCheckedChangeListener(null);
        lockButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        passwordButtonView.setOnClickListener(null);
        passwordButtonView = null;
        multiRoomButtonView.setOnClickListener(null);
        multiRoomButtonView = null;
        serverSettingsButtonView.setOnClickListener(null);
        serverSettingsButtonView = null;

        // Runs last, after this class has released its own views, to clear the fields bound by the
        // superclass.
        super.unbind();
    }
}
