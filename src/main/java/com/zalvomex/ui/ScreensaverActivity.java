/*
 * Shows the selected room's name, or the app name, bouncing around a full-screen view while
 * outside working hours. The text is placed once layout gives its size. While the activity is
 * resumed, a repeating RxJava tick runs about every 10 ms on the main thread and moves the text by
 * a random step. The activity closes on any user interaction or once working hours begin. Both
 * subscriptions are created in onResume and disposed in onPause.
 */
package com.zalvomex.ui;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Room;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScreensaverActivity extends CrashSupportActivity {
    @BindView(android.R.id.content)
    View contentView;

    @BindView(R.id.room_name_text)
    TextView roomNameView;

    protected Disposable disposableConfig;
    private Disposable disposable;

    /**
     * Pixels added to the text's X and Y on each tick. The sign flips when the text passes an edge
     * of bounds.
     */
    private float stepX = 1;
    private float stepY = 1;
    /**
     * Stays empty, with right 0, until the first layout, so updateDisplay leaves the text still
     * until then.
     */
    private Rect bounds = new Rect(); // Boundaries of movement

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screensaver);

        ButterKnife.bind(this);

        // Immersive sticky mode hides the status and navigation bars, and they hide again after a
        // swipe reveals them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        roomNameView.setText(Room.getSelected() != null ? Room.getSelected().getName() : getString(R.string.app_name));

        // Generate the approximate line of movement
        Random random = new Random();
        // Each step lies in [0, 5), so the slope of the path and its speed differ on every launch.
        stepX = random.nextFloat() * 5;
        stepY = random.nextFloat() * 5;

        // View sizes are only known after layout, so bounds and the start position are computed
        // here. The listener removes itself so this runs once.
        roomNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    roomNameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    roomNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // bounds limits the text's top-left corner so the whole text stays on screen. For
                // example, content right 1080 and text width 280 give right 800.
                bounds = new Rect(
                        0,
                        0,
                        contentView.getRight() - roomNameView.getWidth(),
                        contentView.getBottom() - roomNameView.getHeight()
                );

                final Random random = new Random();

                roomNameView.setX(random.nextFloat() * bounds.right);
                roomNameView.setY(random.nextFloat() * bounds.bottom);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (disposable != null) {
            disposable.dispose();
        }

        // Emits once, then resubscribes 10 ms after each completion, giving a steady tick
        // delivered on the main thread. retry() resubscribes after an error, and the empty error
        // handler ignores any error that still arrives.
        disposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .repeatWhen(completed -> completed.delay(10, TimeUnit.MILLISECONDS))
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> updateDisplay(),
                        throwable -> {
                        }
                );

        if(disposableConfig != null) {
            disposableConfig.dispose();
        }

        // Kept so onPause can dispose it, as with the movement tick.
        disposableConfig = startConfigUpdateCheck();
    }

    private void updateDisplay() {
        // The screensaver only runs outside working hours
        if (RoomApp.isBetweenWorkingHours(RoomApp.makeCalendar())) {
            finish();
            return;
        }

        // Skips movement until layout has set bounds. With right 800, x 798 and stepX 3, x becomes
        // 801, which is past the edge, so stepX becomes -3 and the next tick moves back to 798.
        if (bounds.right > 0) {
            roomNameView.setX(roomNameView.getX() + stepX);
            roomNameView.setY(roomNameView.getY() + stepY);

            if (roomNameView.getX() < bounds.left || roomNameView.getX() > bounds.right) {
                stepX *= -1;
            }

            if (roomNameView.getY() < bounds.top || roomNameView.getY() > bounds.bottom) {
                stepY *= -1;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the tick so nothing moves or calls finish while the activity is not in the
        // foreground.
        if (disposable != null) {
            disposable.dispose();
        }

        if(disposableConfig != null) {
            disposableConfig.dispose();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        // Any touch or key dismisses the screensaver.
        finish();
    }
}
