/*
 * Keeps the session in one private SharedPreferences file: the signed-in person is stored as Gson
 * JSON under one key, and other settings sit under keys the callers choose. init must run before
 * getInstance or get, which return null until it does. Every write uses apply, so the change is
 * visible in memory at once and reaches the disk in the background.
 */
package app.core.common.infra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import br.com.velrerix.models.BasicUserPerson;

/**
 * The session: the signed-in user and the app's small settings, kept in SharedPreferences.
 * The Application calls {@link #init(Context)} before the first screen.
 */
public class AppInfo {
    private static final String PREFERENCES = "br.com.velrerix.session";
    private static final String KEY_USER = "br.com.velrerix.basic_user_person";
    private static final String KEY_APP_ID = "br.com.velrerix.app_id";
    private static final String KEY_BUNDLE_ID = "br.com.velrerix.bundle_id";

    /**
     * Public and mutable; it stays null until init sets it, and a second init replaces it.
     */
    public static AppInfo instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AppInfo(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the singleton does not hold an activity alive.
        instance = new AppInfo(context.getApplicationContext());
    }

    public static AppInfo getInstance() {
        return instance;
    }

    public static AppInfo get() {
        return instance;
    }

    public BasicUserPerson getUser() {
        // The JSON is deserialized anew on each call, so changing the returned object leaves the
        // stored session as it was until setUser is called.
        String json = preferences.getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, BasicUserPerson.class);
    }

    public void setUser(BasicUserPerson user) {
        // Putting null removes the key, so after setUser(null) getUser returns null.
        preferences.edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).apply();
    }

    public BasicUserPerson getBasicUserPerson() {
        return getUser();
    }

    public BasicUserPerson getPerson() {
        return getUser();
    }

    public Integer getUserId() {
        BasicUserPerson user = getUser();
        // Null when no user is stored.
        return user == null ? null : user.id;
    }

    public String getAppId() {
        // An empty string when never set.
        return preferences.getString(KEY_APP_ID, "");
    }

    public void setAppId(String appId) {
        putString(KEY_APP_ID, appId);
    }

    public String getBundleId() {
        // Falls back to a fixed bundle id when none was stored.
        return preferences.getString(KEY_BUNDLE_ID, "br.com.velrerix.jesuscopy");
    }

    public String getPreference(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Forgets the user and every stored setting: the next start goes to the sign-in. */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
