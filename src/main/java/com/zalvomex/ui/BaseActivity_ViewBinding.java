/*
 * Butter Knife binding for BaseActivity's optional cancel button: when the root view contains it,
 * a debounced click calls onClickCancelButton. Unbind clears the listener, and a second unbind
 * throws.
 */
package com.zalvomex.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvomex.R;

public class BaseActivity_ViewBinding implements Unbinder {
	private BaseActivity target;

	private View view2131361887;

	public BaseActivity_ViewBinding(BaseActivity target) {
		this(target,target.getWindow().getDecorView());
	}

	public BaseActivity_ViewBinding(final BaseActivity target, View source) {
		this.target = target;

		View view;
		// Plain findViewById rather than a required lookup, so layouts without the button bind
		// without error and the field stays null.
		view = source.findViewById(R.id.cancel_button);
		if (view!= null) {
			view2131361887 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClickCancelButton();
				}
			});
		}
	}

	@Override
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		if (view2131361887!= null) {
			view2131361887.setOnClickListener(null);
			view2131361887 = null;
		}
	}
}
