/*
 * Shows a title and body in a small dialog whose OK button closes it. The constructor stores the
 * two strings, and onViewAttached writes them into the views and wires the button.
 */
package com.selnenix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prilaren.teldabex.R;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;

public class WarningDialog extends BaseShiftDialog {

    public final String title;
    public final String body;

    public WarningDialog(Context context, String title, String body) {
        super(context);
        this.title = title;
        this.body = body;
    }

    @Override
    public int getContentView() {
        // The layout comes from com.selnenix.loyalty.R.
        return com.selnenix.loyalty.R.layout.warning_dialog;
    }

    @Override
    public void onViewAttached() {
        // This id resolves through the imported com.prilaren.teldabex.R, while the layout and other ids
        // use com.selnenix.loyalty.R.
        TextView titleText = findViewById(R.id.title);
        TextView bodyText = findViewById(com.selnenix.loyalty.R.id.body);

        titleText.setText(title);
        bodyText.setText(body);

        findViewById(com.selnenix.loyalty.R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without reporting anything back to the caller.
                WarningDialog.this.dismiss();
            }
        });
    }
}
