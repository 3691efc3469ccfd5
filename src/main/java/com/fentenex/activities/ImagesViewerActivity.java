/*
 * Shows the image strings passed in the launching intent's "Array" extra as swipeable pages, with
 * a dot indicator that follows the selected page and a close icon that finishes the activity.
 * onCreate runs init, which reads the extra, finds the views and builds the adapter, and then
 * setup, which uses those fields. Because setup depends on them, init must run first.
 */
package com.fentenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.fentenex.R;
import com.fentenex.adapters.DetailsImagesAdapter;
import com.rd.PageIndicatorView;

import java.util.List;

public class ImagesViewerActivity extends MyActivity implements View.OnClickListener {

    private List<String> imagesList;
    private ImageView closeIV;
    private PageIndicatorView imagesPIV;
    private ViewPager2 imagesVP;
    private DetailsImagesAdapter imagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        init();
        setup();
    }

    private void init() {
        // Callers must supply the list under "Array", because setup reads its size for the
        // indicator.
        imagesList = getIntent().getStringArrayListExtra("Array");
        closeIV = findViewById(R.id.activity_image_viewer_close_image);
        imagesVP = findViewById(R.id.activity_image_viewer_pager);
        imagesPIV = findViewById(R.id.activity_image_viewer_indicator);
        imagesAdapter = new DetailsImagesAdapter(this, false);

    }

    private void setup() {
        imagesAdapter.setImagesList(imagesList);
        imagesAdapter.notifyDataSetChanged();
        imagesVP.setAdapter(imagesAdapter);
        imagesVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The indicator count comes from the same list as the adapter, so page positions
                // and dot positions match one-to-one.
                imagesPIV.setSelection(position);
            }
        });
        imagesPIV.setCount(imagesList.size());
        closeIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon registers this listener.
        if (view == closeIV) {
            finish();
        }
    }
}
