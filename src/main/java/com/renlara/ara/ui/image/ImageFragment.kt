/*
 * Shows one web image with an optional description and a loading animation. An alternative state
 * from the view model carrying the image model starts a Glide load into the image view, and the
 * Glide listener reports success or failure back through vm. Normal states then toggle the
 * description and the animation, while a failure arrives as a single event shown as a toast.
 */
package com.renlara.ara.ui.image

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentImageBinding
import com.renlara.ara.domain.model.WebImageModel
import com.renlara.ara.ui.ToolbarViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.kodein.di.instance

class ImageFragment : AraFragment<ImageState, ImageViewModel>() {

    override val viewModelSeed: ImageViewModel by instance()

    /**
     * Held so the Glide callbacks can reach the view model; while it is still null, load results
     * are silently dropped.
     */
    private var vm: ImageViewModel? = null

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentImageBinding

    override fun onInitializedWithToolbar(viewModel: ImageViewModel, toolbarViewModel: ToolbarViewModel) {
        vm = viewModel
        setupButtons(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupButtons(viewModel: ImageViewModel) {
        binding.ivImageClose.setOnClickListener { viewModel.onActionClose() }
    }

    override fun onNormal(data: ImageState) {
        binding.tvImageDescription.visibility =
            if (data.descriptionVisibility) View.VISIBLE else View.GONE
        binding.tvImageDescription.text = data.imageModel?.description

        // showLoading starts true in ImageState, so the animation stays visible until
        // onActionImageLoaded clears it.
        binding.lottieImage.visibility = if(data.showLoading) View.VISIBLE else View.GONE
    }


    private fun loadImage(imageModel: WebImageModel) {
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this)
            .load(imageModel.url)
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    vm?.onActionImageFailed()
                    // Returning false leaves Glide's own handling in place, so the target is still
                    // updated as usual.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    vm?.onActionImageLoaded()
                    // As on failure, false lets Glide set the loaded drawable into ivImage itself.
                    return false
                }
            })
            .fitCenter()
            .into(binding.ivImage)
    }

    override fun onAlternative(data: ExtraData) {
        when (data.type) {
            // The safe cast skips loading when extraData is null or not a WebImageModel, leaving
            // the animation showing.
            ImageViewModel.EXTRA_LOADING -> (data.extraData as? WebImageModel?)?.run {
                loadImage(this)
            }
        }
    }

    override fun onSingleEvent(data: ExtraData) {
        when (data.type) {
            ImageViewModel.EXTRA_IMAGE_LOADING_FAIL -> {
                // requireContext throws if the fragment is no longer attached to a context.
                Toast.makeText(
                    requireContext(),
                    R.string.image_error_loading,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onError(error: Throwable): Boolean = false
}
