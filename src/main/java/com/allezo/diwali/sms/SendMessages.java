/*
 * Shows one greeting message at a time from a string-array resource, lets the user step through
 * them by swipe or buttons, mark each one as a favorite, and send the current text to the SMS app
 * or to WhatsApp. A static index picks the message for navigation, favorites and sharing. Swipes
 * and buttons change that index and start a slide animation, and the end of the animation calls
 * refreshMessage to update the text, the 1-based counter and the favorite icon. Favorites are
 * stored per index in a private preferences file. MoPub banner and interstitial ads and an
 * AdColony video ad are set up here. The interstitial is offered on every fifth refresh and on
 * each favorite toggle, and the video is tried when the activity finishes.
 */
package com.allezo.diwali.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylib.I_Lib;
import com.allezo.utilities.MyAnanlytics;
import com.allezo.utilities.UtilityClass;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class SendMessages extends Activity implements GestureManager.SimpleGestureListener, MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {


    private static final String LOG_TAG_ADS = "Ads";
    private static final String PREFS_NAME = "FAV";
    /**
     * Zero-based index into arrayMessages. Because it is static, it outlives this instance, so a
     * recreated activity opens on the last message viewed for as long as the process lives.
     * Navigation keeps it within 0..length-1 by wrapping.
     */
    private static int MESSAGE_COUNTER = 0;
    private static final String LOG_TAG = "I_SMS";
    private String[] arrayMessages;
    private TextView textViewMessageBox;
    private Button buttonWhatsApp, buttonMessage, buttonNext, buttonPrevious, buttonFav;
    private GestureManager detector;

    private TextView textMessageCount;
    Animation slideLeft;
    Animation slideRight;
    /**
     * Counts completed message refreshes so that refreshMessage can offer an interstitial on every
     * fifth one. onCreate resets it to 0.
     */
    private static int count = 0;
    /**
     * Reassigned on every favorite read or write. It always points at the private "FAV"
     * preferences file.
     */
    SharedPreferences prefFav;
    private MoPubView bannerAdView;
    private MoPubInterstitial mInterstitial;

    private String adcolonyAppId = "YOUR_ADCOLONY_APP_ID";
    private String adcolonyZoneId = "YOUR_ADCOLONY_ZONE_ID";
    private String flurryApiKey = "YOUR_FLURRY_API_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, because the platform
        // rejects feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.send_messages);

        AdColony.configure(this, "version:1.0,store:google", adcolonyAppId , adcolonyZoneId );


        arrayMessages = getResources().getStringArray(R.array.messages);


        textViewMessageBox = findViewById(R.id.textView1);

        // Opens on the message at the saved static index rather than always on the first one.
        textViewMessageBox.setText(arrayMessages[MESSAGE_COUNTER]);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/KGRedHands.ttf");
        textViewMessageBox.setTypeface(typeFace);

        textMessageCount = findViewById(R.id.messageCount);
        // The counter shown to the user is 1-based, so index 0 displays as "1".
        textMessageCount.setText(MESSAGE_COUNTER + 1 + "");


        textViewMessageBox.setMovementMethod(ScrollingMovementMethod.getInstance());

        buttonWhatsApp = findViewById(R.id.WhatsAppShare);
        buttonWhatsApp.setBackgroundResource(R.drawable.message_facebook_style);

        buttonMessage = findViewById(R.id.message);
        buttonMessage.setBackgroundResource(R.drawable.message_message_style);

        buttonNext = findViewById(R.id.next);
        buttonNext.setBackgroundResource(R.drawable.next_style);

        buttonPrevious = findViewById(R.id.previous);
        buttonPrevious.setBackgroundResource(R.drawable.pre);


        // This activity is both the context and the listener, so recognised swipes come back
        // through onSwipe.
        detector = new GestureManager(this, this);



        initalizeBannerAds();
        initializeInterstitial();

        buttonFav = findViewById(R.id.favorite);

        slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
        slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);

        slideLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text changes only after the slide finishes, so the old message is what
                // slides out.
                refreshMessage();
            }
        });



        slideRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                refreshMessage();
            }
        });

        // Runs only after buttonFav has been looked up, because it sets that button's background.
        checkFav();

        count = 0;
    }

    /**
     * Runs when no interstitial is ready. It logs an event and opens the I_Lib screen, passing
     * this app's package name as an extra.
     */
    private void initializeInHouseAds() {
        MyAnanlytics.getInstance().logEvent("InHouseCalled");
        Intent intent = new Intent(SendMessages.this, I_Lib.class);
        intent.putExtra(I_Lib.appPackageName, getPackageName());
        startActivity(intent);
    }

    void initalizeBannerAds() {
        bannerAdView = findViewById(R.id.linearLayout);

        RelativeLayout.LayoutParams param;
        int height ;


        // Both tablet size classes get a 90dp-high banner with the tablet ad unit, and all other
        // devices get 50dp with the phone unit. Each case anchors the banner to the bottom centre
        // of the parent.
        if( (UtilityClass.getInstance().getScreenresolution(this)) == UtilityClass.DEVICE_SIZE.DEVICE_10)
        {
           // applyDimension converts dp to pixels for this screen's density. For example, 90dp at
           // a density of 2.0 gives 180 pixels.
           height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAdView.setAdUnitId("YOUR_MOPUB_TABLET_BANNER_AD_UNIT_ID");

        }
        else if( (UtilityClass.getInstance().getScreenresolution(this)) == UtilityClass.DEVICE_SIZE.DEVICE_7)
        {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAdView.setAdUnitId("YOUR_MOPUB_TABLET_BANNER_AD_UNIT_ID");
        }
        else
        {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerAdView.setAdUnitId("YOUR_MOPUB_PHONE_BANNER_AD_UNIT_ID");
        }

        bannerAdView.setLayoutParams(param);
        bannerAdView.loadAd();

        bannerAdView.setBannerAdListener(this);
    }

    /**
     * Chooses the tablet or phone interstitial unit with the same size test as the banner, then
     * starts loading at once so an ad may be ready by the first time showOrLoadInterstital is
     * called.
     */
    private void initializeInterstitial() {
        if ((UtilityClass.getInstance().getScreenresolution(this)) == UtilityClass.DEVICE_SIZE.DEVICE_10) {
            mInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_TABLET_INTERSTITIAL_AD_UNIT_ID");
        } else if ((UtilityClass.getInstance().getScreenresolution(this)) == UtilityClass.DEVICE_SIZE.DEVICE_7) {
            mInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_TABLET_INTERSTITIAL_AD_UNIT_ID");
        } else {
            mInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_PHONE_INTERSTITIAL_AD_UNIT_ID");
        }
        mInterstitial.load();
        mInterstitial.setInterstitialAdListener(this);
    }

    /**
     * Shows the interstitial if one has loaded. Otherwise it opens the I_Lib screen and requests a
     * new load, so a later call may find an ad ready. The work is posted to the UI thread so
     * callers on any thread can use it.
     */
    public void showOrLoadInterstital() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitial.isReady()) {
                        mInterstitial.show();
                        Log.d(LOG_TAG_ADS, "Show is Ready");
                    } else {
                        initializeInHouseAds();
                        mInterstitial.load();
                        Log.d(LOG_TAG_ADS, "Show is load");
                    }
                }
            });
        } catch (Exception ex) {
        }
    }


    /**
     * A stored value of 1 for the current index shows the filled favorite icon. A missing key
     * reads as 0 and shows the plain icon.
     */
    private void checkFav() {
        if (getFav() == 1) {
            buttonFav.setBackgroundResource(R.drawable._favorites);
        } else {
            buttonFav.setBackgroundResource(R.drawable.favorites);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        MyAnanlytics.getInstance().sessionStart(this, flurryApiKey);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyAnanlytics.getInstance().sessionStop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AdColony.resume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AdColony.pause();
    }
    AdColonyVideoAd ad ;
    /**
     * The activity is marked finishing first, then a video ad is built for the zone and shown only
     * if it is already available. The listener logs whether it was actually shown.
     */
    @Override
    public void finish() {
        super.finish();
        ad = new AdColonyVideoAd( adcolonyZoneId ).withListener(new AdColonyAdListener() {
            @Override
            public void onAdColonyAdStarted(AdColonyAd adColonyAd) {

            }

            @Override
            public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {

// Check if ad was shown or not
                if(ad.shown()){
                    Log.d("AdColony","shown");
                }
                else{
                    Log.d("AdColony","notShown");
                }

            }
        });
        if(ad.isReady()){
            ad.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover the case where the ad objects were never created. Destroying them
        // releases the ad views and loaders along with the activity.
        if (null != mInterstitial) {
            mInterstitial.destroy();
        }
        if (null != bannerAdView) {
            bannerAdView.destroy();
        }
    }

    private void setFav() {
        prefFav = getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefFav.edit();
        // The key is the message index as a decimal string. For example, index 3 stores under "3"
        // with value 1.
        edit.putInt(MESSAGE_COUNTER + "", 1);
        edit.apply();
    }

    private void removeFav() {
        prefFav = getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefFav.edit();
        // Writes 0 instead of removing the key. getFav treats 0 and a missing key the same way.
        edit.putInt(MESSAGE_COUNTER + "", 0).apply();
    }

    private int getFav() {
        prefFav = getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefFav.getInt(MESSAGE_COUNTER + "", 0);
    }

    /**
     * Flips the favorite flag for the current index, shows a toast, and redraws the icon. Every
     * press also offers an interstitial.
     */
    public void onFavPressed(View view) {

        if (getFav() == 1) {
            removeFav();
            Toast.makeText(getApplicationContext(), "Removed from favorites ", Toast.LENGTH_SHORT).show();
        } else {
            setFav();
            Toast.makeText(getApplicationContext(), "Added to favorites ", Toast.LENGTH_SHORT).show();
        }
        checkFav();

        showOrLoadInterstital();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch goes to the gesture detector before normal dispatch, so a swipe is seen even
        // over the scrolling text or the buttons. Returning the superclass result keeps clicks and
        // scrolling working.
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }


    @Override
    public void onSwipe(int direction) {
        // Any direction other than left or right is ignored.
        switch (direction) {
            case GestureManager.SWIPE_LEFT:
                I_onSwipeLeft();

                break;
            case GestureManager.SWIPE_RIGHT:
                I_onSwipeRight();

                break;
        }

    }

    @Override
    public void onDoubleTap() {
    }


    private void I_onSwipeLeft() {
        // Moves forward and wraps from the last message to the first. For example, with 10
        // messages, index 9 becomes 10, which is greater than 9 and resets to 0.
        MESSAGE_COUNTER++;

        if (MESSAGE_COUNTER > arrayMessages.length - 1) {
            MESSAGE_COUNTER = 0;
        }
        textViewMessageBox.startAnimation(slideLeft);

        Log.d(LOG_TAG, "anim");
    }

    private void I_onSwipeRight() {
        // Moves back and wraps from the first message to the last. For example, with 10 messages,
        // index 0 becomes -1 and is set to 9.
        MESSAGE_COUNTER--;
        if (MESSAGE_COUNTER < 0) {
            MESSAGE_COUNTER = arrayMessages.length - 1;
        }
        textViewMessageBox.startAnimation(slideRight);

        Log.d(LOG_TAG, "anim_");


    }


    /**
     * Called at the end of each slide animation. It shows the message at the current index,
     * updates the 1-based counter, and syncs the favorite icon.
     */
    private void refreshMessage() {

        textViewMessageBox.setText(arrayMessages[MESSAGE_COUNTER]);
        textMessageCount.setText((MESSAGE_COUNTER + 1) + "");

        checkFav();

        count++;

        // On refreshes 1 to 4 nothing happens. On the 5th, count%5 is 0, so count resets and an
        // interstitial is offered, and the cycle repeats.
        if (count%5==0) {
            count=0;
            showOrLoadInterstital();
        }

    }


// Next Button Message onClick Listner Method

    public void nextMessage(View view) {
        I_onSwipeLeft();
    }


// Previous Button Message onClick Listner Method

    public void previousMessage(View view) {
        I_onSwipeRight();
    }

// Message Button onClick Listner Method


    public void onMessageButtonPressed(View v) {

        // Sends the message currently on screen, found by the shared static index, as the body of
        // a new SMS.
        String mMessage = arrayMessages[MESSAGE_COUNTER];
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.setData(Uri.parse("sms:"));
        smsIntent.putExtra("sms_body", mMessage);
        startActivity(smsIntent);
    }

// Whatsapp share button on click listner mathod

    public void onWhatsAppShare(View v) {

        // Checks that the target app is installed first. Without the check, an intent restricted
        // to a missing package would have no app to receive it.
        if (isPackageInstalled("com.whatsapp", getApplicationContext())) {
            Intent sendMessage = new Intent(Intent.ACTION_SEND);
            sendMessage.setType("text/plain");

            String message = arrayMessages[MESSAGE_COUNTER];

            // Restricting the intent to this package limits the chooser to that app's share
            // targets.
            sendMessage.setPackage("com.whatsapp");

            sendMessage.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(sendMessage, "Share with"));

        } else {
            Toast.makeText(getApplicationContext(), "Please install WhatsApp, to use this feature", Toast.LENGTH_LONG).show();
        }
    }


    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {

            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the "not installed" result.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onBannerClicked(MoPubView banner) {
        MyAnanlytics.getInstance().logBannerAdClicked();
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

    }

    @Override
    public void onBannerLoaded(MoPubView banner) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        MyAnanlytics.getInstance().logInterstialAdClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.d(LOG_TAG_ADS , "Failed") ;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Log.d(LOG_TAG_ADS , "Loaded" ) ;

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Log.d(LOG_TAG_ADS , "Shown") ;
        // Loads the next interstitial as soon as this one is shown, so a later call to
        // showOrLoadInterstital may find one ready.
        mInterstitial.load();
    }

}
