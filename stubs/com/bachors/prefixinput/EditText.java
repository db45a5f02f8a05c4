/*
 * Stand-in for com.bachors.prefixinput.EditText (the "prefix input" text field library, served by
 * no registry here). OptionsDeviceActivity's ls_url field: a text field whose text always starts
 * with a fixed prefix ("https://"), which the user cannot edit, so the URL read back with
 * getText() is complete. Only setPrefix is its own; setText/getText are the EditText ones.
 */
package com.bachors.prefixinput;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

public class EditText extends AppCompatEditText {
    private String prefix = "";
    private boolean replacingText;

    public EditText(Context context) {
        super(context);
        init();
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] filters = getFilters();
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        // Typing or deleting inside the prefix is refused: the prefix part stays as it is.
        all[filters.length] = (source, start, end, dest, dstart, dend) ->
                replacingText || dstart >= prefix.length() ? null : dest.subSequence(dstart, dend);
        setFilters(all);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        setText(getText());
    }

    /** Puts the prefix in front of a text that does not start with it. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        String value = text == null ? "" : text.toString();
        // The TextView constructor calls this before the fields are set.
        String start = prefix == null ? "" : prefix;
        replacingText = true;
        try {
            super.setText(value.startsWith(start) ? value : start + value, type);
        } finally {
            replacingText = false;
        }
        if (length() > 0 && hasFocus()) {
            setSelection(length());
        }
    }
}
