/*
 * Shows schedules in a three-column grid that pages by one grid height at a time. While the screen
 * is resumed, it refreshes the visible cells on a repeating timer. Each onResume creates a fresh
 * adapter and starts the timer, and onPause disposes the timer, so updates stop while the screen
 * is hidden. On the inactivity timeout, the screen stays open if the adapter is still syncing;
 * otherwise it closes unless the device is in reception mode.
 */
package com.zalvomex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.adapter.ScheduleGridAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScheduleGridActivity extends TimeoutActivity {
    private ScheduleGridAdapter adapter;
    private int page;
    /**
     * Handle for the refresh timer. It is disposed before a new timer starts, so at most one timer
     * runs at a time.
     */
    private Disposable disposable;

    @BindView(R.id.logo_view)
    ImageView logoImage;
    @BindView(R.id.grid_view)
    RecyclerView gridView;
    @BindView(R.id.cancel_button)
    Button cancelButton;

    public ScheduleGridActivity() {
        layout = R.layout.activity_schedule_grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        page = 0;

        cancelButton.setVisibility(RoomApp.isReception() ? View.GONE : View.VISIBLE);

        // setup grid view layout
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this,
            R.dimen.eighth_space);
        gridView.addItemDecoration(itemOffsetDecoration);
    }

    @OnClick({R.id.page_dec, R.id.page_inc})
    void onPageClick(ImageButton b) {
        // A tag of "+" steps forward and any other tag steps back. page has no bounds and can go
        // negative; the grid itself moves by its own height and stops at either end.
        int step = b.getTag().equals("+") ? 1 : -1;
        page += step;
        gridView.scrollBy(0, step * gridView.getHeight());
    }

    @OnClick(R.id.about_button)
    void onClickAboutButton() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    void onTimeout() {
        // A running sync restarts the inactivity timer instead of closing the screen, so the
        // screen is not closed in the middle of a sync.
        if (adapter.isSynchronizing()) {
            resetDisconnectTimer();
        } else if (!RoomApp.isReception()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        adapter = new ScheduleGridAdapter(this);
        gridView.setAdapter(adapter);

        if (disposable != null) {
            disposable.dispose();
        }
        // refresh the visible cells now and then every 60 seconds
        disposable = Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(i -> {
                updateDisplay();
                return i;
            })
            .onErrorReturn(e -> {
                // Printing the error and returning 0 turns a failed refresh into a normal
                // completion, so repeatWhen still schedules the next run 60 seconds later; retry
                // resubscribes if anything else errors.
                e.printStackTrace(System.err);
                return 0;
            })
            .repeatWhen(completed -> completed.delay(60, TimeUnit.SECONDS))
            .retry()
            .subscribe(
                x -> {
                },
                e -> {
                }
            );
    }

    private void updateDisplay() {
        GridLayoutManager layoutManager = (GridLayoutManager) gridView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Both positions are -1 when no item is visible, for example when the grid is empty, and
        // then nothing is refreshed.
        if (first >= 0 && last >= 0) {
            int visibleCount = last - first + 1;
            // Pending adapter sync work is cancelled before the visible cells are refreshed again.
            adapter.cancelSync();
            for (int i = 0; i < visibleCount; ++i) {
                // Child i is paired with adapter position first + i. For example, with first = 6
                // and last = 11, visibleCount is 6, so children 0 to 5 are refreshed as positions
                // 6 to 11.
                View v = gridView.getChildAt(i);
                adapter.refresh(gridView.getChildViewHolder(v), first + i);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (disposable != null) {
            disposable.dispose();
        }
    }
}
