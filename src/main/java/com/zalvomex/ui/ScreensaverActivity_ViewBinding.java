/*
 * Looks up the screensaver's room-name TextView and content view under a root view and stores them
 * in the activity's fields, then clears them again on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class ScreensaverActivity_ViewBinding implements Unbinder {
    private ScreensaverActivity target;

    public ScreensaverActivity_ViewBinding(ScreensaverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScreensaverActivity_ViewBinding(ScreensaverActivity target, View source) {
        // Remembered so unbind can clear the fields. Its null state marks the bindings as already
        // cleared.
        this.target = target;

        target.roomNameView = Utils.findRequiredViewAsType(source, R.id.room_name_text, "field 'roomNameView'", TextView.class);
        target.contentView = Utils.findRequiredView(source, android.R.id.content, "field 'contentView'");
    }

    @Override
    public void unbind() {
        ScreensaverActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so a second unbind call throws instead of running again.
        this.target = null;

        target.roomNameView = null;
        target.contentView = null;
    }
}
