/*
 * Static and instance helpers for pipe-delimited code lists and for building encrypted requests.
 * requestJson puts the request type in clear, every member and cell value through encrypt, and the
 * app constants from setting into one map. It then hands the map to RequestSender.post on the
 * calling thread, so Android requires it to run off the main thread, for example through
 * TaskRunner.
 */
package com.quasarix.otoreport.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Small helpers around the server protocol, and the request for lists and banners.
 */
public class ApiHelper {

    /** True when code is one of the codes in list, written as "|a|b|c|". */
    public static boolean containsItem(String code, String list) {
        // The pipes around the code stop partial matches: "a" is not found in "|ab|c|". A list
        // written without its outer pipes misses its first and last codes.
        return list.contains("|" + code + "|");
    }

    /**
     * Parses only to test the text. The parsed array is thrown away.
     */
    public boolean isJsonArray(String text) {
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Posts request jenis (for example "jdwl" or "sldr2") for the member noHP. The identity and
     * cell fields go under the same keys as in JadwalTrxActivity's calls, the parameters p1 to p4
     * under "p101" to "p104"; every non-empty value is encrypted with the key "". An exception is
     * only printed, and the request is still posted.
     */
    public JSONObject requestJson(String noHP, String regID, String jenis, String p1, String p2, String p3, String p4, String cellid, String lac, String mcc, String mnc) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("D0001", jenis);
        // One try covers all ten encryptions, so a failure leaves that key and every later key out
        // of the map.
        try {
            hashMap.put("1001", encrypt(noHP));
            hashMap.put("1111", encrypt(regID));
            hashMap.put("p101", encrypt(p1));
            hashMap.put("p102", encrypt(p2));
            hashMap.put("p103", encrypt(p3));
            hashMap.put("p104", encrypt(p4));
            hashMap.put("2020", encrypt(cellid));
            hashMap.put("2121", encrypt(lac));
            hashMap.put("2222", encrypt(mcc));
            hashMap.put("1212", encrypt(mnc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app constants and version fields are sent in clear after the encrypted block.
        hashMap.put("K0101", setting.appKey);
        hashMap.put("N0101", setting.appName);
        hashMap.put("N0111", setting.appCode);
        hashMap.put("V1001", "11");
        hashMap.put("V1002", "107");
        hashMap.put("V1003", "1");
        // Gives null when RequestSender fails for any reason.
        return new RequestSender().post(setting.serverUrl, hashMap);
    }

    private static String encrypt(String text) throws Exception {
        // Null and empty values become "" without going through the cipher.
        return text == null || text.isEmpty() ? "" : StringDecryptor.encode(new StringDecryptor().encrypt(text, ""));
    }
}
