/*
 * Shows the loader and sets it to ring frame tick % 8, so tick 9 shows frame 1; tick is read when
 * this runs on the UI thread, not when it was posted.
 */
package com.garnobex.boyorgirl;

import android.view.View;
import android.widget.ImageView;

class LoaderFrameRunnable implements Runnable {

    final AnimationTimerTask task;

    LoaderFrameRunnable(AnimationTimerTask task) {
        this.task = task;
    }

    public void run() {
        task.owner.findViewById(R.id.Loader)
            .setVisibility(View.VISIBLE);
        ((ImageView)task.owner.findViewById(R.id.Loader))
            .setImageResource(task.ringFrames[task.tick % 8]);
    }

}
