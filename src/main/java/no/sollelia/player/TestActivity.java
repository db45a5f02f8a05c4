/*
 * A WebActivity showing the activity_locked layout, without LockedActivity's lockFlow call on
 * resume.
 */
package no.sollelia.player;

import android.os.Bundle;

public class TestActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locked);
    }
}
