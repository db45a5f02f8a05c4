/*
 * A manual test screen for two outputs. It builds SICP messages from the device, group and message
 * text and shows their checksum and size in hex as the fields change; a button sends them to
 * localhost port 5000. It also drives an LED provider through three colors and off, painting the
 * window background to match. The provider is created and connected in onCreate, before any color
 * button can be pressed.
 */
package com.zalvomex.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.philips.signagesolutions.SICP;
import com.philips.signagesolutions.SICPMessage;
import com.zalvomex.R;
import com.zalvomex.ledstrip.PhilipsLedProvider;

public class TestActivity extends AppCompatActivity {

    @BindView(R.id.device)
    EditText deviceEditText;

    @BindView(R.id.group)
    EditText groupEditText;

    @BindView(R.id.message)
    EditText messageEditText;

    @BindView(R.id.send_button)
    Button sendButton;

    @BindView(R.id.output_text)
    TextView outputTextView;

    @BindView(R.id.checksum)
    TextView checksumText;

    @BindView(R.id.length)
    TextView lenghtText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ButterKnife.bind(this);

        // Called once directly, after binding so the fields exist, so that checksum and length
        // show before any edit.
        onTextChangedMessage();
        messageEditText.requestFocus();

        plp = new PhilipsLedProvider(this);
        plp.connect();
    }


    @OnTextChanged({R.id.device, R.id.group, R.id.message})
    void onTextChangedMessage() {
        // Rebuilt on every change to any of the three fields.
        SICPMessage msg = new SICPMessage(deviceEditText.getText().toString(), groupEditText.getText().toString(), messageEditText.getText().toString());
        checksumText.setText( SICP.toHexString( msg.getChecksum() ) );
        lenghtText.setText( SICP.toHexString(msg.getMsgSize() ) );
    }



    @OnClick(R.id.send_button)
    void onClickSendButton() {

        try {
            // A new SICP connection for each send, run on the click's thread. A failure shows its
            // exception message in place of the reply.
            SICPMessage sicpMessage = new SICP("localhost", 5000).send(deviceEditText.getText().toString(), groupEditText.getText().toString(), messageEditText.getText().toString());
           output(sicpMessage.toString());
        } catch (Exception e) {
            output(e.getMessage());
        }
    }

    private void output(String text) {
        // Newest output comes first, because the new text is placed above the existing text.
        outputTextView.setText( String.format("%s\n%s",text, outputTextView.getText().toString()));
    }


    private PhilipsLedProvider plp;

    @OnClick(R.id.button1)
    void onClickColorButton1() {
        // Each color button sets the LED and the window background to the same color resource.
        plp.setColor(R.color.colorReserved, false);
        getWindow().getDecorView().setBackgroundResource(R.color.colorReserved);
    }

    @OnClick(R.id.button2)
    void onClickColorButton2() {
        plp.setColor(R.color.colorReleasedSoon, false);
        getWindow().getDecorView().setBackgroundResource(R.color.colorReleasedSoon);
    }

    @OnClick(R.id.button3)
    void onClickColorButton3() {
        plp.setColor(R.color.colorFree, false);
        getWindow().getDecorView().setBackgroundResource(R.color.colorFree);
    }

    @OnClick(R.id.button4)
    void onClickColorButton4() {
        // Turning the LED off pairs with a black background.
        plp.turnOff();
        getWindow().getDecorView().setBackgroundResource(android.R.color.black);
    }
}
