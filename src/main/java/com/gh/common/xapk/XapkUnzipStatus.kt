/*
 * Renaming a constant changes the stored name that identifies its state.
 */
package com.gh.common.xapk

/**
 * State of an xapk unzip, stored by name under "unzip_status" in the download's meta.
 */
enum class XapkUnzipStatus {
    UNZIPPING,
    SUCCESS,
    FAILURE,
    CANCEL
}
