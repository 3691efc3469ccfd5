/*
 * Shows a full-screen slideshow of the promotion images passed in the launching intent, then opens
 * the main screen. setup loads the image at selectedPosition through Picasso. Once the image is
 * shown, the activity posts itself as a delayed Runnable, and run advances the index and calls
 * setup again. A failed load advances at once.
 */
package com.fentenex.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.fentenex.R;
import com.fentenex.functions.Functions;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.models.PromotionModel;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AdFullActivity extends MyActivity implements Runnable {
    private AppCompatImageView adIV;

    private ArrayList<PromotionModel> adsArrayList;

    private int selectedPosition;

    private Handler handler;

    /**
     * Kept in a field because Picasso holds targets only weakly; a local target could be collected
     * before the load finishes.
     */
    private Target target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ad_full);
        init();
        setup();
    }

    private void init() {
        // The "Array" extra is required here, and the "Type" extra is forwarded when the slideshow
        // ends.
        adsArrayList = (ArrayList<PromotionModel>) getIntent().getExtras().getSerializable("Array");
        adIV = findViewById(R.id.activity_ad_full_ad_image);
        handler = new Handler();
    }

    private void setup() {
        // Ends once the index passes the last ad, so an empty list goes straight to the main
        // screen. For example, with 3 ads, the fourth call sees position 3 and leaves.
        if (selectedPosition >= adsArrayList.size()) {
            NavigationHandler.getInstance().toMainActivity(this, getIntent().getStringExtra("Type"));
            overridePendingTransition(0, 0);
            finish();
        } else {
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    adIV.setImageBitmap(bitmap);

                    // postDelayed takes milliseconds, so a duration of 5 keeps the ad up for 5000
                    // ms before run moves on.
                    handler.postDelayed(AdFullActivity.this, adsArrayList.get(selectedPosition).getDuration() * 1000);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    run();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            // Scales the image to fit inside the screen while keeping its aspect ratio.
            Picasso.get().load(adsArrayList.get(selectedPosition).getImageUrl()).resize(Functions.getScreenWidth(), Functions.getScreenHeight()).centerInside().into(target);
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the pending advance and any in-flight load so that no callback touches the
        // finished activity or starts navigation.
        handler.removeCallbacks(this);
        if (target != null) {
            Picasso.get().cancelRequest(target);
        }
        super.onDestroy();
    }

    @Override
    public void run() {
        selectedPosition++;
        setup();
    }
}
