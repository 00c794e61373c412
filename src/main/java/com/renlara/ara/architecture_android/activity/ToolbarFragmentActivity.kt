package com.renlara.ara.architecture_android.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.renlara.ara.architecture_android.R

/**
 * FragmentActivity whose layout may hold a toolbar with android:id=@+id/toolbar. When it does, the
 * toolbar becomes the support action bar before the navigation is set up.
 */
abstract class ToolbarFragmentActivity : FragmentActivity() {

    private var toolbar: Toolbar? = null

    /**
     * Title the toolbar starts with; null shows no title.
     */
    abstract fun provideFixedToolbarTitle(): String?

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar)?.let {
            toolbar = it
            setSupportActionBar(it)
            supportActionBar?.title = provideFixedToolbarTitle()
        }
        super.onCreateActivity(savedInstanceState)
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    /**
     * Throws when the layout has no toolbar.
     */
    fun getToolbar(): Toolbar =
        toolbar ?: throw IllegalStateException("You must provide in your activity xml a Toolbar with android:id=@+id/toolbar")
}
