/*
 * Sends one blocking HTTP POST per call. The map becomes a URL-encoded form body, which is written
 * to the connection, and the whole reply is parsed as one JSONObject. Any exception along the way
 * is printed and turned into null, including an error status from getInputStream or a reply that
 * is not a JSON object.
 */
package com.quasarix.otoreport.library;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Posts a form to the server and reads its JSON reply. Any failure gives null, which every
 * caller treats as "no reply".
 */
public class RequestSender {

    public JSONObject post(String url, HashMap<?, ?> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // A null value is sent as an empty value, so the pair appears as "key=" with
                // nothing after it.
                Object value = entry.getValue() == null ? "" : entry.getValue();
                // An ampersand goes before every pair except the first. For example {a=1, b=x y}
                // gives a=1&b=x+y, with the pairs in the HashMap's iteration order.
                body.append(body.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(entry.getKey().toString(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value.toString(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner reply = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole stream as one token. An empty
                // reply throws NoSuchElementException, which also ends in null.
                return new JSONObject(reply.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
