package com.gh.gamecenter.entity

import android.content.Intent

/**
 * An activity result handed on to a view model.
 */
data class ResultEntity(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
)
