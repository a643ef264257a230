/*
 * Click handler for the More button; onClick does nothing, as MoreTouchListener opens the store.
 */
package com.garnobex.boyorgirl;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final Main owner;

    MoreClickListener(Main aOwner) {
        owner = aOwner;
    }

    public void onClick(View v) {
    }

}
