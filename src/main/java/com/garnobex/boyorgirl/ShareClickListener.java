/*
 * Click handler for the Share button; onClick does nothing, as ShareTouchListener shares on
 * release.
 */
package com.garnobex.boyorgirl;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final Main owner;

    ShareClickListener(Main aOwner) {
        owner = aOwner;
    }

    public void onClick(View v) {
    }

}
