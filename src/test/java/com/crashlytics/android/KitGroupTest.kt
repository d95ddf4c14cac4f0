/*
 * Checks that the default Crashlytics group holds CrashlyticsCore, Answers and Beta in that order.
 * It also checks that both add and clear on the kit collection throw, and that the group reports
 * its fixed identifier and version.
 */
package com.crashlytics.android

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.beta.Beta
import com.crashlytics.android.core.CrashlyticsCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KitGroupTest {
    @Test
    fun bundlesItsThreeKitsReadOnlyAndNamesItself() {
        val group = Crashlytics()
        val kits = group.getKits()
        assertEquals(listOf(CrashlyticsCore::class.java, Answers::class.java, Beta::class.java), kits.map { it.javaClass })
        assertThrows(UnsupportedOperationException::class.java) { (kits as MutableCollection<Any>).add(Beta()) }
        assertThrows(UnsupportedOperationException::class.java) { (kits as MutableCollection<Any>).clear() }
        assertEquals("com.crashlytics.sdk.android:crashlytics", group.getIdentifier())
        assertEquals("2.10.0.33", group.getVersion())
    }
}
