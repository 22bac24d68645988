/*
 * Wraps MessageTemplate.Builder so car screens get the app icon header and app-name title by
 * default, plus chainable helpers for loading, an info icon and actions. Callers must start with
 * init, then add options, then call build.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen.templatewrapper

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.core.graphics.drawable.IconCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class MessageTemplateBuilderWrapper(
    private val carContext: CarContext
) {

    /**
     * Any method other than init throws UninitializedPropertyAccessException until init has
     * assigned this.
     */
    private lateinit var builder: MessageTemplate.Builder

    /**
     * Each call creates a fresh builder, which drops any loading flag, icon or actions set before
     * it.
     */
    fun init(message: String): MessageTemplateBuilderWrapper {
        builder = MessageTemplate.Builder(message)
            .setHeaderAction(Action.APP_ICON)
            .setTitle(carContext.getString(R.string.app_name))
        return this
    }

    fun setLoading(): MessageTemplateBuilderWrapper {
        builder.setLoading(true)
        return this
    }

    /**
     * The tint pairs a light and a dark color, both resolved against the car context's theme, so
     * the host can choose either for its display mode.
     */
    fun setInfoIcon(): MessageTemplateBuilderWrapper {
        builder.setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(
                    carContext,
                    CommonUiR.drawable.icn_info_outline
                )
            ).setTint(
                CarColor.createCustom(
                    carContext.resources.getColor(
                        R.color.android_auto_login_screen_icon_color,
                        carContext.theme
                    ),
                    carContext.resources.getColor(
                        R.color.android_auto_login_screen_icon_color_dark,
                        carContext.theme
                    )
                )
            ).build()
        )
        return this
    }

    /**
     * Each call appends one more action. The Kotlin lambda is adapted to the library's click
     * listener by invoking it.
     */
    fun addAction(
        actionTitle: String,
        onClickListener: () -> (Unit)
    ): MessageTemplateBuilderWrapper {
        builder.addAction(
            Action.Builder()
                .setTitle(actionTitle)
                .setOnClickListener { onClickListener.invoke() }
                .build()
        )

        return this
    }

    /**
     * Whatever the library's builder rejects is thrown here at build time.
     */
    fun build(): MessageTemplate = builder.build()
}
