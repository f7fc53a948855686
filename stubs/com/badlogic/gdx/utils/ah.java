// Stand-in for the engine's Timer (obfuscated name): a task runs on the frame loop (Gdx.app postRunnable) once due.
package com.badlogic.gdx.utils;

import android.os.Handler;
import android.os.Looper;

public class ah {
    /** The delay of a(task), in milliseconds (a constant folded into the call). */
    static final long DELAY_MILLIS = 2000;

    /** scheduleTask(task, DELAY) */
    public a_2 a(final a_2 task) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                com.badlogic.gdx.Gdx.app.postRunnable(task);
            }
        }, DELAY_MILLIS);
        return task;
    }

    /** Task */
    public abstract static class a_2 implements Runnable {
    }
}
