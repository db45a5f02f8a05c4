/*
 * Sends hex-text commands to a display over TCP and returns the parsed reply as an SICPMessage.
 * The send overloads fill in a default control and group, build the frame, and run SendTask as an
 * AsyncTask. The calling thread blocks on get() until the background socket exchange finishes, and
 * each call opens and closes its own socket. A failure, either in the socket or in the reply
 * check, comes back inside the message and is rethrown as a plain Exception that names the
 * original type.
 */
package com.philips.signagesolutions;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.ArrayUtils;

public class SICP {
    private final String host;
    private final int port;
    private final String DEFAULT_GROUP = "0";
    private final String DEFAULT_CONTROL = "1";

    public SICP(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Negative bytes get 256 added to give the unsigned value, so -1 becomes 255 and prints "FF ".
     * The trailing space separates the bytes when the results are concatenated.
     */
    public static String toHexString(byte value) {
        int intVal = value;
        if (value < 0) {
            intVal = value + 256;
        }

        return String.format("%02x ", intVal).toUpperCase();
    }

    public SICPMessage send(String data) throws Exception {
        return send(this.DEFAULT_CONTROL, this.DEFAULT_GROUP, data);
    }

    public SICPMessage send(String control, String group, String data) throws Exception {
        try {
            // get() blocks the caller until doInBackground returns. The frame's boxed bytes become
            // the varargs array.
            var message = new SendTask().execute(new SICPMessage(control, group, data).getBytes()).get();

            if (message.hasException())
                throw new Exception(message.getException().getClass().getSimpleName() + ": " + message.getException().getMessage());

            return message;
        }
        catch (InterruptedException | ExecutionException ex) {
            throw new Exception(ex.getClass().getSimpleName() + ": " + ex.getMessage());
        }
    }

    public SICPMessage send(String control, String data) throws Exception {
        return send(String.valueOf(control), this.DEFAULT_GROUP, data);
    }

    class SendTask extends AsyncTask<Byte, Void, SICPMessage> {
        @Override
        protected SICPMessage doInBackground(Byte... bytes) {
            // try-with-resources closes the socket once the reply is read or the exchange fails.
            try (var socket = new Socket(host, port)) {
                var os = new DataOutputStream(socket.getOutputStream());
                var is = new DataInputStream(socket.getInputStream());

                os.write(ArrayUtils.toPrimitive(bytes));

                List<Byte> byteList = new ArrayList<>();

                byte[] buffer = new byte[1];
                is.readFully(buffer);

                byteList.add(buffer[0]);
                // The first reply byte counts the whole frame, so a first byte of 6 leads to five
                // more bytes being read: control, group, data and checksum.
                int dataLength = buffer[0] - 1; // -1 for the size byte already read

                buffer = new byte[dataLength];
                is.readFully(buffer);

                for (int i = 0; i < dataLength; i ++)
                    byteList.add(buffer[i]);

                return SICPMessage.parseResponse(byteList);
            }
            catch (IOException ex) {
                // An IOException, including EOFException from readFully when the reply ends early,
                // becomes a failure message rather than escaping the background thread.
                return SICPMessage.createFailure(ex);
            }
        }
    }
}
