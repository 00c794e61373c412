/*
 * Reads each int constant of four R classes by reflection and asks the app's resources for the
 * name behind that id, expecting the cat.ara.android package with the same type and field name for
 * all four classes, and failing with the class and hex id otherwise.
 */
package com.renlara.ara

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceTableTest {

    @Test
    fun everyCommittedRFieldKeepsItsIdInThePackagedTable() {
        val resources = RuntimeEnvironment.getApplication().resources
        val committed = listOf(R::class.java, com.renlara.network.R::class.java,
            com.renlara.webview.R::class.java, com.google.android.gms.tagmanager.impl.R::class.java)
        var checked = 0
        for (rClass in committed) {
            for (type in rClass.declaredClasses) {
                // Only int fields pass this filter, so int-array fields such as styleable groups
                // are not checked.
                for (field in type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
                    val id = field.getInt(null)
                    assertEquals("${rClass.name} 0x${Integer.toHexString(id)}",
                        "cat.ara.android:${type.simpleName}/${field.name}", resources.getResourceName(id))
                    checked++
                }
            }
        }
        // Adding or removing any field in these classes changes this total.
        assertEquals(579, checked)
        assertEquals(R.layout.activity_base, cat.ara.android.R.layout.activity_base)
    }
}
