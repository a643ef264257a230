/*
 * Drives the loading ring from the Timer's thread: each run raises tick and posts a
 * LoaderFrameRunnable to the UI handler. The 24th run also posts a RefreshRunnable and cancels the
 * task. Handler posts run in order, so the last frame is drawn before the refresh that hides the
 * loader.
 */
package com.garnobex.boyorgirl;

import android.os.Handler;

import java.util.TimerTask;

class AnimationTimerTask extends TimerTask {

    final Main owner;

    AnimationTimerTask(Main aOwner, Handler aHandler) {
        super();
        owner = aOwner;
        tick = 0;
        ringFrames = new int[] {
            R.drawable.ring_0, R.drawable.ring_1, 
            R.drawable.ring_2, R.drawable.ring_3, 
            R.drawable.ring_4, R.drawable.ring_5, 
            R.drawable.ring_6, R.drawable.ring_7
        };
        handler = aHandler;
    }

    @Override
    public void run() {
        tick++;
        handler.post(new LoaderFrameRunnable(this));
        if (tick >= 24) {
            handler.post(new RefreshRunnable(this));
            cancel();
        }
    }

    int tick;
    int ringFrames[];
    private final Handler handler;
}
