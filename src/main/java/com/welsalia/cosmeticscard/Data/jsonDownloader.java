/*
 * Loads one named data set (debit, credit or hints) into a list the caller owns, keeping the raw
 * JSON in SharedPreferences under that name. The constructor fills the list from the stored JSON,
 * or from the bundled asset when nothing is stored. At the same time a background thread fetches
 * the same file from the static server. When the download differs from the stored text, it is
 * saved and the list is rebuilt on the main thread. A rebuild clears the list and re-adds objects
 * parsed from preferences.
 */
package com.welsalia.cosmeticscard.Data;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.welsalia.cosmeticscard.CardObjects.CreditCardObject;
import com.welsalia.cosmeticscard.CardObjects.DebitCardObject;
import com.welsalia.cosmeticscard.CardObjects.HintsObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jsonDownloader {

    private String SERVER_URL = "https://files.example/car_map/files/";
    /**
     * Can be overridden through the static.server system property; the literal is the default.
     */
    private static String STATIC_SERVER_URL = System.getProperty("static.server", "https://static.backend.example/pub_api/project_static/beauty_card/");

    private String name;
    /**
     * Filled in place and shared with the caller, who sees every rebuild; it holds card or hint
     * objects depending on name.
     */
    private ArrayList objects;

    private AssetManager assetManager;
    private SharedPreferences sharedPreferences;

    public jsonDownloader(AssetManager _assetManager, SharedPreferences _sharedPreferences, final String _name, ArrayList _objects) {
        assetManager = _assetManager;
        sharedPreferences = _sharedPreferences;
        name = _name;
        objects = _objects;

        // The download runs off the calling thread, while localJson below runs synchronously, so
        // if stored or bundled JSON parses, the list has content when the constructor returns.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                downloadJSON();
            }
        });
        thread.start();
        localJson();
    }

    // Downloads the current JSON and reloads the objects if it differs from the stored copy
    private void downloadJSON() {
        URL url;
        try {
            // Any name other than the three cases keeps the hints URL.
            url = new URL(STATIC_SERVER_URL + "hints.json");
            switch (name) {
                case "debit":
                    url = new URL(STATIC_SERVER_URL + "debit.json");
                    break;
                case "credit":
                    url = new URL(STATIC_SERVER_URL + "credit.json");
                    break;
                case "hints":
                    url = new URL(STATIC_SERVER_URL + "hints.json");
                    break;
            }

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            inputStream.close();
            urlConnection.disconnect();
            String resultJson = buffer.toString();
            String oldJson = sharedPreferences.getString(name, null);
            // Any difference from the stored text, including no stored text at all, triggers a
            // save and rebuild; an identical download changes nothing.
            if (!resultJson.equals(oldJson)) {
                // The save commits before the rebuild is posted, so localJson reads the new text
                // from preferences.
                saveJSONString(resultJson);
                Handler h = new Handler(Looper.getMainLooper());
                // Posted to the main looper so the shared list is rebuilt on the main thread
                // rather than on this worker.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        localJson();
                    }
                });
            }
        } catch (Exception e) {
            // A network or read failure leaves the stored data in use.
            e.printStackTrace();
        }
    }

    // Builds the objects from the stored JSON, falling back to the bundled asset on first run
    private void localJson() {
        String resultJson = getJSONStringFromPreferences(name);
        try {
            if (resultJson == null) {
                // Bundled fallback lives at assets/json/<name>.json. It is saved, then parsed below
                // like a stored copy, and later runs read it from preferences.
                InputStream inputStream = assetManager.open("json/" + name + ".json");
                StringBuffer buffer = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                resultJson = buffer.toString();
                inputStream.close();
                saveJSONString(resultJson);
            }
            // Parses what is now in preferences, which matches resultJson after the save above.
            Object json = jsonDefinition();
            // Both branches call createWithJSON. A null result skips them both and leaves the list
            // as it was.
            if (json != null & json instanceof JSONObject) {
                createWithJSON(json);
            }
            if (json instanceof JSONArray){
                createWithJSON(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Parses the stored JSON as an array, or as an object if that fails
    private Object jsonDefinition() {
        Object json;
        String resultJson = getJSONStringFromPreferences(name);
        try {
            // Arrays are tried first, since the card files are arrays and the hints file is an
            // object. If both parses fail, only the array error is printed and null is returned.
            json = new JSONArray(resultJson);
        } catch (Exception e) {
            try {
                json = new JSONObject(resultJson);
            } catch (Exception m) {
                e.printStackTrace();
                json = null;
            }
        }
        return json;
    }

    private void createWithJSON(Object json) {
        // Clearing first makes each call a full rebuild. If the JSON shape does not match the
        // name, the cast throws ClassCastException after the clear; localJson catches it, and the
        // list stays empty.
        objects.clear();
        switch (name) {
            case "credit":
                createCreditCard((JSONArray) json);
                break;
            case "debit":
                createDebitCard((JSONArray) json);
                break;
            case "hints":
                createHints((JSONObject) json);
                break;
        }
    }

    private void createCreditCard(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                CreditCardObject creditCardObject = new CreditCardObject(toMap(jsonArray.getJSONObject(i)));
                // cardNumber is the element's index in the array, so an element skipped by a
                // JSONException leaves a gap, e.g. numbers 0, 1, 3.
                creditCardObject.cardNumber = i;
                objects.add(creditCardObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createDebitCard(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                DebitCardObject debitCardObject = new DebitCardObject(toMap(jsonArray.getJSONObject(i)));
                debitCardObject.cardNumber = i;
                objects.add(debitCardObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void createHints(JSONObject jsonObject) {
        try {
            // Expects data to hold at least three groups, in the order matched to hairName,
            // bodyName and faceName. Each group's tips become hints tagged with that name.
            JSONArray groups = jsonObject.getJSONArray("data");
            String hairName = "Волосы";
            String bodyName = "Тело";
            String faceName = "Лицо";
            // All three groups and their tips arrays are looked up before any hint is added. With
            // fewer than three groups, or a group without tips, the outer catch fires and no hints
            // are added.
            JSONObject hairhints = groups.getJSONObject(0);
            JSONObject bodyhints = groups.getJSONObject(1);
            JSONObject facehints = groups.getJSONObject(2);
            JSONArray hairArray = hairhints.getJSONArray("tips");
            JSONArray bodyArray = bodyhints.getJSONArray("tips");
            JSONArray faceArray = facehints.getJSONArray("tips");

            for (int i = 0; i < hairArray.length(); i++) {
                try {
                    HintsObject hintsObject = new HintsObject(toMap(hairArray.getJSONObject(i)), hairName);
                    objects.add(hintsObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < bodyArray.length(); i++) {
                try {
                    HintsObject hintsObject = new HintsObject(toMap(bodyArray.getJSONObject(i)), bodyName);
                    objects.add(hintsObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < faceArray.length(); i++) {
                try {
                    HintsObject hintsObject = new HintsObject(toMap(faceArray.getJSONObject(i)), faceName);
                    objects.add(hintsObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> toMap(JSONObject jsonobj) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keysItr = jsonobj.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // getString turns every value into text, e.g. a number 5 becomes "5" and a nested
            // object becomes its JSON text.
            String value = jsonobj.getString(key);
            map.put(key, value);
        }
        return map;
    }

    private void saveJSONString(String resultJson) {
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString(name, resultJson);
        // commit writes synchronously, so a read from preferences that follows sees the new text.
        e.commit();
    }

    private String getJSONStringFromPreferences(String name) {
        return sharedPreferences.getString(name, null);
    }
}
