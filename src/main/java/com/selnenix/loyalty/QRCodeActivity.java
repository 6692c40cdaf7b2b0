/*
 * Shows the signed-in customer's ID as text and as a QR code holding a vCard, and refreshes the
 * footer inbox count on each resume. The QR image is made by encoding the vCard text with ZXing
 * into a BitMatrix, then copying each module into a black or white pixel array that becomes the
 * ImageView's bitmap.
 */
package com.selnenix.loyalty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.selnenix.Util.Constant;
import com.selnenix.controller.GetInboxCount;

public class QRCodeActivity extends FooterDashBoardActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		// FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		ImageView imageViewQrCode = (ImageView) findViewById(R.id.imgBarCode);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Both sides come from the screen width, so the code is requested as a square of half that
		// width; on a 1080 px wide display that is 540 x 540.
		int height = size.x;
		width = width / 2;
		height = height / 2;

		String qrInputText = "BEGIN:VCARD\n"
				+ "VERSION:4.0\n"
				+ "CID:" + Constant.customer.getId() + "/CID\n"
				+ "FN:Acme Money Transfer\n"
				+ "TEL;TYPE=work,voice;VALUE=uri:tel:+44 20 7946 0000\n"
				+ "EMAIL:info@acme-money.example\n"
				+ "END:VCARD";

		TextView txtID = (TextView) findViewById(R.id.txtcustomerID);
		txtID.setText("Customer ID: " + Constant.customer.getId());

		Bitmap bitmap = null;
		BitMatrix bitMatrix;

		try {
			bitMatrix = new MultiFormatWriter().encode(qrInputText, BarcodeFormat.QR_CODE, width, height, null);
		} catch (Exception iae) {
			imageViewQrCode.setImageBitmap(bitmap);
			footer.setFooterCurrentActivity(4);
			footer.setActivePage(2);
			return;
		}

		int bitmatrixWidth = bitMatrix.getWidth();
		int bitmatrixHeight = bitMatrix.getHeight();
		int[] pixels = new int[bitmatrixWidth * bitmatrixHeight];
		for (int y = 0; y < bitmatrixHeight; y++) {
			int offset = y * bitmatrixWidth;
			for (int x = 0; x < bitmatrixWidth; x++) {
				pixels[x + offset] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		bitmap = Bitmap.createBitmap(bitmatrixWidth, bitmatrixHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, bitmatrixWidth, bitmatrixHeight);

		// Display the QR Code
		imageViewQrCode.setImageBitmap(bitmap);

		footer.setFooterCurrentActivity(4);
		footer.setActivePage(2);
	}

	@Override
	public void onResume() {
		GetInboxCount inboxCount = new GetInboxCount();
		inboxCount.start(Constant.customer.getId(),
				Constant.customer.getCountryId(), getFooter());
		super.onResume();
	}

}
