/*
 * Shows the customer's points together with promotions and reward campaigns fetched by
 * GetCustomerPromotions and GetCampaigns. The loaded lists arrive through fillAvailablePromotions
 * and fillAvailableCampaigns. Callers set the static fromIntent and the promotion filters before
 * launching. A launch from the main screen clears the filters. A launch from the send screen
 * returns a tapped promotion's code as the "promo" extra. A campaign tap opens PromotionDialog
 * only for the rank of the best campaign the points can cover. refillValues reloads both lists and
 * deducts spent points locally.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;
import com.selnenix.adapter.CampaignAdapter;
import com.selnenix.adapter.PromotionAdapter;
import com.selnenix.controller.GetCampaigns;
import com.selnenix.controller.GetCustomerPromotions;
import com.selnenix.entity.Campaigns;
import com.selnenix.entity.Customer;
import com.selnenix.entity.Promotion;

import java.util.ArrayList;

public class GetDiscountActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and replaced on each campaign load.
     */
    public static CampaignAdapter campaignAdapter;
    /**
     * Static and never reset here, so a value a caller sets persists into later launches until
     * something sets it again.
     */
    public static int fromIntent = Constant.ACTIVITY_MAIN;
   /**
    * Filters passed to GetCustomerPromotions; the empty string and -1 are the values restored for
    * a main-screen launch.
    */
   public static  String SERVICE_TYPE = "";
   public static  int SEND_COUNTRY = -1;
   public static  int SEND_CURRENCY = -1;
   public static  int RECEIVE_COUNTRY = -1;
    public ListView promotionsList, campaignsList;
    public ArrayList<Promotion> promotions;
    public PromotionAdapter promotionAdapter;
    /**
     * Set by fillAvailableCampaigns, and both stay -1 when no campaign is affordable.
     */
    public int currentRankId = -1, bestCampaignPoints = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_discount);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Clears filters left over from an earlier send flow, so they do not narrow the list for a
        // main-screen launch.
        if (fromIntent == Constant.ACTIVITY_MAIN) {
            SERVICE_TYPE = "";
            SEND_COUNTRY = -1;
            SEND_CURRENCY = -1;
            RECEIVE_COUNTRY = -1;
        }
        ((TextView) findViewById(R.id.pointsAmount)).setText(Constant.customer.getPoints() + "");
        new GetCustomerPromotions().start(this, Constant.customer.getId(), SERVICE_TYPE, SEND_COUNTRY, SEND_CURRENCY, RECEIVE_COUNTRY);
        new GetCampaigns().start(this,"",-1,-1,-1);
        promotionsList = (ListView) this.findViewById(R.id.lstAvailablePromos);
        campaignsList = (ListView) this.findViewById(R.id.lstAvailableCampaign);
    }

    /**
     * Deducts spent points locally instead of reading a fresh balance. For example, 500 points
     * with 200 used displays 300.
     */
    public void refillValues(int useRewardPoints) {
        new GetCustomerPromotions().start(this, Constant.customer.getId(), SERVICE_TYPE, SEND_COUNTRY, SEND_CURRENCY, RECEIVE_COUNTRY);
        new GetCampaigns().start(this,"",-1,-1,-1);
        Customer customer = Constant.customer;
        customer.setPoints(customer.getPoints()-useRewardPoints);
        ((TextView) findViewById(R.id.pointsAmount)).setText(Constant.customer.getPoints() + "");
    }

    public void fillAvailablePromotions(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
        promotionAdapter = new PromotionAdapter(this.promotions, getApplicationContext());
        promotionsList.setAdapter(promotionAdapter);
        this.promotionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // Only a send-screen launch returns a result; from anywhere else, tapping a
               // promotion does nothing.
               if(fromIntent == Constant.ACTIVITY_SEND){
                   Intent returnIntent = new Intent();
                   returnIntent.putExtra("promo",GetDiscountActivity.this.promotions.get(position).getPromotionCode());
                   setResult(Activity.RESULT_OK,returnIntent);
                   finish();
               }
            }
        });
    }

    public void fillAvailableCampaigns(final ArrayList<Campaigns> campaigns) {

        // Remember the highest-point campaign the customer can afford, picked afresh on each load
        currentRankId = -1;
        bestCampaignPoints = -1;
        for (int i = 0; i < campaigns.size(); i++) {
            // Keeps the priciest campaign not above the balance. With 300 points and campaigns
            // costing 100, 250 and 400, the 250 one wins. Because of <=, a tie goes to the later
            // campaign.
            if(Constant.customer.getPoints()>=campaigns.get(i).getPoint() &&bestCampaignPoints <= campaigns.get(i).getPoint()){
                currentRankId = campaigns.get(i).getRankId();
                bestCampaignPoints = campaigns.get(i).getPoint();
            }
        }
        campaignAdapter = new CampaignAdapter(campaigns, getApplicationContext());
        campaignsList.setAdapter(campaignAdapter);
        this.campaignsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Other affordable ranks are refused. The static rankId is set before the dialog
                // is built.
                if(currentRankId == campaigns.get(position).getRankId()){
                    PromotionDialog.rankId = campaigns.get(position).getRankId();
                    PromotionDialog promotionDialog = new PromotionDialog(GetDiscountActivity.this,campaigns.get(position).getPoint());
                    promotionDialog.show();
                }
                else {
                    Constant.showDialog(GetDiscountActivity.this, "Information", "Rank not avaiable for your points", "Ok");
                }
            }
        });
    }
}
