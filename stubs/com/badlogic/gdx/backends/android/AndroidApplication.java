// Stand-in for libGDX's AndroidApplication: an Activity that runs the listener's frames on the main looper.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f;

public class AndroidApplication extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.badlogic.gdx.b_2 listener;
    private View view;
    private boolean looping;
    private long last;
    /**
     * Unlike libGDX, which renders on its own GL thread, each frame here is a main-looper callback
     * posted again with a fixed 16 ms delay, so frames and touch handling share the main thread.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                frame();
                handler.postDelayed(this, 16);
            }
        }
    };

    /** Initialize: sets the globals, puts up the view and starts the frame loop. */
    public void a(com.badlogic.gdx.b_2 listener, c config) {
        this.listener = listener;
        f.a = new f.App();
        Gdx.app = f.a;
        f.b = new f.Graphics();
        f.d = new f.Input();
        f.g = new f.GL();
        f.h = f.g;
        view = new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                touch(event);
                return true;
            }
        };
        setContentView(view);
        size();
        startLoop();
    }

    private void size() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        f.b.width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        f.b.height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }

    private void touch(MotionEvent event) {
        com.badlogic.gdx.e.a.h processor = f.d.processor;
        if (processor == null) {
            return;
        }
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int x = (int) event.getX(index), y = (int) event.getY(index), pointer = event.getPointerId(index);
        // Only down and up reach the processor, and they are delivered at once; moves are dropped,
        // unlike libGDX, which queues touches for the render thread and also reports drags.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            processor.a(x, y, pointer, 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            processor.b(x, y, pointer, 0);
        }
    }

    private void frame() {
        long now = SystemClock.uptimeMillis();
        f.b.delta = (now - last) / 1000f;
        last = now;
        size();
        Runnable[] posted;
        synchronized (f.a.queue) {
            posted = f.a.queue.toArray(new Runnable[0]);
            f.a.queue.clear();
        }
        for (Runnable runnable : posted) {
            runnable.run();
        }
        listener.a();
    }

    private void startLoop() {
        looping = true;
        last = SystemClock.uptimeMillis();
        handler.postDelayed(frame, 16);
    }

    private void stopLoop() {
        looping = false;
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listener != null && looping) {
            stopLoop();
            listener.c();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener != null && !looping) {
            listener.d();
            startLoop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            stopLoop();
            listener.b();
        }
    }
}
