/*
 * Loads a background image from a file path passed in the arguments, shows it under a draggable
 * stamp layer, fetches overlay thumbnails through TaskExecutor into a horizontal staggered grid,
 * and writes the result as a PNG for download or sharing. onAttach must run first: it stores the
 * host listener and reads the config and images, and onViewCreated then builds the views and
 * starts the thumbnail load. The selected stamp, background and watermark bitmaps are fields
 * shared by the selection callbacks and the save path. Saving scales the stamp's on-screen rect to
 * bitmap pixels, merges the stamp and then the watermark onto the background, and reports the file
 * path or an error to the listener.
 */
package com.lorvirio.alarmmobile.graphicblender.image;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate;
import com.lorvirio.alarmmobile.graphicblender.R;
import com.lorvirio.alarmmobile.graphicblender.core.BitmapMerger;
import com.lorvirio.alarmmobile.graphicblender.core.FileUtil;
import com.lorvirio.alarmmobile.graphicblender.core.StampBitmap;
import com.lorvirio.alarmmobile.graphicblender.image.adapter.ImageAdapter;
import com.lorvirio.alarmmobile.graphicblender.image.data.GetBitmapsListener;
import com.lorvirio.alarmmobile.graphicblender.image.data.TaskExecutor;
import com.lorvirio.alarmmobile.graphicblender.image.model.BitmapContainer;
import com.lorvirio.alarmmobile.graphicblender.image.view.DraggableView;
import com.lorvirio.alarmmobile.graphicblender.image.view.WatermarkImageCreator;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that allows overlaying of stamps onto a background image.
 * It provides image overlay thumbnails with touch-based overlay manipulation capability.
 * Making use of {@link TaskExecutor} in order to execute image loading tasks, restoring a
 * previously selected stamp image once its thumbnail is loaded.
 */
public class ImageBlenderFragment extends AlarmFragment {

    private static final String TAG = "ImageBlenderFragment";

    /**
     * Argument keys written by newInstance and read back by initArguments; both must use the same
     * constants.
     */
    private static final String STAMP_IMAGE_FILE_PATH_TAG = "STAMP_IMAGE_FILE_PATH_TAG";
    private static final String BACKGROUND_IMAGE_FILE_PATH_TAG = "BACKGROUND_IMAGE_FILE_PATH_TAG";
    private static final String IMAGE_BLENDER_CONFIG_TAG = "IMAGE_BLENDER_CONFIG_TAG";

    /**
     * One merger is reused for both the stamp merge and the watermark merge in
     * prepareBlendedImage.
     */
    private final BitmapMerger bitmapMerger = new BitmapMerger();

    /**
     * Runs the download only after the storage permission result arrives; a denial is forwarded to
     * the listener, which is set in onAttach.
     */
    private final AndroidPermissionDelegate downloadPermissionDelegate = new AndroidPermissionDelegate(this,
            granted -> {
                if (granted) {
                    executeDownloadImage();
                } else {
                    this.listener.onStoragePermissionDenial();
                }
            });

    /**
     * Kept apart from the download delegate so each permission result resumes the action that
     * requested it.
     */
    private final AndroidPermissionDelegate sharePermissionDelegate = new AndroidPermissionDelegate(this,
            granted -> {
                if (granted) {
                    executeShareImage();
                } else {
                    this.listener.onStoragePermissionDenial();
                }
            });

    /**
     * The host context cast in onAttach; every result and error of this fragment goes through it.
     */
    protected ImageBlenderListener listener;
    private ImageBlenderConfig config;
    private ImageView blendingImageView;
    private DraggableView draggableView;
    private ImageAdapter overlayImagesAdapter;
    private RecyclerView overlayImagesView;

    /**
     * Null when no background path was given or decoding failed; most actions then report
     * MISSING_BACKGROUND or fail to save.
     */
    private Bitmap backgroundBitmap;
    /**
     * Built from the config in initArguments only when a background path exists; it is merged only
     * on the blended path.
     */
    private Bitmap watermarkBitmap;
    /**
     * Stays null until a thumbnail is selected or restored, and decides whether a save writes the
     * plain background or the blended image.
     */
    private Bitmap stampImage;
    /**
     * Source matched against each loaded thumbnail so a previously chosen stamp is put back on the
     * overlay.
     */
    private String stampImageFilePath;
    private TaskExecutor taskExecutor;

