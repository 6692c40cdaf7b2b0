/*
 * Shows a subscription form prefilled with the email of Constant.customer and, on the goNow view,
 * sends the typed address through ShiftSubscribe unless it is empty. The five Social getters hand
 * image views from this layout to Global.fetchSocialLinks, which receives the activity as both
 * context and Social. Each resume asks GetInboxCount to refresh the footer.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.Social;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.controller.ShiftSubscribe;

public class SubscribeActivity extends FooterDashBoardActivity implements Social {

    @Override    public View getFaceBook() {
        return findViewById(R.id.imgFB);
    }

    @Override    public View getTwitter() {
        return findViewById(R.id.imgTWITTER);
    }

    @Override    public View getInstaGram() {
        return findViewById(R.id.imgINSTA);
    }

    @Override    public View getLinkdn() {return findViewById(R.id.imgIN); }

    @Override    public View getYoutube() { return findViewById(R.id.imgYouTube); }

    /**
     * Constant.customer must be set before this activity opens; both onCreate and onResume read
     * it.
     */
    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        setContentView(R.layout.home_shift);        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        final EditText emailAddress = (EditText)findViewById(R.id.email_address);
        emailAddress.setText(Constant.customer.getEmail());

        findViewById(R.id.goNow).setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View v) {
                String email = emailAddress.getText().toString();
                // Only emptiness is checked, so whitespace or a malformed address is still sent.
                if (email.isEmpty())
                    Constant.showDialogWithNoTitle(SubscribeActivity.this, "Email is required");
                else
                    new ShiftSubscribe(SubscribeActivity.this,email);

            }
        });
        footer.setFooterCurrentActivity(1);
        Global.fetchSocialLinks(this, this);
    }

    @Override        public void onResume() {

        // The inbox count request starts before super.onResume, using the customer id and country
        // id.
        new GetInboxCount().start(Constant.customer.getId(),Constant.customer.getCountryId(),getFooter());
        super.onResume();
    }
}
