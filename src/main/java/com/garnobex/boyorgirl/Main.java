/*
 * Runs the app's single screen: it lays out the views, plays a short ring animation, then derives
 * a boy or girl result and matching clothing images from the phone's device id, and lets the user
 * share that result. onCreate sets the layout, tries to create the ad banner, picks English (0) or
 * Russian (1) text from the locale and calls setupViews. setupViews wires the button listeners and
 * starts AnimationTimerTask. That task's last post calls refresh on the UI thread, which stores
 * the result in boyMode for the label and shareApp to read.
 */
package com.garnobex.boyorgirl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;

public class Main extends Activity {
    
    /**
     * Result of the latest refresh; it starts true, so a share made before refresh runs describes
     * a boy.
     */
    private boolean boyMode = true;
    
    /**
     * 0 selects English text and 1 Russian; it is set in onCreate before setupViews and read by
     * setupViews and the text methods.
     */
    public int language;
    
    /**
     * Stays null when creating the banner threw an Error, which is why each lifecycle callback
     * checks it.
     */
    private AdBanner adBanner = null;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Catches Error rather than Exception, so a failure of that kind leaves the screen working
        // without a banner.
        try {
            adBanner = new AdBanner(this);
        } catch (Error e) {
            adBanner = null;
        }
        
        try {
            // Language codes ru, uk and be select the Russian text; any other locale, or a failure
            // reading it, falls back to English.
            String lang = getResources().getConfiguration().locale.getLanguage().toLowerCase();
            if (lang.equals("ru") || lang.equals("uk") || lang.equals("be")) {
                language = 1;
            } else {
                language = 0;
            }
        } catch (Exception e) {
            language = 0;
        }
        
