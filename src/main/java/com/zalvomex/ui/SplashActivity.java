/*
 * Shows no interface: on create it sends a RESET action to CrashService and finishes at once, so
 * its only effect is starting that service.
 */
package com.zalvomex.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvomex.CrashService;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = new Intent();
        i.setClass(this, CrashService.class);
        i.setAction("RESET");
        startService(i);

        finish();
    }
}
