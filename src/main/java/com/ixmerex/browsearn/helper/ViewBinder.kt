package com.ixmerex.browsearn.helper

import android.os.Build
import java.io.File

/**
 * Device checks for the sign-up and login screens.
 */
class ViewBinder {
    /**
     * Checked with File.exists, so a path the app cannot see counts as absent.
     */
    private val suPaths = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"
    )

    /** True when the build is signed with test keys or an su binary sits in a usual place. */
    fun isRooted(): Boolean {
        val tags = Build.TAGS
        // Build.TAGS can be null; then only the su paths decide.
        return (tags != null && tags.contains("test-keys")) || suPaths.any { File(it).exists() }
    }

    /** SignUp binds its views itself; nothing is left to bind here. */
    fun bind() {
    }
}
