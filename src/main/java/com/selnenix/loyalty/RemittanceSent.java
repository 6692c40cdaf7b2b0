/*
 * Shows the confirmation screen after a remittance has been sent. It reads the price JSON held by
 * the RemittanceInfo singleton and draws a QR code of a vCard that carries the customer id from
 * Constant.customer. It then fills in the receiver's details, amounts, currency codes and icons,
 * looking up countries and currencies in Global.allCountries and Global.allCurrencies. The
 * singleton's price object and receiver must be set before this activity starts, because onCreate
 * reads them straight away. onCreate must call setContentView before any findViewById call.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DecimalManager;
import com.selnenix.Util.Global;
import com.selnenix.entity.RemittanceInfo;

import unnamed.DashboardClickListener;

import java.util.Locale;

public class RemittanceSent extends AppCompatActivity {

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so pressing back does not finish this activity. It
		// only starts MainActivity on top of it.
		startActivity(new Intent(RemittanceSent.this, MainActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_remittance_sent);

		// FLAG_SECURE blocks screenshots and blanks this window in the recent-apps view, so the QR
		// code and amounts never appear in captures.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		ImageView QRCodeImageView = (ImageView) findViewById(R.id.imgBarCode);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screenWidth = size.x;
		// The QR code is a square half the screen width on each side; a 1080-pixel-wide display
		// gives a 540 by 540 code.
		int QRCodeWidth = screenWidth / 2;

		// vCard with the customer id, shown as a QR code
		String data =
				"BEGIN:VCARD\n" +
				"VERSION:4.0\n" +
				"CID:" + Constant.customer.getId() + "/CID\n" +
				" FN:Example Money Transfer\n" +
				"TEL;TYPE=work,voice;VALUE=uri:tel:+44 (2) 00 000 0000\n" +
				"EMAIL:info@remit.example\n" +
				"END:VCARD";

		// The hint key is optional. When the price JSON has it, its text replaces the thank-you
		// message; otherwise the layout's text stays.
		if( RemittanceInfo.getInstance().getJsonRemittancePrice().has("hint") ){
			((TextView) findViewById(R.id.thank_you)).setText(
					RemittanceInfo.getInstance().getJsonRemittancePrice().get("hint").getAsString()
			);
		}

		Bitmap bitmap = null;

		// the QR code stays empty if encoding fails
		BitMatrix bitMatrix = null;
		// encode can throw, for example a WriterException. Any exception is swallowed and leaves
		// bitMatrix null, so bitmap stays null and setImageBitmap clears the image.
		try {
			MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
			bitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE,
					QRCodeWidth, QRCodeWidth, null);
		} catch (Exception e) {
		}
		if (bitMatrix != null) {
			int bitMatrixWidth = bitMatrix.getWidth();
			int bitMatrixHeight = bitMatrix.getHeight();
			// The pixels are stored row by row: module (x, y) goes at index y * width + x.
			int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
			for (int y = 0; y < bitMatrixHeight; y++) {
				int offset = y * bitMatrixWidth;
				for (int x = 0; x < bitMatrixWidth; x++) {
					// Set modules become black and unset modules white, which gives a scannable
					// dark-on-light code.
					pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK:Color.WHITE;
				}
			}
			bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QRCodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
		}

		QRCodeImageView.setImageBitmap(bitmap);

		TextView taxText = ((TextView) findViewById(R.id.tax_text));
		TextView taxValue = ((TextView) findViewById(R.id.tax_value));
		TextView charges = ((TextView) findViewById(R.id.charges_value));
		TextView avatar = ((TextView) findViewById(R.id.avatar));
		TextView serviceType = ((TextView) findViewById(R.id.service_type_value));
		TextView sendAmount = ((TextView) findViewById(R.id.send_amount_value));
		TextView receiveAmount = ((TextView) findViewById(R.id.rec_amount_value));
		TextView total = ((TextView) findViewById(R.id.total_value));
		TextView sendAmountCurrencyCode = ((TextView) findViewById(R.id.send_amount_currency));
		TextView sendChargesCurrencyCode = ((TextView) findViewById(R.id.send_charges_currency));
		TextView sendTotalCurrencyCode = ((TextView) findViewById(R.id.total_amount_currency));
		TextView receiveAmountCurrencyCode = ((TextView) findViewById(R.id.receive_amount_currency));
		ImageView sendCurrency = ((ImageView) findViewById(R.id.img_send_currency));
		ImageView sendChargesCurrency = ((ImageView) findViewById(R.id.img_charges_currency));
		ImageView sendTotalCurrency = ((ImageView) findViewById(R.id.img_total_currency));
		ImageView receiveCurrency = ((ImageView) findViewById(R.id.img_receive_currency));
		TextView receiveCountry = ((TextView) findViewById(R.id.rec_country_value));
		TextView serviceName = ((TextView) findViewById(R.id.txtConfirmNickname));
		// Only "hint" and "taxName" are checked with has. Gson's get returns null for any other
		// missing key, and the getAs call on it then throws, so the remaining keys must be
		// present.
		RemittanceInfo info = RemittanceInfo.getInstance();
		JsonObject json = info.getJsonRemittancePrice();
		TextView serviceType2 = ((TextView) findViewById(R.id.txtpayment_method));
		// The "name" field of the price JSON becomes the payment-method label.
		serviceType2.setText(json.get("name").getAsString());

		// The initials are the first character of the first name and of the last name, so "Ana"
		// and "Lopez" give "AL". An empty name throws StringIndexOutOfBoundsException.
		avatar.setText(RemittanceInfo.getInstance().getReceiver().getFirst().charAt(0) + "" + RemittanceInfo.getInstance().getReceiver().getLast().charAt(0));

		serviceName.setText(RemittanceInfo.getInstance().getReceiver().getNickname());
		// receiveCountry is an int that is passed to Global.allCountries.get to find the country's
		// display name.
		receiveCountry.setText(Global.allCountries.get(json.get("receiveCountry").getAsInt()).getName());
		DecimalManager df = DecimalManager.get();

		String taxName = json.has("taxName") ? json.get("taxName").getAsString() : "";
		// This check only makes the tax panel visible and sets its label, e.g. "Tax VAT " plus the
		// formatted 20 plus "%:". Without taxName the label has two spaces after "Tax". The
		// taxAmount check further down can still hide the panel.
		if (json.get("taxPercentage").getAsDouble() > 0.00) {
			findViewById(R.id.lnrTaxPanel).setVisibility(View.VISIBLE);
			taxText.setText("Tax " + taxName + " " + df.format(json.get("taxPercentage").getAsDouble()) + "%:");
		}


		// Each serviceType code is matched case-insensitively to its display string. A code that
		// matches none of the five leaves the layout's default text.
		if (json.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
			serviceType.setText(Constant.SERVICE_TYPE_BANK_ACCOUNT_STR);
		} else if (json.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_PICKUP_CODE)) {
			serviceType.setText(Constant.SERVICE_TYPE_CASH_PICKUP_STR);
		} else if (json.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {
			serviceType.setText(Constant.SERVICE_TYPE_CASH_TO_CARD_STR);
		} else if (json.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_DOOR_CODE)) {
			serviceType.setText(Constant.SERVICE_TYPE_CASH_TO_DOOR_STR);
		} else if (json.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)){
			serviceType.setText(Constant.SERVICE_TYPE_CASH_TO_MOBILE_STR);
		}

		// The bank rows are filled only for the bank-account service type. Each row is made
		// visible only when Global.isEmptyString reports that its field is not empty, so the other
		// rows keep their layout visibility.
		if (json.get("serviceType").getAsString().equalsIgnoreCase(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {
			if (!Global.isEmptyString(info.getReceiver().getBankName())) {
				findViewById(R.id.lnrBankName).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtBankName)).setText(info.getReceiver().getBankName());
			}
			if (!Global.isEmptyString(info.getReceiver().getAccount())) {
				findViewById(R.id.lnrAccountNumber).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtAccountNumber)).setText(info.getReceiver().getAccount());
				// Account numbers longer than 20 characters drop to 14dp text so they fit on the
				// row; 20 characters or fewer keep the layout size.
				if (info.getReceiver().getAccount().length() > 20) {
					((TextView) findViewById(R.id.txtAccountNumber)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				}
			}
			if (!Global.isEmptyString(info.getReceiver().getSwift())) {
				findViewById(R.id.lnrSwiftCode).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtSwift)).setText(info.getReceiver().getSwift());
			}
			if (!Global.isEmptyString(info.getReceiver().getSort())) {
				findViewById(R.id.lnrSortCode).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtSort)).setText(info.getReceiver().getSort());
			}
			if (!Global.isEmptyString(info.getReceiver().getRoute())) {
				findViewById(R.id.lnrRouting).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.txtRouting)).setText(info.getReceiver().getRoute());
			}
		}

		// All money values go through the same DecimalManager, so amounts, total, charges, tax and
		// discount share one number format.
		sendAmount.setText(df.format(json.get("sendAmount").getAsDouble()));
		total.setText(df.format(json.get("total").getAsDouble()));
		receiveAmount.setText(df.format(json.get("receiveAmount").getAsDouble()));
		charges.setText(df.format(json.get("charges").getAsDouble()));
		// The send currency's code labels the send amount, charges and total, and later the tax
		// and discount rows; only the receive amount uses receiveCurrency.
		sendAmountCurrencyCode.setText(Global.allCurrencies.get(json.get("sendCurrency").getAsInt()).getCode());
		sendChargesCurrencyCode.setText(Global.allCurrencies.get(json.get("sendCurrency").getAsInt()).getCode());
		sendTotalCurrencyCode.setText(Global.allCurrencies.get(json.get("sendCurrency").getAsInt()).getCode());
		receiveAmountCurrencyCode.setText(Global.allCurrencies.get(json.get("receiveCurrency").getAsInt()).getCode());

		// Currency icons are found by the lowercased code, e.g. "GBP" looks up drawable "gbp".
		// getIdentifier returns 0 when no such drawable exists, and the icon is then left empty.
		int sendresId = getResources().getIdentifier(Global.allCurrencies.get(json.get("sendCurrency").getAsInt()).getCode().toLowerCase(Locale.ROOT), "drawable", getPackageName());
		int receiveresId = getResources().getIdentifier(Global.allCurrencies.get(json.get("receiveCurrency").getAsInt()).getCode().toLowerCase(Locale.ROOT), "drawable", getPackageName());

		// The send icon id is reused for the charges, total, tax and discount rows. An id of 0
		// leaves those images empty.
		sendCurrency.setImageResource(sendresId);
		sendChargesCurrency.setImageResource(sendresId);
		sendTotalCurrency.setImageResource(sendresId);
		receiveCurrency.setImageResource(receiveresId);

		// This block runs after the percentage check, so it decides the tax panel's final state. A
		// positive taxAmount goes into taxValue beside the "n%:" label. A zero amount hides the
		// panel even when taxPercentage is above zero.
		if (json.get("taxAmount").getAsDouble() > 0.00) {
			findViewById(R.id.lnrTaxPanel).setVisibility(View.VISIBLE);
			taxValue.setText(df.format(json.get("taxAmount").getAsDouble()));
			TextView taxCode = ((TextView) findViewById(R.id.send_tax_currency));
			taxCode.setText(Global.allCurrencies.get(json.get("sendCurrency").getAsInt()).getCode());
			ImageView taxCurrency = ((ImageView) findViewById(R.id.img_tax_currency));
			taxCurrency.setImageResource(sendresId);

		} else {
			findViewById(R.id.lnrTaxPanel).setVisibility(View.GONE);
		}

		// The discount panel follows the same rule as the tax amount: it is shown with the value
		// and send currency for a positive discountAmount, and set to GONE for zero or less.
		if(json.get("discountAmount").getAsDouble() > 0.00) {
			findViewById(R.id.lnrDiscountPanel).setVisibility(View.VISIBLE);
			TextView discountValue = ((TextView) findViewById(R.id.discount_value));
			discountValue.setText(df.format(json.get("discountAmount").getAsDouble()));
			TextView discountCode = ((TextView) findViewById(R.id.send_discount_currency));
			discountCode.setText(Global.allCurrencies.get(json.get("sendCurrency").getAsInt()).getCode());
			ImageView discountCurrency = ((ImageView) findViewById(R.id.img_discount_currency));
			discountCurrency.setImageResource(sendresId);
		}else{
			findViewById(R.id.lnrDiscountPanel).setVisibility(View.GONE);
		}

		// The dashboard button's click handling is delegated to DashboardClickListener, which is
		// given this activity.
		findViewById(R.id.btn_Dashboard).setOnClickListener( new DashboardClickListener(this) );
	 }
}
