package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A stand-in for the app's server, which is not rebuilt here. It listens on 127.0.0.1 and answers
 * the app's requests "jdwl" (schedule list), "1001j" (save a schedule), "1001s" (change a
 * schedule's status) and "sldr2" (banners), computed from what it is sent. Members, banners and
 * the lowest app version served come from stubs/server/members.json (read relative to the
 * working directory); schedules live in memory while it runs. Fields are ciphered as the app
 * does: AES/CBC/PKCS5Padding, key SHA-256 of the key text, IV of zero bytes, Base64.
 *
 * In a test: {@code StubServer server = new StubServer(0); setting.serverUrl = server.getUrl();}
 * and {@code server.stop()} at the end. From a shell: main with the port as its argument.
 */
public class StubServer {
    private static final int PAGE = 20;

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, List<JSONObject>> schedules = new HashMap<>();
    private int nextId = 1;
    /** The lowest app version ("V1002") served, from the data file; an older app is asked to update. */
    public int minimumVersion;

    /** Port 0 takes any free port; getUrl tells which. */
    public StubServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/members.json")), StandardCharsets.UTF_8));
        minimumVersion = data.optInt("minversion", 0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + stub.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A request that fails here gets status 500 and no body, which the app reads as no reply. */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] reply = answer(form).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    /** The member is found by the phone (or member id) under "1001"; the ciphered key there is "". */
    private synchronized JSONObject answer(Map<String, String> form) throws Exception {
        // No "saldo" and all of "0101" to "0103": the app shows the store alert, "0103" on its button.
        if (Integer.parseInt(form.getOrDefault("V1002", "0")) < minimumVersion) {
            return new JSONObject().put("0001", "05").put("0101", encrypt("Versi Baru", ""))
                    .put("0102", encrypt("Versi aplikasi ini tidak didukung lagi. Silakan perbarui.", "")).put("0103", encrypt("Perbarui", ""));
        }
        JSONObject member = findMember(field(form, "1001", ""));
        if (member == null) {
            return sessionEnded();
        }
        String pin = member.getString("pintoken");
        String jenis = form.getOrDefault("D0001", "");
        switch (jenis) {
            case "jdwl":
                return list(member, form);
            case "sldr2":
                JSONArray banners = data.getJSONArray("banners");
                return reply(member, "00").put("0101", banners).put("1001", banners.length());
            case "1001j":
            case "1001s":
                // Changes need the member's session id, sent under "1110" with the pin token as key.
                if (!member.getString("sessionid").equals(field(form, "1110", pin))) {
                    return sessionEnded();
                }
                return jenis.equals("1001j") ? save(member, form, pin) : changeStatus(member, form, pin);
            default:
                return reply(member, "01").put("0101", encrypt("Permintaan tidak dikenal.", ""));
        }
    }

    /** Parameters: "p101" offset, "p102" "tujuan=T" to keep destinations containing T. */
    private JSONObject list(JSONObject member, Map<String, String> form) throws Exception {
        String offsetText = field(form, "p101", "");
        int offset = offsetText.isEmpty() ? 0 : Integer.parseInt(offsetText);
        String query = field(form, "p102", "");
        String destination = query.startsWith("tujuan=") ? query.substring(7) : "";
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : schedulesOf(member)) {
            if (row.getString("tujuan").contains(destination)) {
                rows.add(row);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(rows.size(), offset + PAGE); i++) {
            page.put(rows.get(i));
        }
        return reply(member, "00").put("1001", rows.size()).put("0101", page).put("0110", offset + page.length())
                .put("0111", destination.isEmpty() ? "Jadwal Transaksi" : "Jadwal tujuan " + destination);
    }

