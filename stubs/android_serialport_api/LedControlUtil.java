// Stand-in for the ProDVX panel's serial LED control library (a device's SDK, not served): it keeps
// the last LED word it is sent (0 after AllOff) instead of writing to the panel's port.
package android_serialport_api;

public class LedControlUtil {
    public static volatile int lastWord;

    public int stringsimpleToByte(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public void setLedOn(int word) {
        lastWord = word;
    }

    public void AllOff() {
        lastWord = 0;
    }
}
