/*
 * Binds the shared views of the server setup screens to a SettingsServerActivity and routes the
 * cancel, export and reset buttons to its handlers. Views bound only as fields, such as finish,
 * test connection and the progress overlay, get no listener here. A subclass binding that extends
 * this one hooks up its own handlers. Views that got a click listener are kept in private fields
 * so unbind can clear exactly those listeners, and unbind throws if called twice.
 */
package com.zalvomex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsServerActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private SettingsServerActivity target;

    private View cancelButtonView;
    private View exportButtonView;
    private View resetButtonView;

    public SettingsServerActivity_ViewBinding(SettingsServerActivity target) {
        // Uses the decor view as the search root, so views from both the outer layout and the
        // inflated inner layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsServerActivity_ViewBinding(final SettingsServerActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onClickCancelButton'");
        target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
        cancelButtonView = view;
        // Debounced, so a quick second tap does not run the cancel handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelButton();
            }
        });
        // findRequiredViewAsType looks up and casts in one step, throwing if the id is missing or
        // the view has the wrong type.
        target.finishButton = Utils.findRequiredViewAsType(source, R.id.finish_button, "field 'finishButton'", Button.class);
        target.testConnectionButton = Utils.findRequiredViewAsType(source, R.id.test_connection, "field 'testConnectionButton'", Button.class);
        target.setupContainer = Utils.findRequiredViewAsType(source, R.id.setup_container, "field 'setupContainer'", ViewGroup.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.export_setup, "field 'exportButton' and method 'onClickExportSetup'");
        target.exportButton = Utils.castView(view, R.id.export_setup, "field 'exportButton'", Button.class);
        exportButtonView = view;
        // Debounced like cancel, so a double tap does not open the document picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickExportSetup();
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_setup, "field 'resetButton' and method 'onClickResetSetup'");
        target.resetButton = Utils.castView(view, R.id.reset_setup, "field 'resetButton'", Button.class);
        resetButtonView = view;
        // A double tap likewise opens the reset confirmation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResetSetup();
            }
        });
        target.reloadRoomsButton = Utils.findRequiredViewAsType(source, R.id.reload_rooms, "field 'reloadRoomsButton'", Button.class);
    }

    @Override
    public void unbind() {
        SettingsServerActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind throws at the check above.
        this.target = null;

        target.cancelButton = null;
        target.finishButton = null;
        target.testConnectionButton = null;
        target.setupContainer = null;
        target.progressLayout = null;
        target.exportButton = null;
        target.resetButton = null;
        target.reloadRoomsButton = null;

        // Only these three views got listeners, so only they need clearing; the others were only
        // assigned to fields.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        exportButtonView.setOnClickListener(null);
        exportButtonView = null;
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;

        // Releases whatever the parent binding holds after this level is done.
        super.unbind();
    }
}