    /**
     * Creates a new instance of {@link ImageBlenderFragment} with stampFilePath, backgroundFilePath and imageBlenderConfig.
     *
     * @param stampFilePath      path of the stamp image
     * @param backgroundFilePath path of the background image
     * @param imageBlenderConfig config for ImageBlenderFragment
     *                           if it is null, ImageBlenderConfig.DEFAULT_INSTANCE will be used
     * @return a new instance of ImageBlenderFragment
     */
    public static ImageBlenderFragment newInstance(String stampFilePath, String backgroundFilePath,
                                                   ImageBlenderConfig imageBlenderConfig) {
        Bundle args = new Bundle();
        args.putString(STAMP_IMAGE_FILE_PATH_TAG, stampFilePath);
        args.putString(BACKGROUND_IMAGE_FILE_PATH_TAG, backgroundFilePath);
        // May be null; initArguments then reports MISSING_CONFIG and uses the default config.
        args.putParcelable(IMAGE_BLENDER_CONFIG_TAG, imageBlenderConfig);
        ImageBlenderFragment fragment = new ImageBlenderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set SRC_IN tint color to drawable on an ImageView
     *
     * @param imageView target imageView to set new tint color
     * @param color     the color value used to set tint color
     */
    private static void setImageViewTint(final ImageView imageView, @ColorInt int color) {
        final Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // mutate keeps the tint from spreading to other drawables that share this resource's
            // state; SRC_IN keeps the icon's shape and replaces its colours with the given one.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean usesAndroidPermissionDelegate() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ImageBlenderListener) {
            // Assigned before initArguments because that method may already call listener.onError.
            listener = (ImageBlenderListener) context;

            // The executor gets the application context and a Handler on the main looper.
            taskExecutor = new TaskExecutor(getContext().getApplicationContext(), new Handler(Looper.getMainLooper()));
            initArguments();
        } else {
            // A host without the callback interface fails at attach time rather than on the first
            // callback.
            throw new RuntimeException(context + " must implement ImageBlenderListener");
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_blender, menu);
        // Needs config, so it depends on onAttach having run; both icons share the tint colour
        // from the config.
        prepareMenuItemActionView(
                menu.findItem(R.id.menu_share),
                config.getShareIconResId(),
                config.getMenuIconTintColor());
        prepareMenuItemActionView(
                menu.findItem(R.id.menu_download),
                config.getDownloadIconResId(),
                config.getMenuIconTintColor());
    }

