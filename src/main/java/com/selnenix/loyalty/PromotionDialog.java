/*
 * Shows a promotion dialog with a generate button and a close button. Generate asks
 * GeneratePromocode for a code, using the customer id, the static rankId and the promotion type
 * given at construction.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.adapter.SpinnerCountryAdapter;
import com.selnenix.controller.GeneratePromocode;

public class PromotionDialog extends Dialog implements
		View.OnClickListener {

	public Activity c;
	public Dialog d;
	public Button yes, no;
	/**
	 * Static, so it is shared by every instance and must be set before the generate button is
	 * pressed.
	 */
	public static int rankId;
	public final int promotionType;

	public PromotionDialog(Activity a, int promotionType) {
		super(a);
		this.c = a;
        this.promotionType = promotionType;

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnGeneratePromotion: {
			GeneratePromocode generatePromocode = new GeneratePromocode();
			generatePromocode.start(Constant.customer.getId(), rankId, c, promotionType);
			break;
		}
		default:
			break;
		}
		// Dismiss runs for every click, including clicks on the close button.
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion_dialog);
		yes = (Button) findViewById(R.id.btnGeneratePromotion);
		no = (Button) findViewById(R.id.btn_close);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);

		new SpinnerCountryAdapter(
				c.getApplicationContext(), Global.sourceCountries);

	}

}
