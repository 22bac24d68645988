package com.lorvirio.alarmmobile.android.feature.video.doorbell.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.res.use
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoBasicSettingsLayoutBinding

/**
 * Standard layout used for video doorbell settings.
 *
 * Both title and subtitle are supported by calling the methods. Or it
 * has to be set from the xml.
 */
class BasicVideoSettingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var binding: VideoBasicSettingsLayoutBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = VideoBasicSettingsLayoutBinding.inflate(inflater, this, true)

        // Default size for a layout created in code: full width, and height wraps the title and
        // subtitle.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL

        // A missing or empty title or subtitle attribute leaves that text view hidden.
        context.theme.obtainStyledAttributes(attrs, R.styleable.Texts, 0, 0).use { attributes ->
            val title = attributes.getString(R.styleable.Texts_title)
            binding.settingsTitle.isVisible = !title.isNullOrEmpty()
            setTitle(title ?: "")

            val subtitle = attributes.getString(R.styleable.Texts_subtitle)
            binding.settingsSubtitle.isVisible = !subtitle.isNullOrEmpty()
            setSubtitle(subtitle ?: "")
        }

        // A missing or unknown gravity value falls back to NONE, so the title block gets no
        // gravity.
        context.theme.obtainStyledAttributes(attrs, R.styleable.BasicVideoSettingLayout, 0, 0).use { attributes ->
            val gravity = GravityEnum.getByValue(attributes.getInt(R.styleable.BasicVideoSettingLayout_gravity, -1)) ?: GravityEnum.NONE

            binding.titleLayout.also { layout ->
                layout.gravity = GravityEnum.getGravityFromEnum(gravity)
            }
        }
    }

    /**
     * Applies the Alpha and disables interactions with the view.
     */
    fun disable() {
        // Only this container is disabled. Child views keep their own enabled state, and the half
        // alpha is the visual cue.
        isEnabled = false
        alpha = 0.5f
    }

    /**
     * Sets the gravity of the Title/Subtitle
     */
    fun center() {
        binding.titleLayout.also { layout ->
            layout.gravity = Gravity.CENTER
        }
    }

    /**
     * Sets the title color
     */
    fun setTitleColor(@ColorInt color: Int) {
        binding.settingsTitle.setTextColor(color)
    }

    /**
     * Shows only the title portion of the layout. Hides the subtitle.
     */
    fun showOnlyTitle() {
        binding.settingsTitle.isVisible = true
        binding.settingsSubtitle.isVisible = false
    }

    /**
     * Shows only the subtitle portion of the layout. Hides the title.
     */
    fun showOnlySubtitle() {
        binding.settingsTitle.isVisible = false
        binding.settingsSubtitle.isVisible = true
    }

    /**
     * Sets the subtitle with the given string.
     */
    fun setSubtitle(subtitle: String) {
        binding.settingsSubtitle.also { titleView ->
            titleView.text = subtitle
            // Unlike the resource overload, an empty string hides the subtitle.
            titleView.isVisible = subtitle.isNotEmpty()
        }
    }

    /**
     * Sets the subtitle with the string defined in the provided int res.
     */
    fun setSubtitle(@StringRes subtitle: Int) {
        binding.settingsSubtitle.also { titleView ->
            titleView.setText(subtitle)
            // A resource id always shows the subtitle, even if the resource text is empty.
            titleView.isVisible = true
        }
    }

    /**
     * Sets the title with the string defined in the provided int res.
     */
    fun setTitle(@StringRes title: Int) {
        binding.settingsTitle.also { titleView ->
            titleView.setText(title)
            titleView.isVisible = true
        }
    }

    /**
     * Sets the title with the given string.
     */
    fun setTitle(title: String) {
        binding.settingsTitle.also { titleView ->
            titleView.text = title
            // Unlike the resource overload, an empty string hides the title.
            titleView.isVisible = title.isNotEmpty()
        }
    }

    /**
     * Values must match the integers of the gravity xml attribute. The -1 default used when
     * reading the attribute maps to NONE.
     */
    private enum class GravityEnum(val value: Int) {
        NONE(-1),
        START(0),
        CENTER(1),
        END(2);

        companion object {
            fun getByValue(value: Int) : GravityEnum? {
                return entries.firstOrNull { it.value == value }
            }

            fun getGravityFromEnum(gravity: GravityEnum) : Int = when(gravity) {
                START -> Gravity.START
                // Centers horizontally only, whereas center() centers on both axes.
                CENTER -> Gravity.CENTER_HORIZONTAL
                END -> Gravity.END
                NONE -> Gravity.NO_GRAVITY
            }
        }
    }

    companion object
}
