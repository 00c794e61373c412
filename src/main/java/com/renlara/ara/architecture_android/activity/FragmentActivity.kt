/*
 * Base activity that hosts a navigation component. The inherited onCreate sets the activity_base
 * layout and then calls onCreateActivity, which sets the subclass's nav graph on the controller
 * found in the navHostFragment container.
 */
package com.renlara.ara.architecture_android.activity

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.renlara.ara.architecture_android.R
import java.util.logging.Logger

abstract class FragmentActivity : MainBaseActivity() {

    /**
     * Up navigation goes through the controller found from the navHostFragment view id.
     */
    override fun onSupportNavigateUp(): Boolean {
            return findNavController(R.id.navHostFragment).navigateUp()
    }

    /**
     * Runs after setContentView in the parent's onCreate, so the nav host fragment already exists.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setupNavigation()
    }

    private val layoutId = R.layout.activity_base

    override fun getLayoutId(): Int {
        return layoutId
    }

    protected fun getContentLayout(): View {
        return findViewById<View>(R.id.navHostFragment)!!
    }

    abstract fun getNavGraph(): Int

    /**
     * A missing fragment or a fragment of another type makes the cast throw. The error is logged
     * and replaced with a message that describes the required container.
     */
    override fun getNavController(): NavController {
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            return navHostFragment.navController
        } catch (e: RuntimeException) {
            Logger.getGlobal().severe("[FatalException] ${e.message}")
            e.printStackTrace()
            throw RuntimeException("You must provide in your activity xml a fragment with android:id=@+id/navHostFragment as container with android:name=androidx.navigation.fragment.NavHostFragment")
        }
    }

    private fun setupNavigation() {
        // Intent extras become the arguments of the graph's start destination.
        navController.setGraph(getNavGraph(), intent.extras)
    }
}
