/*
 * Mutable bean for one scene widget: its ids, display strings, colors, scene type, state and
 * layout. State and layout can be set either as enum values or as ints, and an int is treated as
 * the enum's ordinal. The dark-mode color falls back to a fixed gray the first time it is read
 * while unset.
 */
package com.lorvirio.alarmmobile.android.businessobject;

public class SceneWidget {

    private int widgetId;

    private long sceneId;

    private int customerId;

    private String unitDescription;

    private String image;

    private String imageColor;

    private String imageDarkModeColor;

    private String sceneName;

    private int sceneType;

    private SceneWidgetStateEnum state;

    private SceneWidgetLayoutEnum layout;

    public long getSceneId() {
        return sceneId;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getUnitDescription() {
        return unitDescription;
    }

    public void setUnitDescription(String unitDescription) {
        this.unitDescription = unitDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageColor() {
        return imageColor;
    }

    public void setImageColor(String imageColor) {
        this.imageColor = imageColor;
    }

    public String getImageDarkModeColor() {
        // The default is stored in the field, not just returned. After the first read, toString
        // and later reads show the gray instead of null.
        if(imageDarkModeColor == null) {
            imageDarkModeColor = "#A7A7AA";
        }

        return imageDarkModeColor;
    }

    public void setImageDarkModeColor(String imageDarkModeColor) {
        this.imageDarkModeColor = imageDarkModeColor;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public SceneWidgetStateEnum getState() {
        return state;
    }

    public void setState(int state) {
        // Uses the int as an index into values(), so it depends on the declaration order of
        // SceneWidgetStateEnum. A negative or too-large value throws
        // ArrayIndexOutOfBoundsException.
        this.state = SceneWidgetStateEnum.values()[state];
    }

    public void setState(SceneWidgetStateEnum state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Reads imageDarkModeColor directly rather than through its getter, so it prints null
        // until the getter has filled in the default.
        return "SceneWidget{" +
                "widgetId=" + widgetId +
                ", sceneId=" + sceneId +
                ", customerId=" + customerId +
                ", unitDescription='" + unitDescription + '\'' +
                ", image='" + image + '\'' +
                ", imageColor='" + imageColor + '\'' +
                ", imageDarkModeColor='" + imageDarkModeColor + '\'' +
                ", sceneName='" + sceneName + '\'' +
                ", state=" + state +
                '}';
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public SceneWidgetLayoutEnum getLayout() {
        return layout;
    }

    public void setLayout(SceneWidgetLayoutEnum layout) {
        this.layout = layout;
    }

    public void setLayout(int layout) {
        // Same ordinal lookup as setState(int): it follows SceneWidgetLayoutEnum's declaration
        // order and throws on an out-of-range index.
        this.layout = SceneWidgetLayoutEnum.values()[layout];
    }
}
