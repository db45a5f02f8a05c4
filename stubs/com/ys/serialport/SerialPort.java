// Stand-in for the LED controller vendor's serial port library (a device's SDK, not served): it
// opens the device file and writes each command as text; it fails like the real port when the file
// can't be opened.
package com.ys.serialport;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

public class SerialPort {
    private final RandomAccessFile port;
    private final SerialCallback callback;

    public SerialPort(String dev, int rate, SerialCallback callback) {
        this.callback = callback;
        try {
            port = new RandomAccessFile(dev, "rw");
        } catch (IOException e) {
            throw new SecurityException("cannot open " + dev, e);
        }
    }

    public void write(String command) {
        try {
            port.write(command.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            callback.onErr(e.getMessage());
        }
    }

    public byte[] read() {
        try {
            byte[] buffer = new byte[256];
            int n = port.read(buffer);
            byte[] result = new byte[Math.max(n, 0)];
            System.arraycopy(buffer, 0, result, 0, result.length);
            return result;
        } catch (IOException e) {
            callback.onErr(e.getMessage());
            return new byte[0];
        }
    }

    public void release() {
        try {
            port.close();
        } catch (IOException ignored) {
        }
    }

    public interface SerialCallback {
        void onResult(String res);

        void onErr(String errMsg);
    }
}
