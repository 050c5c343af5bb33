package com.taltevo.android.vendor.main.fragment.setting

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Launches the intent built by one of the settings pages' buildIntent/getIntent helpers. Those
 * return null when they get no context; then nothing is launched.
 */
internal fun ActivityResultLauncher<Intent>.launch(input: Intent?) {
    if (input != null) {
        launch(input)
    }
}
