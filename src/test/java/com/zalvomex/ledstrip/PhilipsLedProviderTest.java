package com.zalvomex.ledstrip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** D1 on a Philips display: the LED colour goes out as SICP messages to the display's local service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until com.zalvomex.NiaApplication is in the build
public class PhilipsLedProviderTest {
    private ServerSocket server;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private volatile byte[] reply;

    @Before
    public void startDisplayService() throws Exception {
        server = new ServerSocket(5000, 5, InetAddress.getByName("localhost"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    int size = in.readUnsignedByte();
                    byte[] msg = new byte[size];
                    msg[0] = (byte) size;
                    in.readFully(msg, 1, size - 1);
                    received.add(msg);
                    OutputStream out = s.getOutputStream();
                    out.write(reply);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    private static byte[] message(int... fields) {
        byte[] m = new byte[fields.length + 2];
        m[0] = (byte) m.length;
        int sum = m[0];
        for (int i = 0; i < fields.length; i++) {
            m[i + 1] = (byte) fields[i];
            sum ^= fields[i];
        }
        m[m.length - 1] = (byte) sum;
        return m;
    }

    @Test
    public void sendsTheColourAfterAnAcknowledgedHandshake() {
        reply = message(0x01, 0x00, 0x00, 0x06); // ACK
        PhilipsLedProvider led = new PhilipsLedProvider(ApplicationProvider.getApplicationContext());
        led.connect();
        assertTrue(led.isConnected());

        led.setColor(0xFF12A4, false);
        led.turnOff();

        assertArrayEquals(message(0x01, 0x00, 0xA2, 0x00), received.get(0));
        assertArrayEquals(message(0x01, 0x00, 0xF3, 0x01, 0xFF, 0x12, 0xA4), received.get(1));
        assertArrayEquals(message(0x01, 0x00, 0xF3, 0x00, 0x00, 0x00, 0x00), received.get(2));
    }

    @Test
    public void refusedHandshakeSendsNothingMore() {
        reply = message(0x01, 0x00, 0x00, 0x15); // NACK
        PhilipsLedProvider led = new PhilipsLedProvider(ApplicationProvider.getApplicationContext());
        led.connect();
        assertFalse(led.isConnected());

        led.setColor(0x00FF00, false);
        assertTrue(received.size() == 1);
    }
}
