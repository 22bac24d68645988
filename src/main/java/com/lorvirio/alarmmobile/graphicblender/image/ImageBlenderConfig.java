/*
 * Carries the blender's settings as a Parcelable so they can travel in an intent extra: overlay
 * data, download and cache folders, HTTP headers for image requests, theme, text, icon and tint
 * ids, and image scale limits. Instances come either from the nested Builder, which rejects a
 * config that lacks overlay data or either folder, or from a Parcel. The Parcel read order must
 * mirror writeToParcel field for field. The header map is the one field that can change after
 * construction: it may start null, and the getter replaces it with an empty map the first time it
 * runs.
 */
package com.lorvirio.alarmmobile.graphicblender.image;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvirio.alarmmobile.graphicblender.image.model.OverlayData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageBlenderConfig implements Parcelable {
    /**
     * Resolved once when the class loads; this public Downloads directory backs both folders of
     * the default instance.
     */
    private static final String DOWNLOADS_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Package-private fallback with empty overlay lists; every other field keeps its builder
     * default, so the theme id is 0 and the text fields are null.
     */
    static final ImageBlenderConfig DEFAULT_INSTANCE = new ImageBlenderConfig.Builder()
            .overlayData(new OverlayData(new ArrayList<>(), new ArrayList<>()))
            .downloadFolderPath(DOWNLOADS_DIR)
            .cacheFolderPath(DOWNLOADS_DIR)
            .build();

    public static final Parcelable.Creator<ImageBlenderConfig> CREATOR = new Parcelable.Creator<ImageBlenderConfig>() {
        @Override
        public ImageBlenderConfig createFromParcel(Parcel in) {
            return new ImageBlenderConfig(in);
        }

        @Override
        public ImageBlenderConfig[] newArray(int size) {
            // A negative size is clamped to 0, so the allocation cannot throw
            // NegativeArraySizeException.
            return new ImageBlenderConfig[Math.max(size, 0)];
        }
    };

    private final OverlayData overlayData;
    private final String downloadFolderPath;
    private final String cacheFolderPath;
    /**
     * Zero means no theme; ImageBlenderActivity.setUpTheme calls setTheme only for non-zero ids.
     */
    private final int themeResId;
    private final String screenTitle;
    private final String hintText;
    private final String shareDialogTitle;
    private final String shareDialogMessage;
    private final String watermarkImagePath;
    private final int watermarkDrawableResId;
    private final int shareIconResId;
    private final int downloadIconResId;
    private final int menuIconTintColor;
    /**
     * Set together with scaleMaxHeight through Builder.imageScaleConstraints and stored exactly as
     * given.
     */
    private final int scaleMinHeight;
    private final int scaleMaxHeight;
    /**
     * Not final because getHttpImageRequestHeaders may swap a null map for an empty one; nothing
     * in the Builder assigns its header field, so a built config holds null here until that getter
     * runs.
     */
    private Map<String, String> httpImageRequestHeaders;

    /**
     * Only Builder.build calls this constructor, and it does no checks of its own, relying on the
     * ones build makes.
     */
    private ImageBlenderConfig(OverlayData overlayData, String downloadFolderPath, String cacheFolderPath,
                                 Map<String, String> httpImageRequestHeaders, int themeResId, String screenTitle, String hintText,
                                 String shareDialogTitle, String shareDialogMessage, String watermarkImagePath, int watermarkDrawableResId, int shareIconResId,
                                 int downloadIconResId, int menuIconTintColor,
                                 int scaleMinHeight, int scaleMaxHeight) {
        this.overlayData = overlayData;
        this.downloadFolderPath = downloadFolderPath;
        this.cacheFolderPath = cacheFolderPath;
        this.httpImageRequestHeaders = httpImageRequestHeaders;
        this.themeResId = themeResId;
        this.screenTitle = screenTitle;
        this.hintText = hintText;
        this.shareDialogTitle = shareDialogTitle;
        this.shareDialogMessage = shareDialogMessage;
        this.watermarkImagePath = watermarkImagePath;
        this.watermarkDrawableResId = watermarkDrawableResId;
        this.shareIconResId = shareIconResId;
        this.downloadIconResId = downloadIconResId;
        this.menuIconTintColor = menuIconTintColor;
        this.scaleMinHeight = scaleMinHeight;
        this.scaleMaxHeight = scaleMaxHeight;
    }

    private ImageBlenderConfig(Parcel in) {
        // Fields must be read in the exact order and types writeToParcel writes them: overlay
        // data, the two folder strings, the header count and pairs, then the remaining ints and
        // strings. A reordering on either side shifts every later field.
        overlayData = in.readParcelable(OverlayData.class.getClassLoader());
        downloadFolderPath = in.readString();
        cacheFolderPath = in.readString();
        int mapSize = in.readInt();
        // A fresh map is always built here, so a config sent with null headers arrives with an
        // empty map; a count of 2 reads four strings as key, value, key, value.
        httpImageRequestHeaders = new HashMap<>();
        for (int i = 0; i < mapSize; i++) {
            httpImageRequestHeaders.put(in.readString(), in.readString());
        }
        themeResId = in.readInt();
        screenTitle = in.readString();
        hintText = in.readString();
        shareDialogTitle = in.readString();
        shareDialogMessage = in.readString();
        watermarkImagePath = in.readString();
        watermarkDrawableResId = in.readInt();
        shareIconResId = in.readInt();
        downloadIconResId = in.readInt();
        menuIconTintColor = in.readInt();
        scaleMinHeight = in.readInt();
        scaleMaxHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(overlayData, 0);
        dest.writeString(downloadFolderPath);
        dest.writeString(cacheFolderPath);
        // Calling the getter replaces a null map with an empty one before the loop below reads the
        // field directly, so the written count always matches the pairs that follow; {"Accept":
        // "image/png"} writes 1, "Accept", "image/png".
        dest.writeInt(getHttpImageRequestHeaders().size());
        for (String key : httpImageRequestHeaders.keySet()) {
            dest.writeString(key);
            dest.writeString(httpImageRequestHeaders.get(key));
        }
        dest.writeInt(themeResId);
        dest.writeString(screenTitle);
        dest.writeString(hintText);
        dest.writeString(shareDialogTitle);
        dest.writeString(shareDialogMessage);
        dest.writeString(watermarkImagePath);
        dest.writeInt(watermarkDrawableResId);
        dest.writeInt(shareIconResId);
        dest.writeInt(downloadIconResId);
        dest.writeInt(menuIconTintColor);
        dest.writeInt(scaleMinHeight);
        dest.writeInt(scaleMaxHeight);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled fields include no file descriptors.
        return 0;
    }

    public OverlayData getOverlayData() {
        return overlayData;
    }

    public String getDownloadFolderPath() {
        return downloadFolderPath;
    }

    public String getCacheFolderPath() {
        return cacheFolderPath;
    }

    /**
     * Returns the live map, so entries a caller adds stay in this config and are written by
     * writeToParcel.
     */
    public Map<String, String> getHttpImageRequestHeaders() {
        if (httpImageRequestHeaders == null) {
            httpImageRequestHeaders = new HashMap<>();
        }
        return httpImageRequestHeaders;
    }

    public int getThemeResId() {
        return themeResId;
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public String getHintText() {
        return hintText;
    }

    public String getWatermarkImagePath() {
        return watermarkImagePath;
    }

    public int getWatermarkDrawableResId() {
        return watermarkDrawableResId;
    }

    public int getShareIconResId() {
        return shareIconResId;
    }

    public int getDownloadIconResId() {
        return downloadIconResId;
    }

    public int getMenuIconTintColor() {
        return menuIconTintColor;
    }

    public int getScaleMinHeight() {
        return scaleMinHeight;
    }

    public int getScaleMaxHeight() {
        return scaleMaxHeight;
    }

    /**
     * Each setter returns the same builder for chaining; ints left unset stay 0 and strings stay
     * null, and they pass to the config unchanged.
     */
    public static class Builder {
        private OverlayData overlayData;
        private String downloadFolderPath;
        private String cacheFolderPath;
        private Map<String, String> httpImageRequestHeaders;
        private int themeResId;
        private String screenTitle;
        private String hintText;
        private String shareDialogTitle;
        private String shareDialogMessage;
        private String watermarkImagePath;
        private int watermarkDrawableResId;
        private int shareIconResId;
        private int downloadIconResId;
        private int menuIconTintColor;
        private int scaleMinHeight;
        private int scaleMaxHeight;

        public ImageBlenderConfig.Builder overlayData(OverlayData overlayData) {
            this.overlayData = overlayData;
            return this;
        }

        public ImageBlenderConfig.Builder downloadFolderPath(String downloadFolderPath) {
            this.downloadFolderPath = downloadFolderPath;
            return this;
        }

        public ImageBlenderConfig.Builder cacheFolderPath(String cacheFolderPath) {
            this.cacheFolderPath = cacheFolderPath;
            return this;
        }

        public ImageBlenderConfig.Builder hintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public ImageBlenderConfig.Builder shareDialogTitle(String shareDialogTitle) {
            this.shareDialogTitle = shareDialogTitle;
            return this;
        }

        public ImageBlenderConfig.Builder shareDialogMessage(String shareDialogMessage) {
            this.shareDialogMessage = shareDialogMessage;
            return this;
        }

        public ImageBlenderConfig.Builder watermarkDrawableResId(int watermarkDrawableResId) {
            this.watermarkDrawableResId = watermarkDrawableResId;
            return this;
        }

        public ImageBlenderConfig.Builder shareIconResId(int shareIconResId) {
            this.shareIconResId = shareIconResId;
            return this;
        }

        public ImageBlenderConfig.Builder downloadIconResId(int downloadIconResId) {
            this.downloadIconResId = downloadIconResId;
            return this;
        }

        public ImageBlenderConfig.Builder menuIconTintColor(int menuIconTintColor) {
            this.menuIconTintColor = menuIconTintColor;
            return this;
        }

        /**
         * Both heights are stored exactly as passed, with no check that the minimum does not
         * exceed the maximum.
         */
        public ImageBlenderConfig.Builder imageScaleConstraints(int minHeight, int maxHeight) {
            this.scaleMinHeight = minHeight;
            this.scaleMaxHeight = maxHeight;
            return this;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so an empty folder string fails just like a
         * missing one; no optional field is checked.
         */
        public ImageBlenderConfig build() {
            if (overlayData == null
                    || TextUtils.isEmpty(downloadFolderPath)
                    || TextUtils.isEmpty(cacheFolderPath)) {
                throw new IllegalArgumentException(ImageBlenderConfig.class.getSimpleName() + " could not be created without mandatory parameters");
            }
            // Arguments follow the private constructor's parameter order, and neighbouring
            // parameters of the same type, such as shareIconResId and downloadIconResId, would
            // still compile if swapped and would silently trade values.
            return new ImageBlenderConfig(overlayData, downloadFolderPath, cacheFolderPath, httpImageRequestHeaders,
                    themeResId, screenTitle, hintText, shareDialogTitle, shareDialogMessage, watermarkImagePath,
                    watermarkDrawableResId, shareIconResId, downloadIconResId, menuIconTintColor,
                    scaleMinHeight, scaleMaxHeight);
        }
    }
}
