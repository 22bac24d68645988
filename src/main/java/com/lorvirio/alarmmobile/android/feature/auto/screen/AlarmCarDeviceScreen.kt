/*
 * Builds the Android Auto grid of scenes, garage doors and a settings tile for the selected
 * system, using a presenter that is created lazily and fills the grid. Each onGetTemplate call
 * starts a fresh ItemList.Builder, notifies the presenter, then builds the grid from whatever the
 * set* methods added in the meantime. Those methods therefore only work while a builder exists.
 * Every tile icon is a tinted glyph drawn over a coloured circle into a bitmap. Most clicks go
 * back to the presenter, but the settings tile opens a phone activity through the weakly held
 * service and shows a toast.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarIcon
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.Item
import androidx.car.app.model.ItemList
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.AlarmCarAppService
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarDeviceStrings
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageDoorItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.scenes.util.getActionSetImageColor
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.util.intent.createLoginIntentWithAction
import java.lang.ref.WeakReference

class AlarmCarDeviceScreen(carContext: CarContext, service: AlarmCarAppService?) :
    AlarmCarScreenImpl(carContext) {

    /**
     * The JvmName renames this property's getter so it does not clash on the JVM with the explicit
     * getPresenter() override below. The lazy body runs on first access and passes this screen
     * into the screen data, so the presenter can call back into it.
     */
    @get:JvmName("presenterByLazy")
    private val presenter: AlarmCarDevicePresenterImpl by lazy {
        val garageDoorItemResourcesCollection = GarageDoorItemResourcesCollection(carContext)
        val alarmApplication = AppInstanceHolder().appInstance
        val strings = AlarmCarDeviceStrings(
            noAvailableDevices = carContext.getString(R.string.android_auto_no_devices_message),
            noSelectedDevices = carContext.getString(R.string.android_auto_no_selected_devices_message)
        )
        val screenData = AlarmCarDeviceScreenData(
            screen = this,
            garageDoorResources =  garageDoorItemResourcesCollection,
            alarmApplication = alarmApplication,
            strings = strings
        )
        AlarmCarDevicePresenterImpl(
            screenData = screenData,
        )
    }
    override fun getPresenter(): AlarmCarDevicePresenterImpl {
        return presenter
    }

    // NOTE: Declare this as lateinit because its use should be confined to the lifecycle of onGetTemplate()
    private lateinit var listBuilder: ItemList.Builder

    /**
     * Held weakly so this screen does not keep the service alive. When the reference is null or
     * cleared, the settings tile only shows its toast.
     */
    private val serviceReference: WeakReference<AlarmCarAppService?> = WeakReference(service)

    override fun onGetTemplate(): Template {
        // This must be assigned before onGetTemplateCalled, so that items added through the set*
        // methods during that call land in this template. Items added after build() are dropped
        // when the next call replaces the builder.
        listBuilder = ItemList.Builder()
        presenter.onGetTemplateCalled()

        // The title is a formatted string that takes the app name and the selected customer unit
        // description as arguments.
        return GridTemplate.Builder()
            .setTitle(
                carContext.getString(
                    R.string.android_auto_device_screen_title,
                    carContext.getString(R.string.app_name),
                    MultiSystemAccessManager().selectedCustomerUnitDescription
                )
            )
            .setHeaderAction(Action.APP_ICON)
            .setSingleList(listBuilder.build())
            .build()
    }

    /**
     * Renders the tinted glyph centred on a circle twice its size. For example, a 24 by 24 glyph
     * gives a 48 by 48 oval; the layer drawable takes the larger layer's size, so the bitmap is 48
     * by 48. The drawable must report a positive intrinsic size, because the bitmap dimensions are
     * derived from it.
     */
    private fun createIcon(
        drawable: Drawable,
        tintColor: Int,
        backgroundColor: Int
    ): IconCompat {
        drawable.setTint(tintColor)
        val background = ShapeDrawable(OvalShape()).apply {
            paint.color = backgroundColor
            intrinsicWidth = drawable.intrinsicWidth * 2
            intrinsicHeight = drawable.intrinsicHeight * 2
        }
        val layerDrawable = LayerDrawable(arrayOf(background, drawable)).apply {
            setLayerGravity(0, Gravity.CENTER)
            setLayerGravity(1, Gravity.CENTER)
            // Bounds must be set before draw; with the default empty bounds the layers have no
            // area to paint into.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        val bitmap = Bitmap.createBitmap(
            layerDrawable.intrinsicWidth,
            layerDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        layerDrawable.draw(Canvas(bitmap))
        return IconCompat.createWithBitmap(bitmap)
    }

    private fun createGridItem(titleText: String): GridItem.Builder {
        return GridItem.Builder()
            .setTitle(titleText)
    }

    /**
     * Throws if called before the first onGetTemplate, since listBuilder is lateinit and only
     * assigned there.
     */
    private fun addGridItemToListBuilder(gridItem: Item) {
        listBuilder.addItem(gridItem)
    }

    /**
     * The host shows this text only when the built list ends up with no items.
     */
    fun setNoItemsMessage(messageText: String) {
        listBuilder.setNoItemsMessage(messageText)
    }

    /**
     * Adds a tile that shows a loading indicator and text, with no icon and no click handler.
     */
    fun setGridItemLoading(itemTitle: String, itemText: String) {
        val item =
            createGridItem(itemTitle)
                .setLoading(true)
                .setText(itemText)
                .build()
        addGridItemToListBuilder(item)
    }

    /**
     * Resolves the scene's glyph name to a drawable resource. If no drawable is found, the method
     * returns and the scene gets no tile. Scenes tint the glyph with the scene's own colour over a
     * fixed background colour, the reverse of the colouring used for garage doors.
     */
    fun setSceneGridItemIcon(scene: ActionSet) {
        val constantName = GlyphConstantsConverter.GlyphConstantFromName(scene.actionSetImage)
        val drawable = AppCompatResources.getDrawable(carContext, constantName) ?: return
        val icon = createIcon(
            drawable = drawable,
            tintColor = scene.getActionSetImageColor(carContext),
            backgroundColor = ContextCompat.getColor(
                carContext,
                R.color.android_auto_scene_icon_background_color
            )
        )
        val item =
            createGridItem(scene.actionSetName)
                .setImage(CarIcon.Builder(icon).build())
                .setOnClickListener {
                    presenter.sceneClicked(
                        scene.actionSetId,
                        scene.actionSetType
                    )
                }
                .build()
        addGridItemToListBuilder(item)
    }

    /**
     * Garage doors use a fixed glyph tint over a background taken from the door's status colour,
     * and show the status description under the door name. A missing icon drawable skips the tile.
     * A click reports only the door id to the presenter.
     */
    fun setGarageDoorGridItemIcon(garageDoorPresentable: GaragePresentable) {
        val drawable = AppCompatResources.getDrawable(carContext, garageDoorPresentable.icon) ?: return
        val icon = createIcon(
            drawable = drawable,
            tintColor = ContextCompat.getColor(
                carContext,
                R.color.android_auto_device_icon_color
            ),
            backgroundColor = garageDoorPresentable.deviceStatusColor,
        )
        val item =
            createGridItem(garageDoorPresentable.deviceDescription)
                .setImage(CarIcon.Builder(icon).build())
                .setText(garageDoorPresentable.deviceStatusDescription)
                .setOnClickListener { presenter.garageDoorClicked(garageDoorPresentable.id) }
                .build()
        addGridItemToListBuilder(item)
    }

    /**
     * The click on this tile opens an activity on the phone. The host delivers it only while the
     * car is parked, because it is wrapped in ParkedOnlyOnClickListener.
     */
    fun setSettingsItemIcon() {
        val drawable = AppCompatResources.getDrawable(
            carContext,
            R.drawable.icn_feature_settings
        ) ?: return
        val iconCompat = createIcon(
            drawable = drawable,
            tintColor = ContextCompat.getColor(
                carContext,
                R.color.android_auto_settings_icon_color
            ),
            backgroundColor = ContextCompat.getColor(
                carContext,
                R.color.android_auto_device_icon_color
            )
        )
        val carIcon = CarIcon.Builder(iconCompat).build()
        val gridItem = createGridItem(carContext.getString(R.string.settings))
            .setImage(carIcon)
            .setOnClickListener(ParkedOnlyOnClickListener.create {
                openInAppSettingsPage()
            })
            .build()
        addGridItemToListBuilder(gridItem)
    }

    /**
     * startActivity is called on the service inside apply. NEW_TASK is needed because the service
     * is not an activity, and CLEAR_TOP clears any activities above an existing instance of the
     * target. The toast is shown whether or not the service was still reachable.
     */
    private fun openInAppSettingsPage() {
        serviceReference.get()?.apply {
            val loginIntent = createLoginIntentWithAction(carContext, 112)
            loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            loginIntent.action = Intent.ACTION_VIEW
            startActivity(loginIntent)
        }
        CarToast.makeText(
            carContext,
            carContext.resources.getString(R.string.android_auto_settings_opened_message),
            CarToast.LENGTH_LONG
        )
            .show()
    }

    /**
     * Pushes a transient loading screen that removes itself after
     * DEVICES_CHANGED_SCREEN_DURATION_MILLISECONDS.
     */
    fun pushDevicesChangedScreen() {
        screenManager.push(AlarmCarDevicesChangedScreen(carContext))
    }
}
