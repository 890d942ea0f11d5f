// Stand-in for Firebase Crashlytics (it needs a Firebase project and its server): a recorded
// exception goes to the log.

package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        // This always returns, unlike Firebase, which throws while no default app is initialized.
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
