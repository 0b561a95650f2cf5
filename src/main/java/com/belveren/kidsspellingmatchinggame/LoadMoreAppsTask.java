/*
 * Fetches the more-apps list off the main thread and adds its entries to the dialog's grid.
 * doInBackground returns the bundled JSON from loadOfflineJson when the dialog's offlineMode is
 * set, otherwise the whole body read from the address as one string. onPostExecute then parses it
 * on the main thread as an array of objects with img, title and playstore, appends them to the
 * dialog's moreApps list and notifies its adapter. A read failure or any malformed entry adds
 * nothing.
 */
package com.belveren.kidsspellingmatchinggame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import k1.AsyncTaskBase;
import k1.MoreApplicationImgItm;

/**
 * Loads MoreApplicationsDilaogue's list: the bundled asset when offline, else the list at the
 * address that the dialog decrypted. A list that can't be read leaves the grid empty.
 */
final class LoadMoreAppsTask extends AsyncTaskBase<Void, Void, String> {
    final MoreApplicationsDilaogue activity;
    final String address;

    LoadMoreAppsTask(MoreApplicationsDilaogue activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (activity.offlineMode)
            return activity.loadOfflineJson();
        // Each line is appended without its line break; JSON needs no line breaks between tokens,
        // so the parsed result is the same.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), "UTF-8"))) {
            StringBuilder json = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                json.append(line);
            return json.toString();
        } catch (IOException e) {
            // A null result tells onPostExecute to add nothing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        if (json == null)
            return;
        // Items are collected first and added only after the whole array parses, so a bad entry at
        // index 3 discards entries 0 to 2 as well and the grid never shows a partial list.
        ArrayList<MoreApplicationImgItm> items = new ArrayList<>();
        try {
            JSONArray apps = new JSONArray(json);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                MoreApplicationImgItm item = new MoreApplicationImgItm();
                item.setImg(app.getString("img"));
                item.setTitle(app.getString("title"));
                item.setPlayStore(app.getString("playstore"));
                // MoreAppsGridAdapter reads this flag to decide whether img is an asset path or an
                // address to download.
                item.setOffline(activity.offlineMode);
                items.add(item);
            }
        } catch (JSONException e) {
            return;
        }
        // AsyncTaskBase posts onPostExecute to the main thread, which is why the list and adapter
        // can be changed here.
        activity.moreApps.addAll(items);
        activity.adapter.notifyDataSetChanged();
    }
}