    /** "j101" "B" adds a schedule (status "1", not yet confirmed); "E" rewrites schedule "k001". */
    private JSONObject save(JSONObject member, Map<String, String> form, String pin) throws Exception {
        JSONObject row;
        if ("E".equals(form.get("j101"))) {
            row = findSchedule(member, field(form, "k001", pin));
            if (row == null) {
                return reply(member, "01").put("0101", encrypt("Jadwal tidak ditemukan.", ""));
            }
        } else {
            row = new JSONObject().put("id", String.valueOf(nextId++)).put("status", "1").put("kode_reseller", member.getString("idmember"));
            schedulesOf(member).add(0, row);
        }
        String mode = form.getOrDefault("3010", "");
        String date = field(form, "3110", pin);
        String time = field(form, "3011", pin);
        String product = field(form, "1101", pin);
        String destination = field(form, "0101", pin);
        String dateTime;
        try {
            Date when = new SimpleDateFormat("d MMM yyyy HH:mm", Locale.US).parse(date + " " + time);
            dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(when);
            // The app sends its picked times unpadded ("8:5"); they are shown as "08:05".
            time = new SimpleDateFormat("HH:mm", Locale.US).format(when);
        } catch (ParseException e) {
            dateTime = "";
        }
        row.put("jenis", mode).put("frekuensi", field(form, "3101", pin)).put("tanggal", dateTime)
                .put("tgl", field(form, "3111", pin)).put("hari", field(form, "3001", pin))
                .put("kodeproduk", product).put("namaproduk", product).put("namaprovider", "").put("tujuan", destination)
                .put("qty", field(form, "0100", pin)).put("enduser", field(form, "1010", pin))
                .put("descnotujuan", field(form, "4001", pin)).put("textnoenduser", field(form, "4010", pin))
                .put("textqty", field(form, "4110", pin)).put("infotujuan", product + " " + destination)
                .put("jenistxt", mode.equals("1") ? "Sekali" : "Berulang")
                .put("infowaktu", mode.equals("1") ? date + " " + time : "Berulang, pukul " + time);
        return success(member, "E".equals(form.get("j101")) ? "Jadwal diubah." : "Jadwal disimpan.");
    }

    /** "0101" "A" activates ("0"), "N" turns off ("9"), "D" deletes ("8") schedule "k001". */
    private JSONObject changeStatus(JSONObject member, Map<String, String> form, String pin) throws Exception {
        String action = field(form, "0101", pin);
        String status = action.equals("A") ? "0" : action.equals("N") ? "9" : action.equals("D") ? "8" : null;
        JSONObject row = findSchedule(member, field(form, "k001", pin));
        if (status == null || row == null) {
            return reply(member, "01").put("0101", encrypt("Jadwal tidak ditemukan.", ""));
        }
        row.put("status", status);
        return success(member, action.equals("A") ? "Jadwal diaktifkan." : action.equals("N") ? "Jadwal dinonaktifkan." : "Jadwal dihapus.");
    }

    private JSONObject findMember(String phoneOrId) throws Exception {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (!phoneOrId.isEmpty() && (phoneOrId.equals(member.getString("nohp")) || phoneOrId.equals(member.getString("idmember")))) {
                return member;
            }
        }
        return null;
    }

    private List<JSONObject> schedulesOf(JSONObject member) throws Exception {
        return schedules.computeIfAbsent(member.getString("idmember"), id -> new ArrayList<>());
    }

    private JSONObject findSchedule(JSONObject member, String id) throws Exception {
        for (JSONObject row : schedulesOf(member)) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** Every answer to a known member carries the values the app stores in its "user" row. */
    private static JSONObject reply(JSONObject member, String code) throws Exception {
        JSONObject reply = new JSONObject().put("0001", code);
        for (String key : new String[]{"level", "saldo", "komisi", "poin", "nama", "flashnews"}) {
            reply.put(key, member.getString(key));
        }
        return reply;
    }

    private static JSONObject success(JSONObject member, String message) throws Exception {
        return reply(member, "00").put("1001", encrypt("Sukses", "")).put("0101", encrypt(message, ""));
    }

    /** No "saldo" and no "0103": the app shows the logout alert for code "04". */
    private static JSONObject sessionEnded() throws Exception {
        return new JSONObject().put("0001", "04").put("0101", encrypt("Sesi Berakhir", ""))
                .put("0102", encrypt("Sesi Anda telah berakhir. Silakan masuk kembali.", ""));
    }

    /** The deciphered field, or "" when it is empty or does not decipher with key. */
    private static String field(Map<String, String> form, String name, String key) {
        String value = form.get(name);
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static String encrypt(String text, String key) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
