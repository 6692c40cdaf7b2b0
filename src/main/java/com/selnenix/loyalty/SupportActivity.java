/*
 * Collects a support type and a message and, when both are non-empty, sends them with the email of
 * Constant.customer through NeedSupportController. clearForm empties both fields and closes the
 * keyboard for the message field. Each resume asks GetInboxCount to refresh the footer, so a
 * customer must be logged in for the whole lifetime of this screen.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.controller.NeedSupportController;

import unnamed.TextHelper;

public class SupportActivity extends FooterDashBoardActivity {
    public EditText supportType;

    public EditText supportMessage;

    public ImageView submitButton;

    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        setContentView(R.layout.activity_support);        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Get Fields
        supportType = (EditText)findViewById(R.id.editText2);
        supportMessage = (EditText)findViewById(R.id.editText3);
        submitButton = (ImageView)findViewById(R.id.image);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View v) {
                    // submit the form
                    String type = supportType.getText().toString();
                    String message = supportMessage.getText().toString();
                    // Type is checked first, so with both fields empty only the type message
                    // appears.
                    if(type.isEmpty())
                    {
                        Constant.showDialogWithNoTitle(SupportActivity.this, "Support type is required.");
                    }
                    else if (message.isEmpty())
                        Constant.showDialogWithNoTitle(SupportActivity.this, "Support message is required.");
                    else
                    { // send the support request
                        // The emptiness checks use the raw EditText text, while the values sent
                        // pass through TextHelper.getText.
                        new NeedSupportController().start(Constant.customer.getEmail(), TextHelper.getText(supportType) ,TextHelper.getText(supportMessage),SupportActivity.this);
                    }

            }
        });
        footer.setActivePage(0);
        footer.setFooterCurrentActivity(5);
    }
    /**
     * Clears the message before the type and then closes the keyboard attached to supportMessage.
     */
    public void clearForm(){
        supportMessage.setText("");
        supportType.setText("");
        Global.closeKeyBoard(SupportActivity.this,supportMessage);
    }

    @Override        public void onResume() {

        // Runs on every resume, including the first one after onCreate.
        new GetInboxCount().start(Constant.customer.getId(),Constant.customer.getCountryId(),getFooter());
        super.onResume();
    }
}
