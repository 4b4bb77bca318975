/*
 * Checks under Robolectric that literal resource ids still equal the generated R fields and still
 * resolve, through the application context, to a string, a drawable, a library attribute and a
 * styleable index.
 */
package com.weldaria.maker.common

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    @Test
    fun idsTheCodeHoldsResolveToTheirResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()

        // The first commit's code holds these numbers; the linked resources keep them.
        assertEquals(0x7f12001f, R.string.accept_all)
        assertEquals("Accept all", context.getString(0x7f12001f))
        // Only the text is checked for this id; no R field is compared with it.
        assertEquals("Penalty goal", context.getString(0x7f120000))
        assertEquals(0x7f08008d, R.drawable.audio_frame)
        assertNotNull(context.getDrawable(0x7f08008d))
        // The RecyclerView library's attribute and styleable index are pinned too, so any shift in
        // those linked values fails this test.
        assertEquals(2130969860, androidx.recyclerview.R.attr.spanCount)
        assertEquals(10, androidx.recyclerview.R.styleable.RecyclerView_spanCount)
    }
}
