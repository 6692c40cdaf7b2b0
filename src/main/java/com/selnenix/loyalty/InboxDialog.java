/*
 * Shows one inbox message's subject and body in a dialog whose layout comes from getContentView.
 * Close dismisses the dialog. Remove opens a yes/no confirmation, and "yes" starts DeleteInbox
 * with the customer id, the message's inbox id, the host activity and this dialog.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.controller.DeleteInbox;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.entity.Inbox;

public class InboxDialog extends BaseShiftDialog implements View.OnClickListener {

    public Dialog dialog;
    public Button closeButton, removeButton;
    public Activity activity;
    public Inbox inbox;

    public InboxDialog(Activity a, Inbox inbox) {
        super(a);
        activity = a;
        this.inbox = inbox;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the action.
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_remove) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
            alertDialogBuilder.setMessage("Are you sure, you want to delete inbox?");
            alertDialogBuilder.setPositiveButton("yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The inbox dialog stays open while deletion starts and is itself
                            // passed to DeleteInbox.
                            new DeleteInbox().start(Constant.customer.getId(), InboxDialog.this.inbox.getInboxId(), InboxDialog.this.activity, InboxDialog.this);
                        }
                    });

            // "No" closes only the confirmation and leaves the inbox dialog open.
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            // The slide animation is set on the window attributes before show so it applies when
            // the dialog appears.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
            alertDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.closeButton = (Button) findViewById(R.id.btn_close);
        this.removeButton = (Button) findViewById(R.id.btn_remove);
        this.closeButton.setOnClickListener(this);
        this.removeButton.setOnClickListener(this);
        TextView txtSubject = findViewById(R.id.txtSubject);
        TextView txtBody = findViewById(R.id.txtBody);
        // inbox comes from the constructor, so it is set before onCreate runs.
        txtSubject.setText(inbox.getSubject());
        txtBody.setText(inbox.getBody());
    }

    @Override
    public int getContentView() {
        return R.layout.inbox_dialog;
    }
}
