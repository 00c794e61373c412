package com.renlara.ara.ui.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that fits its image in the view and lets the user zoom it with a pinch or a double tap
 * and move it around while zoomed. The zoom is kept in the image matrix.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_SCALE = 1f
        const val MEDIUM_SCALE = 2f
        const val MAX_SCALE = 4f
    }

    // Fits the drawable in the view, like FIT_CENTER.
    private val baseMatrix = Matrix()
    // The user's zoom and translation on top of the base matrix.
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val matrixValues = FloatArray(9)
    private val displayRect = RectF()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            if (factor.isNaN() || factor.isInfinite()) return false
            // The factor is limited so the scale stays between MIN_SCALE and MAX_SCALE.
            val target = (scale * factor).coerceIn(MIN_SCALE, MAX_SCALE)
            suppMatrix.postScale(target / scale, target / scale, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Below the medium scale a double tap zooms in on the tapped point; otherwise it goes
            // back to the whole image.
            if (scale < MEDIUM_SCALE) {
                setScale(MEDIUM_SCALE, e.x, e.y)
            } else {
                setScale(MIN_SCALE, width / 2f, height / 2f)
            }
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()
    })

    // The super constructor may set an image before the fields above exist; such an image is
    // fitted at the end of init instead.
    private var ready = false

    init {
        super.setScaleType(ScaleType.MATRIX)
        ready = true
        updateBaseMatrix()
    }

    /**
     * Current zoom, 1 when the whole image fits the view.
     */
    val scale: Float
        get() {
            suppMatrix.getValues(matrixValues)
            return matrixValues[Matrix.MSCALE_X]
        }

    fun setScale(scale: Float, focusX: Float, focusY: Float) {
        val target = scale.coerceIn(MIN_SCALE, MAX_SCALE)
        suppMatrix.postScale(target / this.scale, target / this.scale, focusX, focusY)
        applyMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateBaseMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateBaseMatrix()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        updateBaseMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        if (changed) {
            updateBaseMatrix()
        }
        return changed
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed the parent must not take the drag, so the image can be moved.
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        return true
    }

    /**
     * Fits the drawable in the view and drops the user's zoom.
     */
    private fun updateBaseMatrix() {
        if (!ready) return
        val drawable = drawable ?: return
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        baseMatrix.reset()
        if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, drawableWidth, drawableHeight),
                RectF(0f, 0f, viewWidth, viewHeight),
                Matrix.ScaleToFit.CENTER
            )
        }
        suppMatrix.reset()
        applyMatrix()
    }

    private fun applyMatrix() {
        checkBounds()
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }

    /**
     * Keeps the image on screen: a side smaller than the view is centred on it, a larger one may
     * not leave a gap at either edge.
     */
    private fun checkBounds() {
        val drawable = drawable ?: return
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        displayRect.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        drawMatrix.mapRect(displayRect)

        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()

        val deltaX = when {
            displayRect.width() <= viewWidth -> (viewWidth - displayRect.width()) / 2 - displayRect.left
            displayRect.left > 0 -> -displayRect.left
            displayRect.right < viewWidth -> viewWidth - displayRect.right
            else -> 0f
        }
        val deltaY = when {
            displayRect.height() <= viewHeight -> (viewHeight - displayRect.height()) / 2 - displayRect.top
            displayRect.top > 0 -> -displayRect.top
            displayRect.bottom < viewHeight -> viewHeight - displayRect.bottom
            else -> 0f
        }
        suppMatrix.postTranslate(deltaX, deltaY)
    }
}
