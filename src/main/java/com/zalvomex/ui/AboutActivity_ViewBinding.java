/*
 * Butter Knife binding for AboutActivity: it finds the two text views and the settings button in
 * the given root view and wires a debounced click to onClickSettings. Unbind undoes all of it,
 * then delegates to the base binding, which handles the shared cancel button.
 */
package com.zalvomex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
	private AboutActivity target;

	private View view2131362194;

	public AboutActivity_ViewBinding(AboutActivity target) {
		// Uses the window's decor view as the lookup root, so the content view must already be
		// set.
		this(target,target.getWindow().getDecorView());
	}

	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		target.versionNameText = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionNameText'", TextView.class);
		target.realmFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'realmFileSize'", TextView.class);
		// A required lookup throws if the layout lacks the button, unlike the optional cancel
		// button in the base binding.
		view = Utils.findRequiredView(source, R.id.settings_button, "method 'onClickSettings'");
		view2131362194 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickSettings();
			}
		});
	}

	@Override
	public void unbind() {
		AboutActivity target = this.target;
		// A second unbind fails loudly instead of silently clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.versionNameText = null;
		target.realmFileSize = null;

		view2131362194.setOnClickListener(null);
		view2131362194 = null;

		super.unbind();
	}
}