    @Override
    public boolean menuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_download) {
            // When this check is false the storage permission is requested first and the delegate
            // callback performs the download; otherwise the download runs at once.
            if (!BaseVersionUtils.isVersionAtLeast11()) {
                downloadPermissionDelegate.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                executeDownloadImage();
            }
            // True marks the item as handled; unknown items return false so other handlers can
            // take them.
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            if (!BaseVersionUtils.isVersionAtLeast11()) {
                sharePermissionDelegate.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                executeShareImage();
            }
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images_blender, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before loading because the loader callbacks write into
        // overlayImagesView and its adapter.
        initViews(view);
        onLoadImages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (taskExecutor != null) {
            // Pending thumbnail requests are cancelled with the view, since their callbacks update
            // this view's adapter and draggable area.
            taskExecutor.cancelRequests();
        }
    }

    /**
     * Initialize the action items icons
     *
     * @param menuItem          Items received as parameters inside of ImageBlenderFragment
     * @param iconDrawableResId Icon res id that will be used to set corresponding icons for download or share
     * @param menuIconColor     Colour int used as the tint for corresponding icons
     */
    private void prepareMenuItemActionView(MenuItem menuItem, int iconDrawableResId, int menuIconColor) {
        // The action view must be a FrameLayout with an R.id.action_image child; its click is
        // routed to menuItemSelected because a custom action view does not trigger normal item
        // selection.
        FrameLayout actionView = (FrameLayout) menuItem.getActionView();
        actionView.setOnClickListener(itemView -> menuItemSelected(menuItem));
        ImageView actionImageView = actionView.findViewById(R.id.action_image);
        actionImageView.setImageResource(iconDrawableResId);
        setImageViewTint(actionImageView, menuIconColor);
    }

    private void executeDownloadImage() {
        listener.onDownloadTap();
        String imagePath;
        // With no stamp chosen the background is saved alone, without the watermark.
        if (stampImage == null) {
            imagePath = saveImage(backgroundBitmap, config.getDownloadFolderPath());
        } else {
            imagePath = executeSaveImage(config.getDownloadFolderPath());
        }
        // Null covers a missing bitmap, a folder that could not be created, and a failed compress
        // or write.
        if (imagePath == null) {
            listener.onError(ImageBlenderError.SAVE_FAILED);
            return;
        }
        listener.onImageDownload(imagePath);
    }

    private void executeShareImage() {
        listener.onShareTap();
        String shareImagePath;
        if (stampImage == null) {
            shareImagePath = saveImage(backgroundBitmap, config.getCacheFolderPath());
        } else {
            shareImagePath = executeSaveImage(config.getCacheFolderPath());
        }

        // A null or empty path counts as a share failure.
        if (TextUtils.isEmpty(shareImagePath)) {
            listener.onError(ImageBlenderError.SHARE_FAILED);
            return;
        }
        listener.onShareableImagePathReady(shareImagePath);
    }

    private void initViews(View root) {
        blendingImageView = root.findViewById(R.id.blending_image_view);
        draggableView = root.findViewById(R.id.draggable_touch_area);
        ((TextView) root.findViewById(R.id.hint_text_view)).setText(config.getHintText());
        overlayImagesView = root.findViewById(R.id.overlay_images);
        overlayImagesAdapter = new ImageAdapter(getContext().getTheme(), new ImageAdapter.ImageSelectedListener() {
            @Override
            public void onImageSelected(BitmapContainer imageBitmap) {
                listener.onImageSelect(imageBitmap.getSource());
                // The stamp is stored before the background check, so with no background a later
                // download takes the blended path, prepareBlendedImage returns null, saveImage
                // returns null and SAVE_FAILED is reported.
                stampImage = imageBitmap.getBitmap();

                if (backgroundBitmap == null) {
                    listener.onError(ImageBlenderError.MISSING_BACKGROUND);
                    return;
                }

                draggableView.onNewOverlayImage(stampImage);
            }
        });

        overlayImagesView.setAdapter(overlayImagesAdapter);
        // Keeps up to 20 off-screen item views ready so scrolling the thumbnails does not rebind
        // them.
        overlayImagesView.setItemViewCacheSize(20);
        overlayImagesView.setDrawingCacheEnabled(true);
        overlayImagesView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        overlayImagesView.setHasFixedSize(true);

        finishViewSetup();
    }

    private void finishViewSetup() {
        // Without a background the image view stays empty and the draggable area is never given
        // its watermark or scale limits.
        if (backgroundBitmap == null) {
            listener.onError(ImageBlenderError.MISSING_BACKGROUND);
            return;
        }

        blendingImageView.setImageBitmap(backgroundBitmap);
        // Passes the watermark and the configured minimum and maximum stamp heights to the
        // draggable area.
        draggableView.setDependencies(watermarkBitmap, config.getScaleMinHeight(), config.getScaleMaxHeight());
    }

    @Nullable
    private Bitmap prepareBlendedImage(@NonNull final StampBitmap stampBitmap) {
        if (backgroundBitmap == null) {
            return null;
        }
        int backgroundWidth = backgroundBitmap.getWidth();
        // Converts view coordinates to background pixels, multiplying before dividing: with a 2000
        // px wide background, a 1000 px wide view and left = 100, left becomes 100 * 2000 / 1000 =
        // 200. The StampBitmap's rect is rewritten in place.
        stampBitmap.getPositionRect().left = stampBitmap.getPositionRect().left * backgroundWidth / draggableView.getWidth();
        stampBitmap.getPositionRect().right = stampBitmap.getPositionRect().right * backgroundWidth / draggableView.getWidth();
        int backgroundHeight = backgroundBitmap.getHeight();
        stampBitmap.getPositionRect().top = stampBitmap.getPositionRect().top * backgroundHeight / draggableView.getHeight();
        stampBitmap.getPositionRect().bottom = stampBitmap.getPositionRect().bottom * backgroundHeight / draggableView.getHeight();
        Bitmap overlayedBitmap = bitmapMerger.mergeBitmaps(backgroundBitmap, stampBitmap);
        // The watermark goes on top of the stamped result, with its rect computed from that
        // result's height.
        if (watermarkBitmap != null) {
            WatermarkImageCreator watermarkImageCreator = new WatermarkImageCreator();
            StampBitmap watermarkStampedBitmap = watermarkImageCreator.calculateWatermarkRect(overlayedBitmap.getHeight(),
                    watermarkBitmap);
            overlayedBitmap = bitmapMerger.mergeBitmaps(overlayedBitmap, watermarkStampedBitmap);
        }
        return overlayedBitmap;
    }

    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key or a null value both end in the MISSING_CONFIG report and the default
            // config.
            if (args.containsKey(IMAGE_BLENDER_CONFIG_TAG)) {
                // config is mandatory.
                // ImageBlenderConfig.DEFAULT_INSTANCE will be used as a fallback
                config = args.getParcelable(IMAGE_BLENDER_CONFIG_TAG);
            }
            if (config == null) {
                listener.onError(ImageBlenderError.MISSING_CONFIG);
                config = ImageBlenderConfig.DEFAULT_INSTANCE;
            }

            if (args.containsKey(BACKGROUND_IMAGE_FILE_PATH_TAG)) {
                // backgroundFilePath is mandatory
                String backgroundFilePath = args.getString(BACKGROUND_IMAGE_FILE_PATH_TAG);
                // Only a present path triggers decoding and watermark creation; otherwise both
                // bitmaps stay null.
                if (backgroundFilePath != null) {
                    backgroundBitmap = loadImage(backgroundFilePath);
                    WatermarkImageCreator watermarkImageCreator = new WatermarkImageCreator();
                    watermarkBitmap = watermarkImageCreator.createWatermarkBitmap(getContext(), config);
                }
            }

            if (args.containsKey(STAMP_IMAGE_FILE_PATH_TAG)) {
                // stampFilePath is optional
                stampImageFilePath = args.getString(STAMP_IMAGE_FILE_PATH_TAG);
            }
        }
    }

    private Bitmap loadImage(String imageFilePath) {
        try {
            // decodeFile returns null for a file it cannot decode, and any exception is logged and
            // also mapped to null, so callers only need to check for null.
            return BitmapFactory.decodeFile(imageFilePath);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    private void onLoadImages() {
        GetBitmapsListener getImageBitmapListener = new GetBitmapsListener() {
            @Override
            public void onInit(List<BitmapContainer> imageBitmapList) {
                // The layout manager is set only once the initial list arrives; the number of
                // horizontal rows comes from an integer resource.
                overlayImagesView.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.images_adapter_row_count),
                        StaggeredGridLayoutManager.HORIZONTAL));
                // These entries are placeholders whose positions are later matched by
                // onResourceReady.
                overlayImagesAdapter.getImages().addAll(imageBitmapList);
                overlayImagesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResourceReady(BitmapContainer imageBitmap) {
                int position = imageBitmap.getPosition();
                // Replaces the placeholder at the loaded item's position, and restores a matching
                // stamp before the row is redrawn.
                overlayImagesAdapter.getImages().set(position, imageBitmap);
                restorePreviousStampImage(imageBitmap);
                overlayImagesAdapter.notifyItemChanged(position);
            }

            @Override
            public void onLoadFailed(int adapterPosition) {
                // The failed entry is dropped and the whole list is refreshed, which shifts every
                // later entry down by one position.
                overlayImagesAdapter.getImages().remove(adapterPosition);
                overlayImagesAdapter.notifyDataSetChanged();
            }
        };

        // Colored and black/white variants are interleaved
        List<String> imageUrls = new ArrayList<>();
        // Interleaves the two lists by index: coloured [A, B, C] and black/white [a, b] give A, a,
        // B, b, C. Black/white URLs past the coloured count are never added.
        for (int i = 0; i < config.getOverlayData().getColoredImageUrls().size(); i++) {
            imageUrls.add(config.getOverlayData().getColoredImageUrls().get(i));
            if (config.getOverlayData().getBlackWhiteImageUrls().size() > i) {
                imageUrls.add(config.getOverlayData().getBlackWhiteImageUrls().get(i));
            }
        }

        taskExecutor.executeGetBitmapsRequest(imageUrls, config.getHttpImageRequestHeaders(), getImageBitmapListener);
    }

    private void restorePreviousStampImage(BitmapContainer imageBitmap) {
        // Called on the source's equals, so a null stampImageFilePath simply never matches.
        if (imageBitmap.getSource().equals(stampImageFilePath)) {
            stampImage = imageBitmap.getBitmap();
            draggableView.onNewOverlayImage(stampImage);
        }
    }

    /**
     * Blend the stamp into the background image and save the result
     *
     * @param folderPath path of the folder where img will be saved
     */
    private String executeSaveImage(String folderPath) {
        // Uses the draggable area's current rect, still in view coordinates; prepareBlendedImage
        // scales it.
        StampBitmap stampBitmap = new StampBitmap.Builder()
                .bitmap(stampImage)
                .positionRect(draggableView.getOriginalRect())
                .build();

        Bitmap blendedBitmap = prepareBlendedImage(stampBitmap);
        return saveImage(blendedBitmap, folderPath);
    }

    private String saveImage(Bitmap bitmap, String folderPath) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(folderPath);
        // An existing folder is reused; mkdir creates only the last path segment, so a missing
        // parent makes the save return null.
        if (!(folder.exists()) && !folder.mkdir()) {
            Log.w(TAG, "Folder '" + folderPath + "' it's not created or creation failed");
            return null;
        }

        FileUtil fileUtil = new FileUtil();
        String path = fileUtil.buildOutputImagePath(folder.getAbsolutePath());
        File outputFile = new File(path);
        try (OutputStream outputStream = new FileOutputStream(outputFile)) {
            // PNG is lossless, so the quality value has no effect; a false result from compress
            // gives null, and try-with-resources closes the stream on every path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Returns the path built by FileUtil inside the absolute folder path, which the caller
        // hands to the listener.
        return path;
    }
}
