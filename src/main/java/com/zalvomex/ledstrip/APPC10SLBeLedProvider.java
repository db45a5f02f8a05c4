/*
 * Drives the LED by sending a broadcast intent that carries a color extra, and counts as connected
 * as soon as connect runs. Each requested color is reduced to one of three fixed values: red-only
 * or blinking, green-only, or anything else. turnOff sends a zero color.
 */
package com.zalvomex.ledstrip;

import android.content.Context;
import android.content.Intent;

public class APPC10SLBeLedProvider extends YCXYLedProvider {

    private static final String ACTION_CHANGE_LED_COLOR = "action.CHANGE_LED_COLOR";


    public APPC10SLBeLedProvider(Context context){
        super(context);
    }

    /**
     * An id of 0 sends colorArg as the color extra. An id of -1 sends the action with no extras.
     * Any other id is sent as colordemo, and colorArg is dropped. Every call in this class passes
     * 0.
     */
    private void sendLedColorBroadcast(int id, int colorArg){
        Intent intent = new Intent(ACTION_CHANGE_LED_COLOR);
        if(id == 0 || id == -1){
            if(id == 0){
                intent.putExtra("color", colorArg);
            }
        }else {
            intent.putExtra("colordemo", id);
        }
        context.sendBroadcast(intent);
    }


    @Override
    public void connect() {
        emptyPrevState();
        isConnected = true;
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }


    @Override
    protected void showColor(int color, boolean blink) {

        if (isConnected) {

            // The masks drop the top byte of color, so only the low 24 bits choose the branch. For
            // example, 0xFF00FF00 gives red 0, green 255 and blue 0, and takes the green branch.
            int red = (color >>> 16) & 0xFF;
            int green = (color >>> 8) & 0xFF;
            int blue = (color) & 0xFF;

            try {
                int[] rgb = new int[]{red, green, blue};

                if (rgb[0] != 0 && rgb[1] == 0 && rgb[2] == 0 || blink) {
                    sendLedColorBroadcast(0, 0x7F010000);

                } else if (rgb[1] > 0 && rgb[0] == 0 && rgb[2] == 0) {
                    sendLedColorBroadcast(0, 0x7F000100);
                } else {
                    sendLedColorBroadcast(0, 0x7FFFFF00);
                }
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    protected void hideColor() {
        turnOff();
    }

    @Override
    public void turnOff() {

        try {
            sendLedColorBroadcast(0, 0x00000000);
        } catch (Throwable ex) {

        }
    }
}
