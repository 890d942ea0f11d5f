// Stand-in for the ads module's Application base (the maker's com.azmobile.adsmodule, not on any
// registry). It tracks the activity in front and watches the process come to the foreground, where
// the real module shows an app-open ad; this one shows nothing. It counts started activities
// itself: ProcessLifecycleOwner needs the lifecycle library's startup provider, whose manifest is
// not merged here (and Robolectric starts no content provider on its own).

package com.azmobile.adsmodule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AdsApplication extends Application implements DefaultLifecycleObserver {
    /** The activity last started or resumed, null once it is destroyed. */
    protected Activity currentActivity;
    /** Set by a subclass to skip the app-open ad of the current start. */
    protected boolean skipAppOpenAd;
    /** Activities started and not yet stopped; the app is in the foreground while it is above 0. */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                currentActivity = activity;
                if (startedActivities++ == 0) {
                    onStart(ProcessLifecycleOwner.get());
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /** The app came to the foreground. No app-open ad is shown; a skip covers this start only. */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        skipAppOpenAd = false;
    }
}
