/*
 * Static helper that passes a caught throwable unchanged to the Crashlytics instance, recorded as
 * a non-fatal exception.
 */
package com.elrelin.edgelightingalert;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands an error the app caught but cannot act on to Crashlytics.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
