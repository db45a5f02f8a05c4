package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

/**
 * The binding ButterKnife.bind finds for TestActivity, in the shape of the other activities'
 * bindings: its @BindView fields, @OnClick and @OnTextChanged methods.
 */
public class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    private View sendButtonView;
    private View button1View;
    private View button2View;
    private View button3View;
    private View button4View;
    private TextWatcher messageTextWatcher;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        View view;
        target.deviceEditText = Utils.findRequiredViewAsType(source, R.id.device, "field 'deviceEditText'", EditText.class);
        target.groupEditText = Utils.findRequiredViewAsType(source, R.id.group, "field 'groupEditText'", EditText.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClickSendButton'");
        target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendButton();
            }
        });
        target.outputTextView = Utils.findRequiredViewAsType(source, R.id.output_text, "field 'outputTextView'", TextView.class);
        target.checksumText = Utils.findRequiredViewAsType(source, R.id.checksum, "field 'checksumText'", TextView.class);
        target.lenghtText = Utils.findRequiredViewAsType(source, R.id.length, "field 'lenghtText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button1, "method 'onClickColorButton1'");
        button1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickColorButton1();
            }
        });
        view = Utils.findRequiredView(source, R.id.button2, "method 'onClickColorButton2'");
        button2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickColorButton2();
            }
        });
        view = Utils.findRequiredView(source, R.id.button3, "method 'onClickColorButton3'");
        button3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickColorButton3();
            }
        });
        view = Utils.findRequiredView(source, R.id.button4, "method 'onClickColorButton4'");
        button4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickColorButton4();
            }
        });
        messageTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChangedMessage();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        target.deviceEditText.addTextChangedListener(messageTextWatcher);
        target.groupEditText.addTextChangedListener(messageTextWatcher);
        target.messageEditText.addTextChangedListener(messageTextWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deviceEditText.removeTextChangedListener(messageTextWatcher);
        target.groupEditText.removeTextChangedListener(messageTextWatcher);
        target.messageEditText.removeTextChangedListener(messageTextWatcher);
        messageTextWatcher = null;
        target.deviceEditText = null;
        target.groupEditText = null;
        target.messageEditText = null;
        target.sendButton = null;
        target.outputTextView = null;
        target.checksumText = null;
        target.lenghtText = null;

        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
        button3View.setOnClickListener(null);
        button3View = null;
        button4View.setOnClickListener(null);
        button4View = null;
    }
}
