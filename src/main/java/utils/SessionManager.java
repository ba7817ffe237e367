/*
 * Keeps the signed-in user's token, profile fields, wallet and cart figures, chosen language and
 * onboarding flag in one SharedPreferences file named session, behind static getters and setters.
 * init must run before any other call, since every accessor reads the static field it sets.
 * Getters fall back to an empty string, zero, false or en when a key was never written, and
 * setters write with apply.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user's session, kept in the app's preferences; init() is called by every screen. */
public final class SessionManager {
    /**
     * Null until init runs; each init replaces it, and since it comes from the application context
     * under the same name, every caller reaches the same file.
     */
    private static SharedPreferences preferences;

    private SessionManager() {
    }

    public static void init(Context context) {
        // The application context is taken rather than the caller's, so the stored reference is
        // not tied to one screen.
        preferences = context.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        // Signed in means a non-empty token; a missing key reads as the empty default, so a fresh
        // install reports signed out.
        return !getToken().isEmpty();
    }

    public static String getToken() {
        return preferences.getString("token", "");
    }

    public static void setToken(String token) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // getToken right after this sees the new token.
        preferences.edit().putString("token", token).apply();
    }

    public static String getName() {
        return preferences.getString("name", "");
    }

    public static void setName(String name) {
        preferences.edit().putString("name", name).apply();
    }

    public static String getPhone() {
        // Stored under the mobile key, not phone.
        return preferences.getString("mobile", "");
    }

    public static void setPhone(String mobile) {
        preferences.edit().putString("mobile", mobile).apply();
    }

    public static String getEmail() {
        return preferences.getString("email", "");
    }

    public static void setEmail(String email) {
        preferences.edit().putString("email", email).apply();
    }

    public static boolean isWalletEnabled() {
        return preferences.getBoolean("wallet", false);
    }

    public static void setWalletEnabled(boolean enabled) {
        preferences.edit().putBoolean("wallet", enabled).apply();
    }

    public static float getWalletBalance() {
        return preferences.getFloat("wallet_balance", 0f);
    }

    public static void setWalletBalance(float balance) {
        preferences.edit().putFloat("wallet_balance", balance).apply();
    }

    public static int getCartCount() {
        return preferences.getInt("cart_count", 0);
    }

    public static void setCartCount(int count) {
        preferences.edit().putInt("cart_count", count).apply();
    }

    public static float getCartTotal() {
        return preferences.getFloat("cart_total", 0f);
    }

    public static void setCartTotal(float total) {
        preferences.edit().putFloat("cart_total", total).apply();
    }

    public static String getLanguage() {
        // Defaults to en when no language was saved.
        return preferences.getString("language", "en");
    }

    public static void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }

    public static boolean isOnboardingSeen() {
        return preferences.getBoolean("onboarding_seen", false);
    }

    public static void setOnboardingSeen() {
        preferences.edit().putBoolean("onboarding_seen", true).apply();
    }

    /** Forgets the user: everything but the language and the onboarding seen. */
    public static void clear() {
        // Both values are read before the editor's clear, since clear drops every key.
        String language = getLanguage();
        boolean onboardingSeen = isOnboardingSeen();
        // The editor performs clear before its puts whatever the call order, so the kept language
        // and onboarding flag survive; everything else, token included, is gone.
        preferences.edit().clear().putString("language", language).putBoolean("onboarding_seen", onboardingSeen).apply();
    }
}
