/*
 * Opens the app store search for the publisher's apps with an ACTION_VIEW intent when the view is
 * clicked. If starting it fails, for example because no app handles the market scheme, the
 * exception is swallowed and nothing happens.
 */
package com.garnobex.boyorgirl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AndroidBoxClickListener implements View.OnClickListener {

    final Main owner;

    AndroidBoxClickListener(Main aOwner, Context context) {
        owner = aOwner;
        this.context = context;
    }

    public void onClick(View view) {
        try {
            context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:garnobex")
            ));
        } catch (Exception e) {
        }
    }

    private final Context context;

}
