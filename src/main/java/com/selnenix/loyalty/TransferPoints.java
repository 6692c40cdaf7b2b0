/*
 * Lets the customer in Constant.customer send loyalty points to another customer ID. onCreate
 * builds two numeric inputs and a button whose handler checks the amount against the cached
 * balance. It then passes the sender ID, amount and target ID to TransferPointsController together
 * with this activity. onResume refreshes that balance and the footer inbox count on every return,
 * and fillPoints, the FillerPoint hook, redraws the label from the same shared customer object.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.FillerPoint;
import com.selnenix.Util.Global;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.controller.GetPoints;
import com.selnenix.controller.TransferPointsController;
import com.selnenix.customeViews.InputText;

import unnamed.TextHelper;

public class TransferPoints extends FooterDashBoardActivity implements FillerPoint {

    public TextView pointsLabel;
    public InputText pointsAmountInput,customerIdInput;


    @Override
    public void fillPoints() {
        // Shows whatever balance Constant.customer holds at the moment of the call; it fetches
        // nothing itself.
        pointsLabel.setText(TextHelper.builderOf("You currently have: ").append(Constant.customer.getPoints()).toString());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_points);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        View pointsAmount = findViewById(R.id.points_amount);
        View customerID = findViewById(R.id.customer_id);

        Global.setHeaderInputText(pointsAmount, "Points amount");
        Global.setHeaderInputText(customerID, "Customer ID");

        pointsLabel = findViewById(R.id.your_points);
        // Must come after pointsLabel is bound, or setText would run on a null field.
        fillPoints();

        pointsAmountInput = Global.getEditTextFromInput(pointsAmount);
        customerIdInput = Global.getEditTextFromInput(customerID);

        pointsAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Eight digits cap the input at 99999999, far below Integer.MAX_VALUE, so the parseInt
        // calls in the click handler cannot overflow.
        pointsAmountInput.setMaxLength(8);

        customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        customerIdInput.setMaxLength(8);

        findViewById(R.id.btnTransfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first failure: an empty or zero amount ("000" also parses to
                // 0), then an amount above the cached balance (600 against 500 fails, 500 passes),
                // then an empty customer ID.
                if (pointsAmountInput.getText().toString().isEmpty() ||
                        Integer.parseInt(pointsAmountInput.getText().toString()) == 0) {
                    Constant.showDialog(TransferPoints.this, "Invalid Data",
                            "Enter points you want to transfer", "Ok");
                    return;
                }
                if (Integer.parseInt(pointsAmountInput.getText().toString()) > Constant.customer.getPoints()) {
                    Constant.showDialog(TransferPoints.this, "Invalid Data",
                            "Invalid points value"
                            , "Ok");
                    return;
                }

                if (customerIdInput.getText().toString().isEmpty()) {
                    Constant.showDialog(TransferPoints.this, "Invalid Data",
                            "Enter customer ID you want to transfer points to", "Ok");
                    return;
                }


                new TransferPointsController().start(
                        Constant.customer.getId(),
                        Integer.parseInt(pointsAmountInput.getText().toString()),
                        Integer.parseInt((customerIdInput.getText().toString())),
                        TransferPoints.this

                );
            }
        });
        footer.setFooterCurrentActivity(5);
    }


    @Override
    public void onResume() {
        // Runs on every resume, before super.onResume, so the cached balance used by the transfer
        // check is requested again each time the screen returns.
        new GetPoints().start(Constant.customer.getId(), TransferPoints.this);

        new GetInboxCount().start(Constant.customer.getId(), Constant.customer.getCountryId(), getFooter());

        super.onResume();
    }

}
