/*
 * Handles touches on the Share button: pressing whitens its label, and lifting restores the grey
 * and calls Main.shareApp with the stored context.
 */
package com.garnobex.boyorgirl;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ShareTouchListener implements View.OnTouchListener {

    final Main owner;

    ShareTouchListener(Main aOwner, Context context) {
        owner = aOwner;
        this.context = context;
    }

    /**
     * ACTION_DOWN highlights the text. ACTION_UP restores the grey and shares.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((TextView)owner.findViewById(R.id.ShareText))
                .setTextColor(Color.WHITE);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((TextView)owner.findViewById(R.id.ShareText))
                .setTextColor(0xFFBBBBBB);
            // shareApp reads boyMode at this moment, so lifting before refresh has run shares the
            // initial boy result.
            owner.shareApp(context);
        }
        // Returning false keeps the event unconsumed, so normal view handling and
        // ShareClickListener still run.
        return false;
    }

    private final Context context;

}
