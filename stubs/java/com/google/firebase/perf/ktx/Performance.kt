// Stand-in for firebase-perf's Kotlin extension (com.google.firebase.perf.ktx), which no registry serves.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
