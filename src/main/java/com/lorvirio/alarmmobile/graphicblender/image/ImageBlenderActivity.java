/*
 * Hosts the image blender screen: it reads a config and two image paths from the launching intent,
 * applies the config's theme and title, sets up a toolbar with a back arrow and places an
 * ImageBlenderFragment in the frame layout. As the ImageBlenderListener it also takes the blender
 * callbacks. Only onImageDownload acts on its callback: it hands the downloaded image path back to
 * the caller as the activity result and closes the screen. The other callbacks only log.
 */
package com.lorvirio.alarmmobile.graphicblender.image;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorvirio.alarmmobile.graphicblender.R;

public class ImageBlenderActivity extends AppCompatActivity implements ImageBlenderListener {
    public static final String TAG = "ImageBlenderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageBlenderConfig config = getIntent().getParcelableExtra("IMAGE_BLENDER_CONFIG_TAG");
        // The theme is applied before setContentView so that the inflated layout picks up its
        // attributes; setting it afterwards would not restyle views already created.
        setUpTheme(config);
        setContentView(R.layout.activity_image_blender);
        initView();
        // The background path becomes the fragment's base image and the stamp path its overlay
        // image.
        String baseImagePath = getIntent().getStringExtra("BACKGROUND_IMAGE_FILE_PATH_TAG");
        String overlayImageUrl = getIntent().getStringExtra("STAMP_IMAGE_FILE_PATH_TAG");

        // replace removes any fragment already in the frame, such as one restored after
        // recreation, so only one blender fragment sits there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, ImageBlenderFragment.newInstance(overlayImageUrl, baseImagePath, config))
                .commit();
    }

    @Override
    public void onImageDownload(String downloadedImagePath) {
        Log.i(TAG, "onImageDownload fired, downloadedImagePath = " + downloadedImagePath);

        // Callers read the path from the "RESULT_IMAGE_PATH_TAG" extra together with result code
        // RESULT_OK.
        Intent data = new Intent();
        data.putExtra("RESULT_IMAGE_PATH_TAG", downloadedImagePath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDownloadTap() {
        Log.i(TAG, "onDownloadTap fired");
    }

    @Override
    public void onShareTap() {
        Log.i(TAG, "onShareTap fired");
    }

    @Override
    public void onShareableImagePathReady(String shareableImageOutputPath) {
        Log.i(TAG, "onShareableImagePathReady fired, shareableImageOutputPath = " + shareableImageOutputPath);
    }

    @Override
    public void onImageSelect(String overlayImageUrl) {
        Log.i(TAG, "onImageSelect fired, selectedImageUrl = " + overlayImageUrl);
    }

    @Override
    public void onError(ImageBlenderError error) {
        Log.e(TAG, "onError = " + error.getMessage());
    }

    @Override
    public void onStoragePermissionDenial() {
        Log.e(TAG, "onStoragePermissionDenial fired");
    }

    private void setUpTheme(ImageBlenderConfig config) {
        // A theme id of 0, the builder's default, leaves the current theme in place; the title is
        // set either way, even when it is null.
        if (config.getThemeResId() != 0) {
            setTheme(config.getThemeResId());
        }
        setTitle(config.getScreenTitle());
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        // Navigation clicks go through onBackPressed, so the up arrow acts like the back button
        // and closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
