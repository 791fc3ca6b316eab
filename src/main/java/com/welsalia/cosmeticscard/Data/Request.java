/*
 * Sends a JSON body by HTTP POST, waits for the whole answer and turns the JSON object it holds
 * into a map. Every exception, from connecting, writing, reading or parsing, is printed and
 * becomes null, so callers check for null instead of catching. An error status still gives a map,
 * because the error stream is read in place of the input stream.
 */
package com.welsalia.cosmeticscard.Data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking JSON POST to the backend; call it off the main thread.
 */
public class Request {

    // Returns the answer as a map (error answers too), or null when no answer comes
    public static Map<String, Object> postRequestWithDictionary(String url, JSONObject body, String token, String requestAgent) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // With a null token no Authorization header is sent at all, and the same goes for the
            // agent.
            if (token != null) {
                urlConnection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (requestAgent != null) {
                urlConnection.setRequestProperty("User-Agent", requestAgent);
            }
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(body.toString().getBytes("UTF-8"));
            outputStream.close();

            // getInputStream throws for codes of 400 and above, so the error body is read instead;
            // a JSON error body still comes back as a map.
            InputStream inputStream = urlConnection.getResponseCode() < 400 ? urlConnection.getInputStream() : urlConnection.getErrorStream();
            StringBuffer buffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            // readLine drops the line breaks, so a body over several lines is joined into one
            // string before parsing.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            // An empty body or a JSON array makes the JSONObject constructor throw, which ends in
            // the catch below and a null result.
            return toMap(new JSONObject(buffer.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Nested objects such as "data" become maps as well
    private static Map<String, Object> toMap(JSONObject jsonobj) throws JSONException {
        // Only nested objects are turned into maps; arrays stay JSONArray and JSON null stays
        // JSONObject.NULL.
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = jsonobj.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = jsonobj.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }
}
