package com.gh.common.annotation

/**
 * Marks a field that SyncPageRepository may overwrite: value lists the sync field names (for
 * example "ANSWER_VOTE_COUNT") whose pending value is written into this field.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SyncPage(vararg val value: String)
