/*
 * Pairs a string id with a Firebase Performance Trace; both fields can be reassigned.
 */
package com.renlara.ara.ui.web

import com.google.firebase.perf.metrics.Trace

class TraceInfo(
    var traceId: String,
    var traceTracker: Trace
)
