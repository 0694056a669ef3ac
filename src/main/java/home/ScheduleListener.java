/*
 * Callback for a schedule reply, passed back with the owner filter it used.
 */
package home;

import org.json.JSONObject;

/**
 * Receives a schedule list reply together with the filter it was requested with.
 */
public interface ScheduleListener {
    void onScheduleResponse(JSONObject schedule, String ownerName, String ownerCode, String ownerPhone);
}
