/*
 * An immutable value object: all ten strings are set once in a constructor and only read through
 * getters, so a changed member means a new instance.
 */
package com.quasarix.otoreport.library;

/**
 * The signed-in member as stored by SessionStore. Every value is "" when unset.
 */
public class MemberInfo {
    /**
     * Every value is a String, including balance, commission and points, which are stored as given
     * and never parsed.
     */
    private final String memberId, phone, sessionId, pinToken, name, balance, commission, points, runningText, menuFilter;

    public MemberInfo() {
        // The no-argument form sets every field to "", so an instance built this way never returns
        // null from a getter.
        this("", "", "", "", "", "", "", "", "", "");
    }

    /**
     * Stores the arguments as given, including null. All ten parameters are strings, so the
     * compiler cannot catch two of them passed in the wrong order.
     */
    public MemberInfo(String memberId, String phone, String sessionId, String pinToken, String name, String balance, String commission, String points, String runningText, String menuFilter) {
        this.memberId = memberId;
        this.phone = phone;
        this.sessionId = sessionId;
        this.pinToken = pinToken;
        this.name = name;
        this.balance = balance;
        this.commission = commission;
        this.points = points;
        this.runningText = runningText;
        this.menuFilter = menuFilter;
    }

    public String getMemberId() { return memberId; }
    public String getPhone() { return phone; }
    public String getSessionId() { return sessionId; }
    public String getPinToken() { return pinToken; }
    public String getName() { return name; }
    public String getBalance() { return balance; }
    public String getCommission() { return commission; }
    public String getPoints() { return points; }
    public String getRunningText() { return runningText; }

    /** The pipe-separated codes of the menus hidden from this member. */
    public String getMenuFilter() { return menuFilter; }
}
