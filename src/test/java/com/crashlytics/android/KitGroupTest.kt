package com.crashlytics.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class KitGroupTest {
    @Test
    fun bundlesItsThreeKitsReadOnlyAndNamesItself() {
        val group = a_2()
        val kits = group.g()
        assertEquals(listOf(com.crashlytics.android.c.b_2::class.java, com.crashlytics.android.d.a_2::class.java, com.crashlytics.android.e.l::class.java),
            kits.map { it.javaClass })
        assertThrows(UnsupportedOperationException::class.java) { (kits as MutableCollection<Any>).add(com.crashlytics.android.e.l()) }
        assertThrows(UnsupportedOperationException::class.java) { (kits as MutableCollection<Any>).clear() }
        assertEquals("com.crashlytics.sdk.android:crashlytics", group.n())
        assertEquals("2.10.0.33", group.p())
    }
}
