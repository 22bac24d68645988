/*
 * Parcelable data holder for one post-installation step: its type, web view item, display strings,
 * instruction list and button action, all set through plain setters. Instructions arrive as one
 * semicolon-separated string and are split into a list when set. equals and hashCode cover every
 * field. writeToParcel and the Parcel constructor must keep the same field order, because a Parcel
 * is read back strictly in the order it was written.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PostInstallationStepWrapper implements Parcelable
{
    private PostInstallationStepTypeEnum mPostInstallationStepType;
    private WebViewItemEnum mWebViewItem;
    private String mImageLocation;
    private String mText;
    private String mTitle;
    private String mSecondaryText;
    private String mLinkText;
    private String mButtonTitle;
    private String mInstructionsHeader;
    /**
     * Starts empty, and setInstructions always assigns a fresh non-null list, so this is never
     * null; equals, hashCode and the parcel code rely on that.
     */
    private List<String> mInstructions = new ArrayList<>();
    private PostInstallationStepButtonActionEnum mButtonAction;

    public PostInstallationStepWrapper()
    {
    }

    /**
     * Sets only the type; all other fields stay null until their setters run.
     */
    public PostInstallationStepWrapper(PostInstallationStepTypeEnum postInstallationStepTypeId)
    {
        mPostInstallationStepType = postInstallationStepTypeId;
    }

    public PostInstallationStepTypeEnum getPostInstallationStepType()
    {
        return mPostInstallationStepType;
    }

    public void setPostInstallationStepType(PostInstallationStepTypeEnum postInstallationStepType)
    {
        mPostInstallationStepType = postInstallationStepType;
    }

    public WebViewItemEnum getWebViewItem()
    {
        return mWebViewItem;
    }

    public void setWebViewItem(WebViewItemEnum webViewItem)
    {
        mWebViewItem = webViewItem;
    }

    public void setImageLocation(String imageLocation)
    {
        mImageLocation = imageLocation;
    }

    public String getImageLocation()
    {
        return mImageLocation;
    }

    public void setText(String text)
    {
        mText = text;
    }

    public String getText()
    {
        return mText;
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getSecondaryText()
    {
        return mSecondaryText;
    }

    public void setSecondaryText(String mSecondaryText)
    {
        this.mSecondaryText = mSecondaryText;
    }

    public String getLinkText()
    {
        return mLinkText;
    }

    public void setLinkText(String mLinkText)
    {
        this.mLinkText = mLinkText;
    }

    public void setButtonTitle(String buttonTitle)
    {
        mButtonTitle = buttonTitle;
    }

    public String getButtonTitle()
    {
        return mButtonTitle;
    }

    public void setInstructionsHeader(String instructionsHeader)
    {
        mInstructionsHeader = instructionsHeader;
    }

    public String getInstructionsHeader()
    {
        return mInstructionsHeader;
    }

    /**
     * Replaces the list rather than appending to it, so a second call discards the earlier
     * instructions.
     */
    public void setInstructions(String instructionString)
    {
        List<String> instructions = parseInstructions(instructionString);
        mInstructions = instructions;
    }

    // Instructions arrive as one string separated by semicolons
    public List<String> parseInstructions(String instructionString)
    {
        List<String> results = new ArrayList<>();
        if (!StringUtils.isNullOrEmpty(instructionString))
        {
            Collections.addAll(results, instructionString.split(";"));
        }
        return results;
    }

    public List<String> getInstructions()
    {
        return mInstructions;
    }

    public void setButtonAction(PostInstallationStepButtonActionEnum buttonActionEnum)
    {
        mButtonAction = buttonActionEnum;
    }

    public PostInstallationStepButtonActionEnum getButtonAction()
    {
        return mButtonAction;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain wrapper.
     * Enums compare by identity, and strings and the action go through Objects.equals so that null
     * matches null.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostInstallationStepWrapper that = (PostInstallationStepWrapper) o;

        if (mPostInstallationStepType != that.mPostInstallationStepType) return false;
        if (mWebViewItem != that.mWebViewItem) return false;
        if (!Objects.equals(mImageLocation, that.mImageLocation)) return false;
        if (!Objects.equals(mText, that.mText)) return false;
        if (!Objects.equals(mTitle, that.mTitle)) return false;
        if (!Objects.equals(mSecondaryText, that.mSecondaryText)) return false;
        if (!Objects.equals(mLinkText, that.mLinkText)) return false;
        if (!Objects.equals(mButtonTitle, that.mButtonTitle)) return false;
        if (!Objects.equals(mInstructionsHeader, that.mInstructionsHeader)) return false;
        // Needs no null check because mInstructions is never null; list equality is element by
        // element, and order matters.
        if (!mInstructions.equals(that.mInstructions)) return false;
        return Objects.equals(mButtonAction, that.mButtonAction);
    }

    /**
     * Mixes the same fields as equals, in the same order, with the multiply-by-31 step, so equal
     * wrappers give equal hashes. Null fields count as 0.
     */
    @Override
    public int hashCode()
    {
        int result = mPostInstallationStepType != null ? mPostInstallationStepType.hashCode() : 0;
        result = 31 * result + (mWebViewItem != null ? mWebViewItem.hashCode() : 0);
        result = 31 * result + (mImageLocation != null ? mImageLocation.hashCode() : 0);
        result = 31 * result + (mText != null ? mText.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mSecondaryText != null ? mSecondaryText.hashCode() : 0);
        result = 31 * result + (mLinkText != null ? mLinkText.hashCode() : 0);
        result = 31 * result + (mButtonTitle != null ? mButtonTitle.hashCode() : 0);
        result = 31 * result + (mInstructionsHeader != null ? mInstructionsHeader.hashCode() : 0);
        result = 31 * result + mInstructions.hashCode();
        result = 31 * result + (mButtonAction != null ? mButtonAction.hashCode() : 0);

        return result;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Order must match the Parcel constructor exactly: type, web view item, image location, text,
     * title, secondary text, link text, button title, instructions header, instruction list, then
     * action.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Enums are written as ordinals, with -1 for null; ordinals follow declaration order, so
        // both ends must use the same enum order.
        dest.writeInt(mPostInstallationStepType == null ? -1 : mPostInstallationStepType.ordinal());
        dest.writeInt(mWebViewItem == null ? -1 : mWebViewItem.ordinal());
        dest.writeString(mImageLocation);
        dest.writeString(mText);
        dest.writeString(mTitle);
        dest.writeString(mSecondaryText);
        dest.writeString(mLinkText);
        dest.writeString(mButtonTitle);
        dest.writeString(mInstructionsHeader);
        dest.writeStringList(mInstructions);
        // The action uses its getValue number, not its ordinal. A null action is written as NONE's
        // value, so after a round trip the field holds whatever fromInt returns for that value
        // rather than null.
        dest.writeInt((mButtonAction == null ? PostInstallationStepButtonActionEnum.NONE : mButtonAction).getValue());
    }

    public static final Creator<PostInstallationStepWrapper> CREATOR = new Creator<PostInstallationStepWrapper>()
    {
        @Override
        public PostInstallationStepWrapper createFromParcel(Parcel in)
        {
            return new PostInstallationStepWrapper(in);
        }

        @Override
        public PostInstallationStepWrapper[] newArray(int size)
        {
            return new PostInstallationStepWrapper[size];
        }
    };

    protected PostInstallationStepWrapper(Parcel in)
    {
        int postInstallationStepTypeId = in.readInt();
        // -1 maps back to null; any other int indexes values(), so it must be an ordinal written
        // with the same enum order.
        mPostInstallationStepType = postInstallationStepTypeId == -1 ? null : PostInstallationStepTypeEnum.values()[postInstallationStepTypeId];
        int webViewItemId = in.readInt();
        mWebViewItem = webViewItemId == -1 ? null : WebViewItemEnum.values()[webViewItemId];
        mImageLocation = in.readString();
        mText = in.readString();
        mTitle = in.readString();
        mSecondaryText = in.readString();
        mLinkText = in.readString();
        mButtonTitle = in.readString();
        mInstructionsHeader = in.readString();
        // Field initializers run before this constructor body, so mInstructions is already an
        // empty list for readStringList to fill.
        in.readStringList(mInstructions);
        mButtonAction = PostInstallationStepButtonActionEnum.fromInt(in.readInt());
    }
}
