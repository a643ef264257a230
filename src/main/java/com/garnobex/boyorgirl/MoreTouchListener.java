/*
 * Handles touches on the More button: pressing whitens its label, and lifting restores the grey
 * and opens the store search for the publisher's apps, ignoring any failure to start it.
 */
package com.garnobex.boyorgirl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class MoreTouchListener implements View.OnTouchListener {

    final Main owner;

    MoreTouchListener(Main aOwner, Context context) {
        owner = aOwner;
        this.context = context;
    }

    /**
     * On down the text goes white. On up the text goes grey and the store search opens.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Move, cancel and any other action fall through both tests and change nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((TextView)owner.findViewById(R.id.MoreText))
                .setTextColor(Color.WHITE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((TextView)owner.findViewById(R.id.MoreText))
                .setTextColor(0xFFBBBBBB);
            try {
                context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:garnobex")
                ));
            } catch (Exception e) {
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, and with
        // it MoreClickListener, still runs.
        return false;
    }

    private final Context context;

}
