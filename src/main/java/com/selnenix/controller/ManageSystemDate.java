/*
 * start builds a Retrofit service on a client from Global.getClient and enqueues the system-date
 * request with this object as callback. On a successful result, the date is parsed into a Calendar
 * and passed to the DateFiller given to start. Every other outcome only prints or drains, and the
 * screen is left untouched. start sets context and dateFiller before enqueueing, because the
 * callback reads them.
 */
package com.selnenix.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DateFiller;
import com.selnenix.Util.Global;
import com.selnenix.services.MobileAPI;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.TextHelper;

/**
 * Reads the server's date (resultJSON.date, "yyyy-MM-dd") and hands it to the screen, which
 * bounds its date pickers with it.
 */
public class ManageSystemDate implements Callback<JsonObject> {
    public Context context;
    public DateFiller dateFiller;

    public void start(Context context, DateFiller dateFiller) {
        Gson gson = TextHelper.createGson();
        this.context = context;
        this.dateFiller = dateFiller;
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(Global.getClient());
        MobileAPI source = TextHelper.createService(gson, builder, MobileAPI.class);

        Call<JsonObject> call = source.getSystemDate();
        // Asynchronous; Retrofit on Android delivers callbacks on the main thread, so dateFiller
        // can update views.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            // Any resultId other than OPERATION_SUCCESSFULLY is ignored silently.
            if (response.body().get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY) {
                String date = response.body().getAsJsonObject("resultJSON").get("date").getAsString();
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Parsed with a fixed English locale, so the device language does not matter;
                    // the calendar holds midnight, device time zone, of that day, and a
                    // ParseException skips setDateCalender.
                    calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
                    dateFiller.setDateCalender(calendar);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // The error body is read and discarded.
                response.errorBody().string();
            } catch (IOException e) {

            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // Failures are only printed; the screen keeps no server date.
        t.printStackTrace();
    }
}
