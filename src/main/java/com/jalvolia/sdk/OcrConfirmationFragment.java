/*
 * Builds the confirmation screen in code as a vertical layout with the customized background
 * colour. The layout lists each key and value of the JSON passed in the arguments, one per line.
 * Below that, a button posts a runnable for the activity to its UI thread.
 */
package com.jalvolia.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows the data read from the ID ("ocrDataJSONString") for the user to confirm; confirming ends
 * the session.
 */
public class OcrConfirmationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(JalvoLiaSDK.currentCustomization.guidanceCustomization.backgroundColors);
        StringBuilder text = new StringBuilder();
        try {
            // A missing argument parses as an empty object, so no lines are shown. Malformed JSON
            // is logged, and any lines already appended stay on screen.
            JSONObject data = new JSONObject(getArguments().getString("ocrDataJSONString", "{}"));
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                text.append(key).append(": ").append(data.get(key)).append('\n');
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
        TextView fields = new TextView(inflater.getContext());
        fields.setText(text);
        layout.addView(fields);
        Button confirm = new Button(inflater.getContext());
        confirm.setText(R.string.jalvolia_confirm);
        confirm.setOnClickListener(v -> {
            // Disabling the button first keeps a second tap from posting the runnable again.
            v.setEnabled(false);
            getActivity().runOnUiThread(new JalvoLiaSessionActivityImpl$27((JalvoLiaSessionActivityImpl) getActivity()));
        });
        layout.addView(confirm);
        return layout;
    }
}
