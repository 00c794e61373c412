/*
 * Lets the user pick one of three letter sizes with a seek bar and previews the choice on sample
 * text. Each seek bar move is turned into a pixel dimension and sent to the view model. The new
 * state comes back through onNormal, which animates the sample text and moves the seek bar to
 * match if needed.
 */
package com.renlara.ara.ui.letter

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.architecture_android.view.bindForUpdateWithPrevious
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentLetterBinding
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class LetterFragment : AraFragment<LetterState, LetterViewModel>() {

    override val viewModelSeed: LetterViewModel by instance()

    private lateinit var binding: FragmentLetterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLetterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitializedWithToolbar(viewModel: LetterViewModel, toolbarViewModel: ToolbarViewModel) {
        setupText()
        setupSeekBar(viewModel)
    }

    private fun setupSeekBar(viewModel: LetterViewModel) {
        binding.sbLetter.thumb = ContextCompat.getDrawable(requireContext(), R.drawable.shape_thumb)
        binding.sbLetter.progressTintList = ColorStateList.valueOf(Color.TRANSPARENT)

        // fromUser is not checked, so the progress change made in onNormal is also reported here;
        // it reports the size the state already holds.
        binding.sbLetter.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                viewModel.onActionLetterSizeChanged(getLetterResource(progress))
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Positions 0, 1 and 2 map to small, medium and big in getLetterResource.
        binding.sbLetter.max = 2
    }

    override fun onNormal(data: LetterState) {
        // When there is a previous size, the change is animated from it; otherwise the size is set
        // directly. A null actual with a non-null previous leaves the text as it is.
        bindForUpdateWithPrevious(data::letterSize) { previous, actual ->
            if(previous != null){
                if(actual != null){
                    // Animates between pixel values and divides each frame by screen density
                    // before assigning it to textSize.
                    val animator = ValueAnimator.ofFloat(previous, actual)
                    animator.addUpdateListener {
                        val animatedValue: Float = it.animatedValue as Float
                        binding.tvLetterSampleText.textSize = animatedValue / resources.displayMetrics.density
                    }
                    animator.start()
                }
            } else {
                binding.tvLetterSampleText.textSize = data.letterSize / resources.displayMetrics.density
            }
        }

        // Moves the seek bar only when its position does not already give the state's size. For
        // example, if the state holds the big dimension while progress is 0 (small), progress
        // becomes 2.
        if(getLetterResource(binding.sbLetter.progress) != data.letterSize){
            binding.sbLetter.progress = getProgressFromSize(data.letterSize)
        }
    }

    override fun onError(error: Throwable): Boolean {
        return false
    }

    /**
     * Any progress other than 1 or 2 falls back to the small size.
     */
    fun getLetterResource(progress: Int): Float = when (progress) {
        1 -> resources.getDimension(R.dimen.letter_size_medium_25)
        2 -> resources.getDimension(R.dimen.letter_size_big_30)
        else -> resources.getDimension(R.dimen.letter_size_small_20)
    }

    /**
     * Compares floats exactly; any size matching neither big nor medium maps to 0.
     */
    private fun getProgressFromSize(size: Float) = when (size) {
        resources.getDimension(R.dimen.letter_size_big_30) -> 2
        resources.getDimension(R.dimen.letter_size_medium_25) -> 1
        else -> 0
    }

    private fun setupText() {
        binding.textView12.text = getLocalizedString(R.string.select_font_title)
        binding.textView16.text = getLocalizedString(R.string.select_font_example_title)
        binding.tvLetterSampleText.text = getLocalizedString(R.string.select_font_example_text)
    }

    override fun onAlternative(data: ExtraData) { }

    override fun onSingleEvent(data: ExtraData) { }


}
