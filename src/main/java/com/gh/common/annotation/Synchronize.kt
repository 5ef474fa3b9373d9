package com.gh.common.annotation

/**
 * Marks a field that SyncDataBetweenPageHelper copies from the entity returned by a detail page
 * back onto the list's entity.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Synchronize
