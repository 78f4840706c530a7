/*
 * Sends JSON requests to one service endpoint built from shared preferences and reports each
 * outcome through ApiListener callbacks. Each nested class builds a parameter map for one service
 * name and hands it to ApiRequest, which adds SERVICE_NAME to the JSON body, posts it
 * asynchronously through the shared OkHttp client, and parses the reply into a map with Gson. A
 * reply counts as success only when esito is true and, if a ticket object is present, its
 * esitoRichiestaIngresso is also true. Network errors and unreadable replies reach OnFailure with
 * null instead of a map, and callbacks run on OkHttp's background thread, not the UI thread.
 */
package com.gardalio.barcode.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.gardalio.barcode.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Api {

    private static final String TAG = "Api";

    /**
     * One client for every call so connections and threads are shared; reads and whole calls are
     * each limited to 60 seconds, after which onFailure runs.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * metodo is the service name written into the body as SERVICE_NAME; method selects between a
     * JSON POST body and a GET with the params in the URL.
     */
    private static void ApiRequest(final Context context, String metodo, String method, HashMap<String, Object> params, final ApiListener listener){

        DataManager dataManager = ((DataManager) context.getApplicationContext());
        dataManager.getStateManager();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The URL is protocol + "://" + host + "/" + path from the saved preferences, each falling
        // back to its string resource default when unset.
        String base_protocol = prefs.getString("base_protocol",context.getResources().getString(R.string.pref_default_base_protocol)) + "://";
        String base_host = prefs.getString("base_host",context.getResources().getString(R.string.pref_default_base_host)) + "/";
        String base_url = prefs.getString("base_url",context.getResources().getString(R.string.pref_default_base_url));

        String url = base_protocol + base_host + base_url;

        Request.Builder request = new Request.Builder();

        // With params, the map becomes a JSON object with SERVICE_NAME added beside the other keys
        // and is sent as UTF-8 JSON. With null params no body is set, so the request goes out as
        // OkHttp's default GET.
        if(method == "POST") {
            if (params != null) {

                JSONObject obj = new JSONObject(params);

                try {
                    obj.put("SERVICE_NAME", metodo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (MyStateManager.DEBUG) {
                    Log.i(TAG, "REQUEST: " + url + "\n" + obj.toString());
                }

                request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString()));

            }
        }
        else{
            // In debug mode the String-valued params are logged as a query: the first & becomes ?
            // and spaces become %20, so a=1 and b=x y log as url?a=1&b=x%20y, in map order.
            if(MyStateManager.DEBUG) {
                if (params != null) {
                    String str = "";
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if(entry.getValue().getClass().toString().equals("class java.lang.String")) {
                            str += "&" + entry.getKey() + "=" + entry.getValue().toString();
                        }
                    }
                    if (MyStateManager.DEBUG) {
                        Log.i(TAG, (url + str.replaceFirst("&", "?")).replaceAll(" ", "%20"));
                    }
                } else {
                    if (MyStateManager.DEBUG) {
                        Log.i(TAG, url);
                    }
                }
            }
            // Only String values are appended to the real URL, each as &key=value without
            // encoding; non-String values such as nested maps are left out.
            if(params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if(entry.getValue().getClass().toString().equals("class java.lang.String")) {
                        url += "&" + entry.getKey() + "=" + entry.getValue().toString();
                    }
                }
            }
            request.get();
        }

        request.url(url);

        try {

            // Copied into a final local so the anonymous callback can log it.
            final String finalurl = url;

            // enqueue returns at once; the listener is called later on an OkHttp worker thread.
            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if(listener != null) {
                        listener.OnFailure(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {

                        // The body is read once as text and parsed by JSONObject first, so a body
                        // that is not a JSON object throws and ends in OnFailure(null).
                        JSONObject res = new JSONObject(response.body().string());

                        Type type = new TypeToken<Map<String, Object>>(){}.getType();
                        // Registered for Map<String, Object> so the whole reply is read through
                        // MapDeserializerDoubleAsIntFix rather than Gson's default map handling.
                        Gson gson = new GsonBuilder().registerTypeAdapter(type, new MapDeserializerDoubleAsIntFix()).create();
                        Map<String, Object> map = gson.fromJson(res.toString(), type);

                        if(MyStateManager.DEBUG) {
                            Log.i(TAG, "RESPONSE: " + finalurl + "\n" + res.toString());
                        }

                        if(listener != null){
                            // esito passes only when its text is "true", which holds for a JSON
                            // true or the string "true"; a missing key, another value or an empty
                            // map gives OnFailure with the parsed map.
                            if(!map.isEmpty() && map.containsKey("esito") && map.get("esito") != null && map.get("esito").toString().equals("true")){
                                // a ticket response only succeeds when the entry request was granted
                                if(map.containsKey("ticket") && map.get("ticket") != null){
                                    // If ticket is not a LinkedTreeMap the cast throws; that
                                    // exception, like one thrown inside the listener's own
                                    // OnSuccess, lands in the catch below and ends in
                                    // OnFailure(null).
                                    LinkedTreeMap<String, Object> ticket = (LinkedTreeMap<String, Object>)map.get("ticket");
                                    if(ticket != null && ticket.containsKey("esitoRichiestaIngresso") && ticket.get("esitoRichiestaIngresso") != null && ticket.get("esitoRichiestaIngresso").toString().equals("true")){
                                        listener.OnSuccess(map);
                                    }
                                    else{
                                        listener.OnFailure(map);
                                    }
                                }
                                else {
                                    listener.OnSuccess(map);
                                }
                            }
                            else {
                                listener.OnFailure(map);
                            }
                        }

                        // Returning here keeps the fallback OnFailure(null) for the exception path
                        // only.
                        return;

                    } catch (Exception e) {

                        if(MyStateManager.DEBUG) {
                            Log.e(TAG, e.getLocalizedMessage());
                        }

                    }

                    if(listener != null) {
                        listener.OnFailure(null);
                    }

                }
            });

        } catch (Exception e) {

            // Errors thrown while building or enqueuing the call report OnFailure(null) at once,
            // on the caller's thread.
            if(listener != null) {
                listener.OnFailure(null);
            }

        }

    }

    /**
     * OnSuccess gets the parsed reply; OnFailure gets the parsed reply when the server answered
     * without success, or null when there was no usable reply.
     */
    public interface ApiListener{
        void OnSuccess(Map<String, Object> response);
        void OnFailure(Map<String, Object> response);
    }

    public static class login{

        /**
         * Sends the pin and the terminal id from preferences, or its resource default, nested
         * under login as service CHECK_LOGIN; no token is sent.
         */
        public static void check(Context context, String pin, ApiListener listener){

            HashMap<String, Object> params = new HashMap<String, Object>();
            String term_id = PreferenceManager.getDefaultSharedPreferences(context).getString("term_id", context.getResources().getString(R.string.pref_default_terminal_term_id));
            HashMap<String, Object> login = new HashMap<String, Object>();
            login.put("pin", pin);
            login.put("terminale", term_id);
            params.put("login", login);

            ApiRequest(context,"CHECK_LOGIN", "POST", params, listener);

        }

    }

    public static class stats{

        /**
         * The token comes from the login map when present, else it is sent as an empty string.
         * CodiceLocale is left out when null or empty, and the whole login map is also sent in the
         * body.
         */
        public static void lista(Context context, String CodiceLocale, String DateFrom, String DateTo, LinkedTreeMap<String, Object> login, ApiListener listener){

            String token = "";
            if(login != null && login.containsKey("token") && login.get("token") != null){
                token = login.get("token").toString();
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("token", token);
            params.put("DateFrom", DateFrom);
            params.put("DateTo", DateTo);
            if(CodiceLocale != null && !CodiceLocale.equals("")){
                params.put("CodiceLocale", CodiceLocale);
            }
            if(login != null) {
                params.put("login", login);
            }

            ApiRequest(context, "GET_PERFORMANCES_LIST", "POST", params, listener);

        }

        /**
         * Sends idPerformance and withDatiLTA as given, with the same token and login handling as
         * lista, as service GET_ACCESS_LIST.
         */
        public static void details(Context context, String id, String withDatiLTA, LinkedTreeMap<String, Object> login, ApiListener listener){

            String token = "";
            if(login != null && login.containsKey("token") && login.get("token") != null){
                token = login.get("token").toString();
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("token", token);
            params.put("idPerformance", id);
            params.put("withDatiLTA", withDatiLTA);
            if(login != null) {
                params.put("login", login);
            }

            ApiRequest(context, "GET_ACCESS_LIST", "POST", params, listener);

        }

    }

    public static class barcode{

        /**
         * IsUmtValidated is added only when true; a false flag is left out of the body rather than
         * sent as false.
         */
        public static void check(Context context, String barcode, LinkedTreeMap<String, Object> login, boolean isUmtValidated, ApiListener listener){

            String token = "";
            if(login != null && login.containsKey("token") && login.get("token") != null){
                token = login.get("token").toString();
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("barcode", barcode);
            params.put("token", token);
            if(isUmtValidated) {
                params.put("IsUmtValidated", isUmtValidated);
            }
            if(login != null) {
                params.put("login", login);
            }

            ApiRequest(context, "VOID_BARCODE", "POST", params, listener);

        }

        /**
         * Sends the barcode with token and login, built as in check, as service CHECK_BARCODE.
         */
        public static void view(Context context, String barcode, LinkedTreeMap<String, Object> login, ApiListener listener){

            String token = "";
            if(login != null && login.containsKey("token") && login.get("token") != null){
                token = login.get("token").toString();
            }

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("barcode", barcode);
            params.put("token", token);
            if(login != null) {
                params.put("login", login);
            }

            ApiRequest(context, "CHECK_BARCODE", "POST", params, listener);

        }

    }

    public static class abbonamento{

        /**
         * Sends only the code under barcode, with no token or login, as service _checkAbbonamento.
         */
        public static void check(Context context, String codabb, ApiListener listener){

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("barcode", codabb);

            ApiRequest(context, "_checkAbbonamento", "POST", params, listener);

        }

    }

}
