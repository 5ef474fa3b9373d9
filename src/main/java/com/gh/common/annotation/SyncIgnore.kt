package com.gh.common.annotation

/**
 * A field marked SyncIgnore is never written or descended into by SyncPageRepository, even when
 * its SyncPage names match.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class SyncIgnore
