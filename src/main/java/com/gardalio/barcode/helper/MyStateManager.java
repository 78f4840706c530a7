package com.gardalio.barcode.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the login answered by CHECK_LOGIN and the local history of the read codes.
 */
public class MyStateManager {

    public static boolean DEBUG = false;

    /**
     * The "login" object of the CHECK_LOGIN answer; null before login and after logout.
     */
    private LinkedTreeMap<String, Object> curLogin = null;

    public LinkedTreeMap<String, Object> getCurLogin() {
        return curLogin;
    }

    public void setCurLogin(LinkedTreeMap<String, Object> curLogin) {
        this.curLogin = curLogin;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Adds a read code at the top of the history, dated now (yyyy-MM-dd'T'HH:mm:ss).
     */
    public static void addHistory(Context context, String barcode) {
        HistoryRow row = new HistoryRow();
        row.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());
        row.barcode = barcode;
        JsonArray history = new JsonArray();
        history.add(new Gson().toJsonTree(row));
        history.addAll(getHistory(context));
        getPrefs(context).edit().putString("history", history.toString()).apply();
    }

    /**
     * The history, newest first, as an array of {date, barcode}; empty when nothing was read.
     */
    public static JsonArray getHistory(Context context) {
        String history = getPrefs(context).getString("history", null);
        if (history == null)
            return new JsonArray();
        return JsonParser.parseString(history).getAsJsonArray();
    }

    /**
     * "StatoDelTitolo" -> "Stato Del Titolo"
     */
    public static String splitCamelCase(String s) {
        return s.replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
    }
}
