/*
 * Compound header view whose constructors all inflate the header layout into this layout, find the
 * title TextView and set its text from the first attribute of the HeaderView styleable.
 */
package com.zalvomex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.zalvomex.R;

public class HeaderView extends PercentRelativeLayout {

    private TextView headlineView;

    public HeaderView(Context context) {
        super(context);
        init(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children to this layout, which is why
        // findViewById on the next line can find the title.
        inflate(getContext(), R.layout.view_header, this);
        headlineView = findViewById(R.id.title);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.HeaderView,
                0, 0);

        // getString returns null when the attribute is not set, and setText(null) leaves the title
        // empty; recycle sits in finally so the array is released even if setText throws.
        try {
            // first attribute of the HeaderView styleable is the title text
            headlineView.setText(a.getString(0));
        } finally {
            a.recycle();
        }
    }

}
