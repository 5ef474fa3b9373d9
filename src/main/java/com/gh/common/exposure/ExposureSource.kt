package com.gh.common.exposure

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 生成曝光事件依赖的数据
 */
@Parcelize
data class ExposureSource(var k: String, var v: String = ""): Parcelable
