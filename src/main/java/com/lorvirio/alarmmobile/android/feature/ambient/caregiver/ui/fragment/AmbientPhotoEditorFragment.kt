/*
 * Loads a photo from the URI in the arguments into profilePhoto and lets the user drag it with one
 * finger and pinch-zoom it under a fixed circle border. onTouch sends every event to the scale
 * detector, then handles drags itself. Both paths keep the scaled image covering the circle, and
 * they share prevPointer*, isScaling and aspectRatio. On save, the area under the circle is
 * cropped from the bitmap and written as a JPEG, and its path goes to the presenter. onStop hands
 * the current scale and bounds to the presenter, and applyProfileImageParams puts them back on the
 * view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientPhotoEditorFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.images.drawableToBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * Acts as its own touch listener and scale listener, so one ScaleGestureDetector and the drag code
 * see the same event stream.
 */
class AmbientPhotoEditorFragment : AlarmMvpFragment<AmbientPhotoEditorClient, AmbientPhotoEditorView,
        AmbientPhotoEditorPresenter>(), View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener,
    AmbientPhotoEditorView {

    /**
     * The last pointer position at which a drag step was applied. It is updated only when a step
     * passes the 10 px threshold, so small moves add up until they cross it.
     */
    private var prevPointerX = 0f
    private var prevPointerY = 0f
    /**
     * Set in onScaleBegin and cleared only on ACTION_UP, so one-finger drags stay blocked for the
     * rest of a pinch gesture, even after one finger lifts.
     */
    private var isScaling = false
    /**
     * Nulled in onDestroyView; every use goes through ?. so late callbacks do nothing.
     */
    private var viewBinding: AmbientPhotoEditorFragmentBinding? = null
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * The longer side divided by the shorter side of the loaded bitmap, always >= 1. It is the
     * starting scale and the minimum zoom, and the maximum is five times it; for a 1200x800 bitmap
     * that is 1.5, so zoom stays within 1.5..7.5.
     */
    private var aspectRatio: Float = 1f

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Created before any touch can arrive; onTouch uses it without a check.
        scaleGestureDetector = ScaleGestureDetector(requireContext(), this)
        viewBinding = AmbientPhotoEditorFragmentBinding.inflate(inflater, container, false)
        viewBinding?.apply {
            // With no photo argument nothing is loaded, and the save button would crop whatever
            // drawable the view holds.
            arguments?.getString("profile_photo_key")?.let {
                Glide.with(this@AmbientPhotoEditorFragment).asBitmap().load(Uri.parse(it))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            resource?.let {
                                // Both axes get the same factor, so the image keeps its
                                // proportions while growing by the long/short ratio.
                                aspectRatio = getAspectRatio(it.width.toFloat(), it.height.toFloat())
                                profilePhoto.scaleX = aspectRatio
                                profilePhoto.scaleY = aspectRatio
                                (profilePhoto.viewTreeObserver).addOnGlobalLayoutListener(object :
                                    ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        profilePhoto.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        presenter.profileImageReady()
                                    }
                                })
                            }
                            // Returning false lets Glide go on and set the bitmap into
                            // profilePhoto.
                            return false
                        }

                    }).skipMemoryCache(true).into(profilePhoto)
            }
            saveButton.setOnClickListener {
                val drawable = profilePhoto.drawable
                val bitmap: Bitmap = if (drawable is BitmapDrawable) {
                    drawable.bitmap
                } else {
                    // Handle other Drawable types or non-Bitmap drawables
                    drawableToBitmap(drawable)
                }
                // Null only when the binding is gone.
                val croppedImage = bitmap.getCroppedImage()
                if (croppedImage != null) {
                    val savedPhotoPath = croppedImage.saveBitmap()
                    presenter?.photoEditFinished(savedPhotoPath)
                } else {
                    BaseLogger.e("No bitmap to save, did the fragment close ?")
                }
            }
            // Gestures are taken on the circle border view, so the photo moves under a border that
            // stays fixed.
            profilePhotoCircleBorder.setOnTouchListener(this@AmbientPhotoEditorFragment)
        }
        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun getTitleResource(): Int {
        return arguments?.getInt("screen_title_key") ?: R.string.ambient_new_login
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // The detector sees every event first, so onScaleBegin can set isScaling before the move
        // branch checks it.
        scaleGestureDetector.onTouchEvent(motionEvent)
        when {
            motionEvent.action == MotionEvent.ACTION_UP -> {
                adjustProfilePhotoViewBounds()
                isScaling = false
            }
            motionEvent.action == MotionEvent.ACTION_DOWN -> {
                prevPointerX = motionEvent.x
                prevPointerY = motionEvent.y
            }
            // Stops the enclosing scroll view from taking vertical drags meant for the photo.
            motionEvent.action == MotionEvent.ACTION_MOVE && motionEvent.pointerCount == 1 && !isScaling -> {
                viewBinding?.scrollView?.requestDisallowInterceptTouchEvent(true)
                moveProfilePhotoView(motionEvent)
            }
        }
        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        isScaling = true
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Clamps the position after each scale step so zooming out never pulls an edge inside the
        // circle.
        scaleProfilePhotoView(detector)
        adjustProfilePhotoViewBounds()
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        //nothing to do here
    }

    /**
     * Snaps the view back so the scaled image still covers the circle border on each axis. It
     * checks the left edge before the right and the top before the bottom.
     */
    private fun adjustProfilePhotoViewBounds() {
        viewBinding?.let {
            // Divides out the aspect-ratio part of the scale on the long axis. A portrait image
            // has a marginY equal to its ratio, so only the zoom beyond the base scale counts
            // horizontally.
            val marginY =
                getExtraScaleFactor(it.profilePhoto.drawable.intrinsicHeight, it.profilePhoto.drawable.intrinsicWidth)
            val marginX =
                getExtraScaleFactor(it.profilePhoto.drawable.intrinsicWidth, it.profilePhoto.drawable.intrinsicHeight)

            // The distance the scaled content reaches past the view's unscaled bounds on each
            // side, for example width 600, scaleX 1.5 and marginY 1 give (900 - 600) / 2 = 150 px.
            val currentXMargin =
                (((it.profilePhoto.width * (it.profilePhoto.scaleX / marginY)) - (it.profilePhoto.width)) / 2).toInt()
            val currentYMargin =
                (((it.profilePhoto.height * (it.profilePhoto.scaleY / marginX)) - (it.profilePhoto.height)) / 2).toInt()

            // With border.left 0, photo.left 200 and a margin of 150, the content edge sits at 50,
            // inside the circle. The view is then moved to left 150 and gets the border's width.
            if (it.profilePhoto.left - currentXMargin > it.profilePhotoCircleBorder.left) {
                it.profilePhoto.left = it.profilePhotoCircleBorder.left + currentXMargin
                it.profilePhoto.right = it.profilePhotoCircleBorder.right + currentXMargin
            } else if (it.profilePhoto.right + currentXMargin < it.profilePhotoCircleBorder.right) {
                it.profilePhoto.left = it.profilePhotoCircleBorder.left - currentXMargin
                it.profilePhoto.right = it.profilePhotoCircleBorder.right - currentXMargin
            }

            if (it.profilePhoto.top - currentYMargin > it.profilePhotoCircleBorder.top) {
                it.profilePhoto.top = it.profilePhotoCircleBorder.top + currentYMargin
                it.profilePhoto.bottom = it.profilePhotoCircleBorder.bottom + currentYMargin
            } else if (it.profilePhoto.bottom + currentYMargin < it.profilePhotoCircleBorder.bottom) {
                it.profilePhoto.top = it.profilePhotoCircleBorder.top - currentYMargin
                it.profilePhoto.bottom = it.profilePhotoCircleBorder.bottom - currentYMargin
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.profilePhoto?.let {
            // Hands the current scale and layout bounds to the presenter; applyProfileImageParams
            // is the way back.
            presenter?.userLeftScreen(
                ProfileImageParams(
                    it.scaleX,
                    it.scaleY,
                    it.left,
                    it.right,
                    it.top,
                    it.bottom
                )
            )
        }
    }

    private fun moveProfilePhotoView(motionEvent: MotionEvent) {
        viewBinding?.apply {
            var xScaleFactor = profilePhoto.scaleX
            var yScaleFactor = profilePhoto.scaleY

            // Does the same long-axis division as adjustProfilePhotoViewBounds, so both methods
            // agree on the overhang.
            if (profilePhoto.drawable.intrinsicHeight > profilePhoto.drawable.intrinsicWidth) {
                xScaleFactor /= aspectRatio
            } else if (profilePhoto.drawable.intrinsicWidth > profilePhoto.drawable.intrinsicHeight) {
                yScaleFactor /= aspectRatio
            }

            val currentXMargin = (((profilePhoto.width * xScaleFactor) - (profilePhoto.width)) / 2).toInt()
            val currentYMargin = (((profilePhoto.height * yScaleFactor) - (profilePhoto.height)) / 2).toInt()

            var difference = motionEvent.x - prevPointerX
            // Moves under 10 px are ignored, and the pointer is not updated until the step is
            // applied.
            if (abs(difference) > 10) {
                val maxAllowedMoving = profilePhotoCircleBorder.left + currentXMargin
                val minMovingPermitted =
                    profilePhotoCircleBorder.right - currentXMargin - profilePhoto.right

                // Limits the step so neither edge of the content comes inside the circle. With
                // border 0..600, photo 0..600 and a margin of 150, the range is -150..150, so a
                // 200 px drag moves 150.
                val allowedMovement = difference.toInt().coerceIn(minMovingPermitted, maxAllowedMoving - profilePhoto.left)
                profilePhoto.left += allowedMovement
                profilePhoto.right += allowedMovement
                prevPointerX = motionEvent.x
            }

            difference = motionEvent.y - prevPointerY
            if (abs(difference) > 10) {
                val maxAllowedMoving = profilePhotoCircleBorder.top + currentYMargin
                val minMovingPermitted =
                    profilePhotoCircleBorder.bottom - currentYMargin - profilePhoto.bottom

                val allowedMovement =
                    difference.toInt().coerceIn(minMovingPermitted, maxAllowedMoving - profilePhoto.top)
                profilePhoto.top += allowedMovement
                profilePhoto.bottom += allowedMovement
                prevPointerY = motionEvent.y
            }
        }
    }

    private fun scaleProfilePhotoView(detector: ScaleGestureDetector) {
        viewBinding?.apply {
            // Both axes take the same pinch factor and the same limits, for example 7.0 * 1.2 =
            // 8.4, which is clamped to 7.5 when aspectRatio is 1.5.
            profilePhoto.scaleX *= detector.scaleFactor
            profilePhoto.scaleX = profilePhoto.scaleX.coerceIn(aspectRatio, aspectRatio * 5f)

            profilePhoto.scaleY *= detector.scaleFactor
            profilePhoto.scaleY = profilePhoto.scaleY.coerceIn(aspectRatio, aspectRatio * 5f)
        }
    }

    private fun Bitmap.saveBitmap(): String {
        // Every file already in the folder is deleted first, so only the newest edited photo is
        // kept there. The timestamp makes each save's name different.
        val folder = File(context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FamilyCircleProfilePicture")
        if (!folder.exists()) {
            folder.mkdirs()
        } else {
            folder.listFiles()?.forEach {
                it.delete()
            }
        }
        val fileName = "edited_profile_photo_${System.currentTimeMillis()}.jpg"
        val photo = File(folder, fileName)
        val out = FileOutputStream(photo)
        // Writes the JPEG at quality 100 and returns the file as a file URI string.
        compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.close()

        return Uri.fromFile(photo).toString()
    }

    // Maps the area under the circle border back onto the bitmap's pixels
    private fun Bitmap.getCroppedImage(): Bitmap? {
        // Takes a square from a 1200x800 bitmap at scale 1.5: marginY 1 and marginX 1.5 give 1200
        // / 1.5 = 800 by 800 / 1 = 800, centred at x 200. The drag offsets, in screen pixels, are
        // turned into bitmap pixels by xFactor and yFactor.
        viewBinding?.let {
            val marginY =
                getExtraScaleFactor(height, width)
            val marginX =
                getExtraScaleFactor(width, height)

            val selectedWidth = (this.width / (it.profilePhoto.scaleX / marginY)).toInt()
            val selectedHeight = (this.height / (it.profilePhoto.scaleY / marginX)).toInt()
            // Positive when the photo has moved left of the border, which moves the crop right.
            // With a 600 px border, xFactor is 600 / 800 = 0.75, so a 75 px offset moves the crop
            // by 100 bitmap pixels.
            val xOffset = it.profilePhotoCircleBorder.left - it.profilePhoto.left
            val yOffset = it.profilePhotoCircleBorder.top - it.profilePhoto.top
            val xFactor =
                (it.profilePhotoCircleBorder.right - it.profilePhotoCircleBorder.left).toFloat() / selectedWidth
            val yFactor =
                (it.profilePhotoCircleBorder.bottom - it.profilePhotoCircleBorder.top).toFloat() / selectedHeight

            return Bitmap.createBitmap(
                this,
                (this.width - selectedWidth) / 2 + (xOffset / xFactor).toInt(),
                (this.height - selectedHeight) / 2 + (yOffset / yFactor).toInt(),
                selectedWidth,
                selectedHeight
            )
        }
        // Reached only after the view is destroyed.
        return null
    }

    override fun finishView(photoPath: String, encodedImage: String) {
        val bundle = Bundle()
        // These keys are what the caller reads back from the fragment result.
        bundle.putString("edited_profile_photo_key", photoPath)
        bundle.putString("encoded_profile_photo_key", encodedImage)
        setFragmentResults(bundle)
        finishFragment()
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun applyProfileImageParams(params: ProfileImageParams) {
        // Sets the bounds directly, without asking for a layout pass.
        viewBinding?.profilePhoto?.apply {
            scaleX = params.scaleX
            scaleY = params.scaleY
            left = params.left
            right = params.right
            top = params.top
            bottom = params.bottom
        }
    }

    override fun createPresenter(): AmbientPhotoEditorPresenter {
        // A care receiver id of -1 is used when the fragment has no arguments.
        return AmbientPhotoEditorPresenterImpl(getAlarmApplication(), careReceiverId = arguments?.getInt("care_receiver_id_key") ?: -1)
    }

    /**
     * The order of the sides does not matter: 1200x800 and 800x1200 both give 1.5.
     */
    private fun getAspectRatio(width: Float, height: Float) = if (width > height) width / height else height / width

    /**
     * Returns sizeX / sizeY only when sizeX is the longer side and 1 otherwise, for example (1200,
     * 800) gives 1.5 and (800, 1200) gives 1.
     */
    private fun getExtraScaleFactor(sizeX: Int, sizeY: Int): Float {
        return if (sizeX > sizeY) sizeX / sizeY.toFloat() else 1f
    }

    companion object {
        /**
         * Stores the keys that onCreateView, getTitleResource and createPresenter read back.
         */
        fun newInstance(
            profilePhotoPath: String,
            careReceiverId: Int = -1,
            screenTitle: Int
        ): AmbientPhotoEditorFragment {
            return AmbientPhotoEditorFragment().apply {
                val bundle = Bundle().apply {
                    putInt("care_receiver_id_key", careReceiverId)
                    putString("profile_photo_key", profilePhotoPath)
                    putInt("screen_title_key", screenTitle)
                }
                arguments = bundle
            }
        }
    }

    override fun showBackArrow(): Boolean {
        return true
    }
}