        // Must follow the language choice above, since setupViews relabels the buttons from it.
        setupViews();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBanner != null)
            adBanner.destroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (adBanner != null)
            adBanner.pause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.resume();
    }
    

    /**
     * Start state: the boy box is shown with no shirt, pants, loader or label until the animation
     * and refresh fill them in.
     */
    private void resetViews() {
        findViewById(R.id.BoyBox).setVisibility(View.VISIBLE);
        findViewById(R.id.GirlBox).setVisibility(View.GONE);
        findViewById(R.id.Pants).setVisibility(View.GONE);
        findViewById(R.id.Shirt).setVisibility(View.GONE);
        findViewById(R.id.Loader).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.Text)).setText("");
    }
    

    private void setupViews() {
        resetViews();
        // With language 0 the button labels stay as the layout sets them.
        if (language == 1) {
            ((TextView)findViewById(R.id.ShareText)).setText("Поделиться");
            ((TextView)findViewById(R.id.MoreText)).setText("Ещё игры");
        }
        findViewById(R.id.ShareButton).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.ShareButton).setOnTouchListener(new ShareTouchListener(this, this));
        findViewById(R.id.MoreButton).setOnClickListener(new MoreClickListener(this));
        findViewById(R.id.MoreButton).setOnTouchListener(new MoreTouchListener(this, this));
        findViewById(R.id.AndroidBox).setOnClickListener(new AndroidBoxClickListener(this, this));

        // The Handler is bound to this UI thread, so runnables that the Timer's background thread
        // posts through it run on the UI thread. The task starts at once and repeats every 100 ms
        // until it cancels itself after its 24th run, about 2.4 seconds.
        Handler handler = new Handler();
        Timer timer = new Timer();
        timer.schedule(new AnimationTimerTask(this, handler), 0, 100);
    }
    

    /**
     * Returns the telephony device id, or eight '0' characters when the service or the id is
     * missing. Ids of 1 or 2 characters get eight zeros appended, which makes them longer than 5
     * so that hasOddChecksum's digit tests apply. Ids of 3 to 5 characters pass unchanged and skip
     * those tests.
     */
    private String readDeviceId(Context context) {
        String deviceId;
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneManager == null) {
            deviceId = "00000000";
        } else {
            deviceId = phoneManager.getDeviceId();
            if (deviceId == null)
                deviceId = "00000000";
            else if (deviceId.length() < 3)
                deviceId += "00000000";
        }
        return deviceId;
    }

    
    /**
     * Sums the char codes, then adds up to 3 digit tests when the id is longer than 5. Example:
     * "12" padded gives 49+50+8*48 = 483, plus 1 as char 4 is below '7': 484, even, so girl.
     */
    private boolean hasOddChecksum(String deviceId) {
        // Adds raw UTF-16 char codes, so digits count from 48 and only the parity of the total
        // matters.
        int checksum = 0;
        for (int i = 0; i < deviceId.length(); i++)
            checksum += deviceId.charAt(i);
        // Each passing test adds 1 and so flips the parity; the length check keeps charAt(4) in
        // range.
        if (deviceId.length() > 5) {
            if (deviceId.charAt(2) > '5') checksum += 1;
            if (deviceId.charAt(4) < '7') checksum += 1;
            if (deviceId.charAt(3) > '6') checksum += 1;
        }
        return checksum % 2 == 1;
    }
    
    /**
     * Weights per character: 0, 1 and 2 add 1, 4 adds 3, 5 and 9 add 2, and anything else adds
     * nothing. The result modulo 4 indexes the four shirts in showBoy, so keep the two in step.
     * Example: "1200000000" sums to 10, giving 2.
     */
    private int shirtIndex(String deviceId) {
        int sum = 0;
        for (int i = 0; i < deviceId.length(); i++) {
            char c = deviceId.charAt(i);
            if (c == '0' || c == '1') {
                sum += 1;
            } else if (c == '2') {
                sum += 1;
            } else if (c == '4') {
                sum += 3;
            } else if (c == '5' || c == '9') {
                sum += 2;
            }
        }
        return sum % 4;
    }
    
    /**
     * 0 and 1 add 2, 3 and 4 add 3, and 5 to 7 add 1; modulo 5 matches the five pants drawables.
     * Example: "1200000000" sums to 18, giving 3.
     */
    private int pantsIndex(String deviceId) {
        int sum = 0;
        for (int i = 0; i < deviceId.length(); i++) {
            char c = deviceId.charAt(i);
            if (c == '5' || c == '6' || c == '7') {
                sum += 1;
            } else if (c == '0' || c == '1') {
                sum += 2;
            } else if (c == '3' || c == '4') {
                sum += 3;
            }
        }
        return sum % 5;
    }
    
    /**
     * Modulo 8 matches the eight dresses in showGirl. Example: "1200000000" sums to 9 (one '1' and
     * eight '0'), giving 1.
     */
    private int dressIndex(String deviceId) {
        int sum = 0;
        for (int i = 0; i < deviceId.length(); i++) {
            char c = deviceId.charAt(i);
            if (c == '0' || c == '1' || c == '5') {
                sum += 1;
            } else if (c == '6' || c == '4') {
                sum += 6;
            } else if (c == '3' || c == '9') {
                sum += 3;
            }
        }
        return sum % 8;
    }
    
    /**
     * Modulo 8 matches the eight bowknots. Example: "1200000000" sums to 12 (1 for '1', 3 for '2'
     * and 8 for the zeros), giving 4.
     */
    private int bowknotIndex(String deviceId) {
        int sum = 0;
        for (int i = 0; i < deviceId.length(); i++) {
            char c = deviceId.charAt(i);
            if (c == '0' || c == '1' || c == '7') {
                sum += 1;
            } else if (c == '2' || c == '8') {
                sum += 3;
            } else if (c == '4' || c == '5') {
                sum += 5;
            }
        }
        return sum % 8;
    }
    

    /**
     * shirtIndex must be 0 to 3 and pantsIndex 0 to 4, or the array lookup throws. The label reads
     * the boyMode field, so boyMode must be set first, as refresh does.
     */
    private void showBoy(int shirtIndex, int pantsIndex) {
        findViewById(R.id.Loader).setVisibility(View.GONE);
        findViewById(R.id.BoyBox).setVisibility(View.VISIBLE);
        findViewById(R.id.GirlBox).setVisibility(View.GONE);
        findViewById(R.id.Shirt).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.Shirt)).setImageResource(
            new int[]{
                R.drawable.shirt0,
                R.drawable.shirt1,
                R.drawable.shirt2,
                R.drawable.shirt3
            }[shirtIndex]
        );
        findViewById(R.id.Pants).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.Pants)).setImageResource(
            new int[]{
                R.drawable.pants0,
                R.drawable.pants1,
                R.drawable.pants2,
                R.drawable.pants3,
                R.drawable.pants4
            }[pantsIndex]
        );
        ((TextView)findViewById(R.id.Text)).setText(getGenderLabel(boyMode));
    }
    
    /**
     * Both indices must be 0 to 7; the label again reads the boyMode field.
     */
    private void showGirl(int dressIndex, int bowknotIndex) {
        findViewById(R.id.Loader).setVisibility(View.GONE);
        findViewById(R.id.BoyBox).setVisibility(View.GONE);
        findViewById(R.id.GirlBox).setVisibility(View.VISIBLE);
        findViewById(R.id.Dress).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.Dress)).setImageResource(
            new int[]{
                R.drawable.dress0,
                R.drawable.dress1,
                R.drawable.dress2,
                R.drawable.dress3,
                R.drawable.dress4,
                R.drawable.dress5,
                R.drawable.dress6,
                R.drawable.dress7
            }[dressIndex]
        );
        findViewById(R.id.Bowknot).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.Bowknot)).setImageResource(
            new int[]{
                R.drawable.bowknot0,
                R.drawable.bowknot1,
                R.drawable.bowknot2,
                R.drawable.bowknot3,
                R.drawable.bowknot4,
                R.drawable.bowknot5,
                R.drawable.bowknot6,
                R.drawable.bowknot7
            }[bowknotIndex]
        );
        ((TextView)findViewById(R.id.Text)).setText(getGenderLabel(boyMode));
    }

    /**
     * Builds a plain-text send intent whose subject, body and chooser title follow language,
     * embeds the current boyMode phrase in the body, and starts it through the given context.
     */
    void shareApp(Context context) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (language == 0) {
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Boy or Girl?");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
                "My Android phone is " + getGenderPhrase(boyMode) + "! Check gender of your phone. " +
                "https://market.android.com/details?id=com.garnobex.boyorgirl");
            context.startActivity(Intent.createChooser(shareIntent, "Share \"Boy or Girl\" app"));
        } else {
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Мальчик или Девочка?");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
                "Мой Андроид телефон " + getGenderPhrase(boyMode) + "! Узнай пол своего телефона. " +
                "https://market.android.com/details?id=com.garnobex.boyorgirl");
            context.startActivity(Intent.createChooser(shareIntent, "Поделиться \"Boy or Girl\""));
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field. Any language other than 0 gets
     * Russian.
     */
    public String getGenderLabel(boolean boyMode) {
        if (language == 0) {
            return boyMode ? "I'm a Boy" : "I'm a Girl";
        } else {
            return boyMode ? "Я мальчик" : "Я девочка";
        }
    }
    
    /**
     * Short form used inside the share sentence, as in "My Android phone is a Girl!".
     */
    public String getGenderPhrase(boolean boyMode) {
        if (language == 0) {
            return boyMode ? "a Boy" : "a Girl";
        } else {
            return boyMode ? "мальчик" : "девочка";
        }
    }
    
    /**
     * Must run on the UI thread because it changes views; RefreshRunnable posts it there. boyMode
     * is set before the show call so that the label matches, and the same id always yields the
     * same result.
     */
    final void refresh() {
        String deviceId = readDeviceId(this);
        if (hasOddChecksum(deviceId)) {
            boyMode = true;
            showBoy(shirtIndex(deviceId), pantsIndex(deviceId));
        } else {
            boyMode = false;
            showGirl(dressIndex(deviceId), bowknotIndex(deviceId));
        }
    }
}
