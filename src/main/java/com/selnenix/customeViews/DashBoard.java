/*
 * A navigation drawer panel whose menu entries are cards built when inflation finishes.
 * onFinishInflate fetches each included card, sets its label and icon, and attaches a click
 * handler. Most handlers go through navigateTo, which starts the target activity without a
 * transition and then runs the optional itemClickListener. The profile and activity log cards are
 * hidden for a customer without a positive id. The panel also implements Social by exposing five
 * social icon views, which it passes to Global.fetchSocialLinks together with its context.
 */
package com.selnenix.customeViews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.Social;
import com.selnenix.dialogs.TermsDialog;
import com.selnenix.loyalty.ActivityLogActivity;
import com.selnenix.loyalty.AppSettingsActivity;
import com.selnenix.loyalty.ChangePassword;
import com.selnenix.loyalty.CustomerProfile;
import com.selnenix.loyalty.InboxListActivity;
import com.selnenix.loyalty.LocationActivity;
import com.selnenix.loyalty.R;
import com.selnenix.loyalty.ReceiversListActivity;
import com.selnenix.loyalty.Settings;
import com.selnenix.loyalty.SubscribeActivity;
import com.selnenix.loyalty.SupportActivity;
import com.selnenix.loyalty.TransferPoints;

public class DashBoard extends NavigationView implements Social {

    /**
     * Optional; when null, navigation happens with no further callback. It runs after each
     * navigateTo call, but not after the Receivers or Terms clicks.
     */
    public Runnable itemClickListener;

    @Override
    public View getFaceBook() {
        return findViewById(R.id.imgFB);
    }

    @Override
    public View getInstaGram() {
        return findViewById(R.id.imgINSTA);
    }

    @Override
    public View getLinkdn() {
        return findViewById(R.id.imgIN);
    }

    @Override
    public View getTwitter() {
        return findViewById(R.id.imgTWITTER);
    }

    @Override
    public View getYoutube() {
        return findViewById(R.id.imgYouTube);
    }

    public DashBoard(Context context) {
        super(context);
    }

    public DashBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // The card lookups below need the inflated children, so they must come after the
        // superclass call.
        super.onFinishInflate();

        CardContainer appSettings = Global.getCardFromInclude(findViewById(R.id.appSettings));
        appSettings.initCard("App Settings", R.drawable.menu_settings);
        appSettings.setOnClickListener(v -> {
            navigateTo(AppSettingsActivity.class);
        });

        CardContainer receivers = Global.getCardFromInclude(findViewById(R.id.receivers));
        receivers.initCard("Receivers", R.drawable.menu_profile);
        receivers.setOnClickListener(v -> {
            // Receivers starts its list activity directly instead of through navigateTo so that it
            // can pass Constant.ACTIVITY_RECEIVERS as intentRecType; as a result itemClickListener
            // is not run for this card.
            Intent intent = new Intent(getContext(), ReceiversListActivity.class);
            intent.putExtra("intentRecType", Constant.ACTIVITY_RECEIVERS);
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(0, 0);
        });

        CardContainer notifications = Global.getCardFromInclude(findViewById(R.id.inboxMenu));
        notifications.initCard("Notifications", R.drawable.menu_inbox);
        notifications.setOnClickListener(v -> {
            navigateTo(InboxListActivity.class);
        });

        CardContainer findLocations = Global.getCardFromInclude(findViewById(R.id.findLocationMenu));
        findLocations.initCard("Find a Location", R.drawable.menu_location);
        findLocations.setOnClickListener(v -> {
            navigateTo(LocationActivity.class);
        });
        CardContainer profile = Global.getCardFromInclude(findViewById(R.id.profileMenu));
        // A customer id of zero or less hides the card and its divider view8; the card is still
        // labelled and wired below, just not shown.
        if (Constant.customer.getId() <= 0) {
            profile.setVisibility(GONE);
            findViewById(R.id.view8).setVisibility(GONE);
        }
        profile.initCard("Profile", R.drawable.menu_profile);
        profile.setOnClickListener(v -> {
            navigateTo(CustomerProfile.class);
        });

        CardContainer setting = Global.getCardFromInclude(findViewById(R.id.settingsMenu));
        setting.initCard("Lock Settings", R.drawable.menu_settings);
        setting.setOnClickListener(v -> {
            navigateTo(Settings.class);
        });

        CardContainer changePassword = Global.getCardFromInclude(findViewById(R.id.changePasswordMenu));
        changePassword.initCard("Change Password", R.drawable.menu_changepass);
        changePassword.setOnClickListener(v -> {
            navigateTo(ChangePassword.class);
        });

        CardContainer transferPoints = Global.getCardFromInclude(findViewById(R.id.tranferPointsMenu));
        transferPoints.initCard("Transfer Points", R.drawable.menu_transfer);
        transferPoints.setOnClickListener(v -> {
            navigateTo(TransferPoints.class);
        });

        CardContainer activitLog = Global.getCardFromInclude(findViewById(R.id.activity_log));
        // Same rule as the profile card, applied to the log card and its divider view_activity.
        if (Constant.customer.getId() <= 0) {
            activitLog.setVisibility(GONE);
            findViewById(R.id.view_activity).setVisibility(GONE);
        }
        activitLog.initCard("Activity Log", R.drawable.menu_settings);
        activitLog.setOnClickListener(v -> {
            navigateTo(ActivityLogActivity.class);
        });

        CardContainer faqs = Global.getCardFromInclude(findViewById(R.id.faqMenu));
        faqs.initCard("FAQs", R.drawable.menu_location);
        faqs.setOnClickListener(v -> navigateTo(com.selnenix.loyalty.FAQ.class));

        CardContainer support = Global.getCardFromInclude(findViewById(R.id.supportMenu));
        support.initCard("Support", R.drawable.menu_transfer);
        support.setOnClickListener(v -> navigateTo(SupportActivity.class));

        CardContainer subscribe = Global.getCardFromInclude(findViewById(R.id.subscribeMenu));
        subscribe.initCard("Subscribe", R.drawable.menu_inbox);
        subscribe.setOnClickListener(v -> navigateTo(SubscribeActivity.class));

        // The logout text and the terms link sit outside the card list and are wired separately.
        Global.manageLogOutButton(findViewById(R.id.txtLogout), getContext());
        TextView txtTerms = findViewById(R.id.txtTerms);

        txtTerms.setOnClickListener(v -> {
            new TermsDialog(getContext(), false).show();
        });
        // Passes this view as the Social source so the helper can reach the five icon views.
        Global.fetchSocialLinks(this, getContext());
    }

    public void setOnItemClick(Runnable runnable) {
        this.itemClickListener = runnable;
    }

    private void navigateTo(Class<?> activity) {
        // getContext must be an Activity, because the cast below throws otherwise; zero enter and
        // exit animations make the switch immediate.
        Intent intent = new Intent(getContext(), activity);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);

        // Runs only after startActivity has returned.
        if (itemClickListener != null) itemClickListener.run();
    }

}
