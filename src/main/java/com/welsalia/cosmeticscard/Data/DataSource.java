/*
 * Shared single instance that holds a guest login token and sends card feedback. getInstance
 * stores the preferences it works on. getToken reads the token from them, and when none is stored
 * a background thread posts a guest login and saves the returned token. sendCardFeedback posts on
 * its own thread with that token, and both requests report through a CompletionHandler that runs
 * on the worker thread, not the main thread.
 */
package com.welsalia.cosmeticscard.Data;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class DataSource {

    private static final DataSource ourInstance = new DataSource();
    private static AssetManager assetManager;
    /**
     * Static, so every getInstance call replaces the preferences that the shared instance reads
     * and writes.
     */
    private static SharedPreferences sharedPreferences;

    public String token;
    String appName = "RM";
    String categoryCard = "food";

    /**
     * Both base URLs can be overridden through JVM system properties; the literals are only
     * defaults.
     */
    private static String AUTH_SERVER_URL = System.getProperty("auth.server", "https://auth.backend.example/v0/");
    private static String FEEDBACK_SERVER_URL = System.getProperty("feedback.server", "https://feedback.backend.example/v1/");

    DataSource() {
        // The read is posted to the main looper, so it runs on a later loop pass. The instance is
        // created during class initialization, before getInstance assigns sharedPreferences, and
        // this delay lets that field be set first when getInstance runs on the main thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                token = getToken();
            }
        });
    }

    public static DataSource getInstance(AssetManager _assetManager, SharedPreferences _sharedPreferences) {
        assetManager = _assetManager;
        sharedPreferences = _sharedPreferences;

        return ourInstance;
    }

    // Returns the stored token; if none is stored yet, requests one in the background and returns null
    public String getToken() {
        String _token = sharedPreferences.getString("token", null);

        if (_token == null) {
            updateToken(new CompletionHandler() {

                @Override
                public void handle(String error, String reason) {

                    // A failed login, or a data object without a token, gives a null reason and
                    // leaves both the field and the preferences untouched.
                    if (reason == null) {
                        return;
                    }
                    token = reason;

                    SharedPreferences.Editor e = sharedPreferences.edit();
                    e.putString("token", token);
                    e.commit();

                }

                @Override
                public void handle(String error, ArrayList reason) {

                }
            });

        }

        return _token;
    }

    private void updateToken(CompletionHandler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    JSONObject auth = new JSONObject();
                    // The body is a guest login with an empty provider token and an empty app
                    // version. The OS version is the SDK level as text, e.g. "28".
                    auth.put("provider", "guest").put("token", "");
                    json.put("app_name", appName)
                            .put("app_version", "")
                            .put("os_type", "android")
                            .put("os_version", String.valueOf(Build.VERSION.SDK_INT))
                            .put("auth", auth);
                } catch (Exception e) {
                }

                Map<String, Object> responseDictionary = Request.postRequestWithDictionary(AUTH_SERVER_URL + "login/", json, null,null);
                if (responseDictionary == null) {
                    handler.handle("error", (String) null);
                    return;
                }
                // A response with neither an error key nor a data key calls no handler method.
                if (responseDictionary.containsKey("error")) {
                    handler.handle((String) responseDictionary.get("error"), (String) null);
                    return;
                }

                if (responseDictionary.containsKey("data")) {
                    Map<String, String> data = (Map<String, String>) responseDictionary.get("data");
                    String _token = data.get("token");
                    handler.handle(null, _token);
                }
            }
        });
        thread.start();
    }

    public void sendCardFeedback(final String email, final String feedback, final CompletionHandler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("email", String.valueOf(email))
                            .put("feedback", String.valueOf(feedback))
                            .put("category_card", categoryCard);
                } catch (Exception e) {
                }

                // On first use this can still be null, because getToken returns null while its
                // login is running, so the request then goes out with a null token.
                if (token == null) {
                    token = getToken();
                }

                // The fixed prefix plus the SDK level, e.g. app::os:28 on API 28.
                String requestAgent = "app::os:" + Build.VERSION.SDK_INT;
                Map<String, Object> responseDictionary = Request.postRequestWithDictionary(FEEDBACK_SERVER_URL + "application/", json, token, requestAgent);

                if (responseDictionary == null) {
                    handler.handle("error", (String) null);
                    return;
                }
                if (responseDictionary.containsKey("error")) {
                    handler.handle((String) responseDictionary.get("error"), (String) null);
                    return;
                }
                // Any non-null response without an error key counts as success, whatever its body
                // holds.
                handler.handle(null, "success");
            }
        });
        thread.start();
    }

    public interface CompletionHandler {
        void handle(String error, String reason);

        void handle(String error, ArrayList reason);
    }
}
