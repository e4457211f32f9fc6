package com.torbelix.android.repo.main

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/** Qualifier to distinguish the pro version flow from the others */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProFlow
