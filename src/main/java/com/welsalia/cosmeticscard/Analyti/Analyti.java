/*
 * Static wrapper over the shared Amplitude client. initialize sets the API key and user id and
 * enables foreground tracking on the application. Both logEvent overloads fetch the same client
 * through Amplitude.getInstance(), so initialize should run before any event is logged.
 */
package com.welsalia.cosmeticscard.Analyti;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import java.util.Map;

import org.json.JSONObject;

public class Analyti {

    public static void initialize(Context context, Application application, String KEY_AMPLITUDE, String userId) {
        AmplitudeClient amplitude = Amplitude.getInstance();
        amplitude.initialize(context, KEY_AMPLITUDE, userId);
        amplitude.enableForegroundTracking(application);

    }

    public static void logEvent(String event) {
        AmplitudeClient amplitude = Amplitude.getInstance();
        amplitude.logEvent(event);
    }

    public static void logEvent(String event, Map properties) {

        // A null map is sent as a plain event rather than as an empty property object.
        if (properties == null) {
            logEvent(event);
        } else {
            AmplitudeClient amplitude = Amplitude.getInstance();
            JSONObject jsonObject = new JSONObject(properties);
            amplitude.logEvent(event, jsonObject);
        }
    }
}
