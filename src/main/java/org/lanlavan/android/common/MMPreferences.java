/*
 * Stores app-wide settings and user data as key/value pairs in one private SharedPreferences file,
 * PREFNAME_GENERAL, with static setters and getters for each key. Each setter opens the file,
 * writes through an editor and commits synchronously. Each getter returns a fixed default when its
 * key is absent. The two lists of recent query strings are saved as JSON text through Gson and
 * parsed back into lists on read. Empty or missing text gives an empty list. The Context argument
 * is used only to reach the shared file, so callers share state through these keys.
 */
package org.lanlavan.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MMPreferences {

    // constants for preferences storage
    public static final String PREFNAME_GENERAL = "mobilmed_general_preferences";
    /**
     * Keys inside PREFNAME_GENERAL; each is read and written only by its own methods below, and
     * the two *_LAST_QUERIES keys hold JSON array text rather than plain values.
     */
    public static final String PREF_LOGIN = "login";
    public static final String PREF_IS_FIRST_LAUNCH = "is_first_launch";
    public static final String PREF_PROFILE = "profile";
    public static final String PREF_USER_CALENDAR = "user_calendar";
    public static final String PREF_APPOINTMENT_DATE = "pref_appointment_date";
    public static final String PREF_APPOINTMENT_CENTER = "pref_appointment_center";
    public static final String PREF_TESTS_DB_STATUS = "tests_db_status";
    public static final String PREF_TESTS_DB_LAST_UPDATE_TIME = "tests_db_last_update_time";
    public static final String PREF_CART = "cart";
    public static final String USER_SURV_LAST_QUERIES = "user_serv_last_queries";
    public static final String EMPLOYEE_LAST_QUERIES = "employee_last_queries";

    /**
     * commit() writes to storage on the calling thread before returning, so a getLogin call made
     * right after it sees the new value.
     */
    public static void setLogin(Context context, String login) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putString(PREF_LOGIN, login).commit();
    }

    public static String getLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no login has been stored.
        return (preferences.getString(PREF_LOGIN, ""));
    }

    public static void setIsFirstLaunch(Context context, boolean isFirstLaunch) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putBoolean(PREF_IS_FIRST_LAUNCH, isFirstLaunch).commit();
    }

    public static boolean getIsFirstLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first launch until
        // setIsFirstLaunch(context, false) has been called.
        return (preferences.getBoolean(PREF_IS_FIRST_LAUNCH, true));
    }

    public static void setProfile(Context context, String profile) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putString(PREF_PROFILE, profile).commit();
    }

    public static String getProfile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        return (preferences.getString(PREF_PROFILE, ""));
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public static void setUserCalendar(Context context, Long calendar) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putLong(PREF_USER_CALENDAR, calendar).commit();
    }

    public static Long getUserCalendar(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        // -1 is returned when no calendar value has been stored; the primitive result is boxed
        // into the returned Long.
        return (preferences.getLong(PREF_USER_CALENDAR, -1));
    }

    /**
     * Date and center go through two separate edits, each committed on its own.
     */
    public static void setLocalAppointment(Context context, String date, String center) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        preferences.edit().putString(PREF_APPOINTMENT_DATE, date).commit();
        preferences.edit().putString(PREF_APPOINTMENT_CENTER, center).commit();
    }

    /**
     * Joins the stored values as "center, date": center "C" and date "D" give "C, D". When neither
     * value is stored, the result is just ", ".
     */
    public static String getLocalAppointment(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        String center = preferences.getString(PREF_APPOINTMENT_CENTER, "");
        String appointmentDate = preferences.getString(PREF_APPOINTMENT_DATE, "");
        return (center + ", " + appointmentDate);
    }

    /**
     * The Integer is unboxed for putInt, so null throws NullPointerException; the getter returns 0
     * for a missing key.
     */
    public static void setTestsDBStatus(Context context, Integer status) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putInt(PREF_TESTS_DB_STATUS, status).commit();
    }

    public static Integer getTestsDBStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        return (preferences.getInt(PREF_TESTS_DB_STATUS, 0));
    }

    /**
     * Same unboxing rule as setUserCalendar; the getter returns 0L when no update time has been
     * stored.
     */
    public static void setTestsDBLastUpdateTime(Context context, Long time) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putLong(PREF_TESTS_DB_LAST_UPDATE_TIME, time).commit();
    }

    public static Long getTestsDBLastUpdateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        return (preferences.getLong(PREF_TESTS_DB_LAST_UPDATE_TIME, 0L));
    }

    public static void setCart(Context context, String cart) {
        context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE).edit().putString(PREF_CART, cart).commit();
    }

    /**
     * The cart is kept as plain text; an empty string is returned when none has been saved.
     */
    public static String getCart(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        return (preferences.getString(PREF_CART, ""));
    }

    /**
     * A null list is saved as an empty string, which getUserSurvLastQueries reads back as an empty
     * list. Any other list is saved as a JSON array, for example ["a","b"].
     */
    public static void setUserSurvLastQueries(Context context, List<String> userSurvLastQueries){
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        String strUserQueries = "";
        if (userSurvLastQueries != null) {
            strUserQueries = new Gson().toJson(userSurvLastQueries);
        }
        preferences.edit().putString(USER_SURV_LAST_QUERIES, strUserQueries).commit();
    }

    /**
     * Removing the key gives the getter the same result as saving null: an empty list.
     */
    public static void clearUserSurvLastQueries(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        preferences.edit().remove(USER_SURV_LAST_QUERIES).commit();
    }

    public static List<String> getUserSurvLastQueries(Context context){
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        String strUserQueries = preferences.getString(USER_SURV_LAST_QUERIES, "");
        List<String> userSurvLastQueries = new ArrayList<>();
        // Only non-empty text is parsed; missing or empty text skips Gson and keeps the fresh
        // empty ArrayList.
        if (strUserQueries != null && !strUserQueries.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<String>, so Gson builds a typed list
            // despite erasure; the text ["a","b"] yields a list holding "a" and "b".
            Type listUserSurvLastQueries = new TypeToken<List<String>>(){}.getType();
            userSurvLastQueries = gson.fromJson(strUserQueries, listUserSurvLastQueries);
        }
        return userSurvLastQueries;
    }

    /**
     * Mirrors setUserSurvLastQueries under EMPLOYEE_LAST_QUERIES: null is saved as an empty
     * string, and any other list as a JSON array.
     */
    public static void setEmployeeLastQueries(Context context, List<String> employeeLastQueries){
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        String strEmployeeQueries = "";
        if (employeeLastQueries != null) {
            strEmployeeQueries = new Gson().toJson(employeeLastQueries);
        }
        preferences.edit().putString(EMPLOYEE_LAST_QUERIES, strEmployeeQueries).commit();
    }

    /**
     * As with clearUserSurvLastQueries, removing the key makes getEmployeeLastQueries return an
     * empty list.
     */
    public static void clearEmployeeLastQueries(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        preferences.edit().remove(EMPLOYEE_LAST_QUERIES).commit();
    }

    public static List<String> getEmployeeLastQueries(Context context){
        SharedPreferences preferences = context.getSharedPreferences(MMPreferences.PREFNAME_GENERAL, Context.MODE_PRIVATE);
        String strEmployeeQueries = preferences.getString(EMPLOYEE_LAST_QUERIES, "");
        List<String> employeeLastQueries = new ArrayList<>();
        // Same rule as getUserSurvLastQueries: missing or empty text returns an empty ArrayList,
        // and any other text is decoded as a JSON array into a List<String>.
        if (strEmployeeQueries != null && !strEmployeeQueries.isEmpty()) {
            Gson gson = new Gson();
            Type listEmployeesLastQueries = new TypeToken<List<String>>(){}.getType();
            employeeLastQueries = gson.fromJson(strEmployeeQueries, listEmployeesLastQueries);
        }
        return employeeLastQueries;
    }
}
