/*
 * Produces a Drawable for a user's avatar and hands it to a callback. When the user has an avatar
 * URL, Glide loads the image, crops it to a circle and passes it on when ready. Otherwise, a
 * bitmap is drawn locally with one letter centred on a filled circle, and the callback runs before
 * the method returns. Both paints are built once at construction and reused for every drawn
 * placeholder.
 */
package com.renlara.ara.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.renlara.ara.FONT_SOURCE_SANS_REGULAR
import com.renlara.ara.domain.model.UserModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.roundToInt

class UserAvatarGenerator(
    private val context: Context,
    private val textDimension: Float,
    @ColorInt private val textColor: Int,
    @ColorInt private val backgroundColor: Int
) {

    private val backgroundPaint: Paint = Paint().apply {
        color = backgroundColor
    }

    /**
     * CENTER alignment makes the x given to drawText the horizontal middle of the letter, not its
     * left edge.
     */
    private val textPaint: Paint = Paint().apply {
        color = textColor
        val typeFace =
            Typeface.createFromAsset(context.assets, FONT_SOURCE_SANS_REGULAR)
        textAlign = Paint.Align.CENTER
        textSize = textDimension
        isAntiAlias = true
        typeface = typeFace
    }

    fun getAvatarDrawable(userModel: UserModel, listener: (Drawable) -> Unit) {
        if (userModel.avatarUrl.isNotEmpty()) {
            Glide.with(context).asDrawable().circleCrop()
                .load(userModel.avatarUrl).into(object : CustomTarget<Drawable>() {
                    // Nothing is done on clear, so the listener is never told that the delivered
                    // drawable was released.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        listener(resource)
                    }

                })
        } else {
            // No avatar: draw the first letter of the name on a filled circle
            val name = userModel.name
            // The square side is the text size plus a third, e.g. textDimension 48 gives 48 + 16 =
            // 64 px.
            val dimension = (textDimension + (textDimension / 3)).roundToInt()
            val image = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            // An empty name falls back to a dash instead of indexing past the end.
            val letter = if (name.isNotEmpty()) "${name[0]}" else "-"
            val radius = dimension.toFloat() / 2
            val xPos = canvas.width / 2
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down to centre the glyph, e.g. height 64, ascent -44, descent 12 gives 32 + 16 = 48.
            val yPos = (canvas.height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
            canvas.drawCircle(radius, radius, radius, backgroundPaint)
            canvas.drawText(letter, xPos.toFloat(), yPos.toFloat(), textPaint)
            listener(BitmapDrawable(context.resources, image))
        }
    }
}
