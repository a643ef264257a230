/*
 * Posted by AnimationTimerTask after its last tick, so Main.refresh runs on the UI thread.
 */
package com.garnobex.boyorgirl;

class RefreshRunnable implements Runnable {

    final AnimationTimerTask task;

    RefreshRunnable(AnimationTimerTask task) {
        this.task = task;
    }

    public void run() {
        task.owner.refresh();
    }

}
