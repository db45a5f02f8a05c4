/*
 * Models one frame as size, control, group, data bytes and an XOR checksum. The constructors
 * recompute the size and checksum from control, group and data, so getBytes gives a complete frame
 * to send. parseResponse rebuilds a message from received bytes. It attaches an exception when the
 * recomputed size or checksum differs from the received one. createFailure builds a message that
 * holds only an exception.
 */
package com.philips.signagesolutions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SICPMessage {
    private Byte msgSize;

    private Byte control;

    private Byte group;

    private Byte[] data;

    private Byte checksum;
    private Throwable exception;

    public SICPMessage() {

    }

    public SICPMessage(String control, String group, String data) {
        // Control and group are parsed as hex text. The data is hex text split into one byte per
        // two digits.
        this((byte)Integer.parseInt(control, 16), (byte)Integer.parseInt(group, 16), splitToBytes(data));
    }

    public SICPMessage(byte control, byte group, Byte[] data) {
        this.control = control;
        this.group = group;
        this.data = data;

        // Called for its side effect: it sets msgSize and checksum, which getBytes and the frame
        // checks read.
        getChecksum();
    }

    private static Byte[] splitToBytes(String text) {
        List<Byte> result = new ArrayList<>();

        // Each pair of hex digits becomes one byte, and an odd trailing digit stands alone, so
        // "A1B" gives 0xA1, 0x0B.
        for (int i = 0; i < text.length(); i += 2) {
            String str = text.substring(i, Math.min(i + 2, text.length()));
            result.add((byte)Integer.parseInt(str, 16));
        }

        return result.toArray(new Byte[0]);
    }

    // XOR of control, group, msgSize, data
    public byte getChecksum() {
        this.getMsgSize();

        // Boxed bytes unbox to sign-extended ints. The cast at the end keeps only the low eight
        // bits, so the result equals a plain bytewise XOR.
        int value = msgSize // msgSize is calculated before checksum
                ^ control
                ^ group;

        for (var b: this.data)
            value = value ^ b;

        checksum = (byte)value;
        return checksum;
    }

    public byte getMsgSize() {
        // Two data bytes give a size of 6.
        msgSize = (byte) (data.length + 4); // 4 for msgSize, control, group & checksum
        return msgSize;
    }

    /**
     * Expects the layout size, control, group, data..., checksum. Example: 06 01 00 00 06 01 has
     * data 00 06, size 6 and checksum 06^01^00^00^06 = 01, so it is accepted.
     */
    public static SICPMessage parseResponse(List<Byte> responseBytes) {
        var message = new SICPMessage(
                responseBytes.get(1),
                responseBytes.get(2),
                responseBytes.subList(3, responseBytes.size() - 1).toArray(new Byte[0]));

        // Both sides are compared as numbers after unboxing. A mismatch still returns the message,
        // with an exception attached, which send then rethrows.
        if (message.getChecksum() != responseBytes.get(responseBytes.size() - 1) ||
                message.getMsgSize() != responseBytes.get(0))
            message.setException(new Exception("Response is not valid."));

        return message;
    }

    public static SICPMessage createFailure(Throwable exception) {
        var message = new SICPMessage();
        message.setException(exception);
        return message;
    }

    /**
     * True for any frame with more than two data bytes. A two-byte frame is true when its data
     * bytes are 0x00 and then the ACK code.
     */
    public boolean isAcknowledged() {
        return this.msgSize > 6 ||
                (this.data.length >= 2 &&
                this.data[0] == 0x00 &&
                this.data[1] == responseState.ACK.getValue());
    }

    Throwable getException() { return this.exception; }
    void setException(Throwable exception) { this.exception = exception; }
    boolean hasException() { return this.exception != null; }

    @Override
    public String toString() {
        return String.format("%s (%s)", toHexString(), getDataString());
    }

    public String toHexString()
    {
        var sb = new StringBuilder();
        for (var value : getBytes())
            sb.append(SICP.toHexString(value));
        return sb.toString();
    }

    public String getDataString() {
        var sb = new StringBuilder();
        for (var b: this.data)
            sb.append((char) b.byteValue());
        // The first data byte is left out of the returned text.
        return sb.toString().substring(1);
    }

    public Byte[] getBytes() {
        // Double-brace initialisation fills an anonymous ArrayList subclass in frame order: size,
        // control, group, data, checksum.
        return new ArrayList<Byte>()
        {{
            add(msgSize);
            add(control);
            add(group);
            addAll(Arrays.asList(data));
            add(checksum);
        }}
        .toArray(new Byte[0]);
    }

    enum responseState {
        ACK(0x06), // acknowledge
        NACK(0x15), // no acknowledge (recognized command, but unknown error)
        NAV(0x18); // not available (etc. command not possible in current state)

        private final int value;
        responseState(int value){this.value=value;}
        public int getValue(){return value;}
    }
}
