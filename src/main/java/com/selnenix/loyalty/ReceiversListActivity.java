/*
 * Lists the customer's saved receivers as selectable cards and adds a recent row of receivers
 * found in past transactions. When opened for sending, it checks the picked receiver against the
 * remittance being built before opening confirmation. onResume starts the receiver fetch.
 * fillReceivers and fillAvailableTransactions then build cards from Global.receivers and a
 * receiver-id map, and both add to receiverCards, which manageSelection walks to clear the
 * selection. The selected receiver and the price data live in the RemittanceInfo singleton, which
 * this screen reads and writes.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.controller.GetCustomerReceivers;
import com.selnenix.controller.GetCustomerTransactions;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.customeViews.ReceiverCard;
import com.selnenix.entity.MobileOperator;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.RemittanceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ReceiversListActivity extends FooterDashBoardActivity {
	public View addReceiverView;
	public LinearLayout receiverContainer, recentContainer;
	public ProgressBar loadingProgress;
	public List<ReceiverCard> receiverCards;
	public int recDestination;
	public int recType;
	/**
	 * Static and read by the Continue handler for cash-to-mobile remittances, so it must hold an
	 * operator before that branch runs.
	 */
	public static MobileOperator mobileOperator;
    public RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();

	/**
	 * Read once when the activity is constructed. The card-building methods use this copy, while
	 * the Continue handler reads the singleton again.
	 */
	public JsonObject remittancePrice = remittanceInfo.getJsonRemittancePrice();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivers_list);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// Clears any receiver left selected from an earlier visit, so Continue cannot proceed
		// until a card is picked again.
		RemittanceInfo.getInstance().setReceiver(null);
		addReceiverView = findViewById(R.id.txtAddReceiver);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_rec);
		receiverContainer = (LinearLayout) findViewById(R.id.rec_container);
		recentContainer = (LinearLayout) findViewById(R.id.rec_recent_container);
		Button btnContinue = (Button) findViewById(R.id.btnContinue);
		addReceiverView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReceiverProfileActivity.action = Constant.OPERATION_ADD;
				RemittanceInfo.getInstance().setReceiver(null);
				Intent i = new Intent(ReceiversListActivity.this,
						ReceiverProfileActivity.class);
				i.putExtra("intentRecDestination", recDestination);
				startActivity(i);
			}
		});
		// Receive Receiver Type
		recType = getIntent().getIntExtra("intentRecType", -1);
		// Both extras default to -1. A destination of zero or less turns off the country filter in
		// the card-building methods.
		recDestination = getIntent().getIntExtra("intentRecDestination", -1);

		// In send mode Continue is made visible and the footer hidden; otherwise only the footer
		// is shown.
		if (recType == Constant.ACTIVITY_SEND) {
			btnContinue.setVisibility(View.VISIBLE);
			findViewById(R.id.footer).setVisibility(View.GONE);
		} else {
			findViewById(R.id.footer).setVisibility(View.VISIBLE);
		}

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (RemittanceInfo.getInstance().getReceiver() != null) {

					JsonObject remittancePrice = RemittanceInfo
							.getInstance().getJsonRemittancePrice();

					// With no price data the remittance is started over: the send screen is opened
					// with FROM_RESEND set, and the old remittance is cleared.
					if (remittancePrice != null) {

						if (RemittanceInfo.getInstance()
								.getJsonRemittancePrice().get("serviceType")
								.getAsString()
								.equals(Constant.SERVICE_TYPE_BANK_ACCOUNT_CODE)) {

							// If a bank was chosen earlier but the receiver has none, the user is
							// asked for bank details. Equal bank ids, including both being zero,
							// go on to the branch check, and any other pair is a mismatch.
							if (RemittanceInfo.getInstance().getBankId() > 0
									&& !(RemittanceInfo.getInstance().getReceiver().getBank() > 0)) {
								Constant.showDialogWithNoTitle(
										ReceiversListActivity.this,
										"Add bank details to selected receiver.");

							} else if (RemittanceInfo.getInstance().getBankId() == RemittanceInfo
									.getInstance().getReceiver().getBank()) {

								boolean next = false;

								// An empty branch from the earlier step accepts any receiver
								// branch. Otherwise the names must match ignoring case, as "Main"
								// and "MAIN" do.
								if (remittanceInfo.getBranch().trim().isEmpty()
										|| remittanceInfo
												.getBranch()
												.equalsIgnoreCase(
														remittanceInfo
																.getReceiver()
																.getBranch())) {
									next = true;
								}

								if (next) {
									Intent i = new Intent(
											ReceiversListActivity.this,
											ConfirmRemittanceActivityOne.class);
									startActivity(i);

								} else {
									Constant
											.showDialogWithNoTitle(
													ReceiversListActivity.this,
													"Selected receiver bank branch name not matching the provided bank branch name in the previous step.");
								}

							} else {
								Constant
										.showDialogWithNoTitle(
												ReceiversListActivity.this,
												"Selected receiver bank not matching the provided bank in the previous step.");
							}

						} else if (RemittanceInfo.getInstance()
								.getJsonRemittancePrice().get("serviceType")
								.getAsString()
								.equals(Constant.SERVICE_TYPE_CASH_TO_MOBILE_CODE)) {
							// The receiver's mobile must have the operator's length and begin with
							// the dial code of the receiver's resident country, which is looked up
							// in Global.allCountries by that id.
							if (mobileOperator.getLength() != RemittanceInfo
									.getInstance().getReceiver().getMobile()
									.length()
									|| !RemittanceInfo.getInstance()
											.getReceiver()
											.getMobile()
											.startsWith(
													Global.allCountries
															.get(Integer.valueOf(RemittanceInfo
																	.getInstance()
																	.getReceiver()
																	.getResidentContry()))
															.getDcc())) {
								// An operator length of zero lets a number that failed the check
								// through, with the account set from the operator codes as in the
								// passing case.
								if (mobileOperator.getLength() != 0) {
									Constant
											.showDialogWithNoTitle(
													ReceiversListActivity.this,
													"Update receiver mobile number.");
								} else {
									RemittanceInfo.getInstance().setAccount(
											mobileOperator.getMcc()
													+ mobileOperator.getMnc());
									RemittanceInfo.getInstance()
											.setMobileOperatorNumber(
													RemittanceInfo
															.getInstance()
															.getReceiver()
															.getMobile());
									Intent i = new Intent(
											ReceiversListActivity.this,
											ConfirmRemittanceActivityOne.class);
									startActivity(i);
								}
							} else {
								RemittanceInfo.getInstance().setAccount(
										mobileOperator.getMcc()
												+ mobileOperator.getMnc());
								RemittanceInfo.getInstance()
										.setMobileOperatorNumber(
												RemittanceInfo.getInstance()
														.getReceiver()
														.getMobile());

								Intent i = new Intent(
										ReceiversListActivity.this,
										ConfirmRemittanceActivityOne.class);
								startActivity(i);
							}
						} else if (RemittanceInfo.getInstance()
								.getJsonRemittancePrice().get("serviceType")
								.getAsString()
								.equals(Constant.SERVICE_TYPE_CASH_TO_CARD_CODE)) {

							// The card comparison only runs when the receiver has a card number
							// and either side has a bank id above zero; otherwise confirmation
							// opens without it.
							if (RemittanceInfo.getInstance().getReceiver() != null
									&& !Global
											.getEmptyString(
													RemittanceInfo
															.getInstance()
															.getReceiver()
															.getBankCardNumber())
											.isEmpty()
									&& (RemittanceInfo.getInstance().getReceiver()
											.getBankCardId() > 0 || remittanceInfo.getBankId() > 0)) {

								int remBankId = remittanceInfo.getBankId();
								int recBankId = RemittanceInfo.getInstance()
										.getReceiver().getBankCardId();
								String remCardNumber = remittanceInfo
										.getAccount();
								String recCardNumber = RemittanceInfo
										.getInstance().getReceiver()
										.getBankCardNumber();

								// Both the bank ids and the card numbers (ignoring case) must
								// match, so a receiver card bank of 0 against an earlier bank of 5
								// fails.
								if (remBankId == recBankId
										&& remCardNumber
												.equalsIgnoreCase(recCardNumber)) {
									Intent i = new Intent(
											ReceiversListActivity.this,
											ConfirmRemittanceActivityOne.class);
									startActivity(i);
								} else {
									Constant
											.showDialogWithNoTitle(
													ReceiversListActivity.this,
													"The provided bank or card number in the previous step not match the selected receiver data.");
								}
							} else {
								Intent i = new Intent(
										ReceiversListActivity.this,
										ConfirmRemittanceActivityOne.class);
								startActivity(i);
							}
						} else {
							// Service types other than bank account, cash to mobile and cash to
							// card go straight to confirmation.
							Intent i = new Intent(ReceiversListActivity.this,
									ConfirmRemittanceActivityOne.class);
							startActivity(i);
						}

					} else {
						Intent i = new Intent(ReceiversListActivity.this,
								SendRemittanceActivity.class);
						SendRemittanceActivity.FROM_RESEND = 1;
						RemittanceInfo.getInstance().setRemittance(null);
						startActivity(i);
					}
				} else {
					Constant.showDialogWithNoTitle(ReceiversListActivity.this,
							"Please pick a receiver.");
				}
			}
		});

		footer.setFooterCurrentActivity(2, recType);
	}

	/**
	 * Rebuilds the main list from Global.receivers and starts a fresh receiverCards list, so it
	 * has to run before fillAvailableTransactions adds to that list.
	 */
	public void fillReceivers() {
		receiverContainer = (LinearLayout) findViewById(R.id.rec_container);
		receiverContainer.removeAllViews();

		// The recent-transactions request is only made for an active customer with a positive id
		// who has receivers; otherwise the recent section is hidden.
		if (Global.receivers.size() > 0 && Constant.customer.getId() > 0
				&& Constant.customer.getStatus() == Constant.CUSTOMER_STATUS_ACTIVE) {
			GetCustomerTransactions transactions = new GetCustomerTransactions();
			transactions.start(ReceiversListActivity.this,
					Constant.customer.getId(), Constant.ACTIVITY_RECEIVERS,
					100);
		} else {
			findViewById(R.id.scrollRecentReceivers).setVisibility(View.GONE);
			findViewById(R.id.txtRecent).setVisibility(View.GONE);
		}

		receiverCards = new ArrayList<ReceiverCard>();
		for (Receiver rec : Global.receivers) {

			if (recDestination > 0
					&& rec.getResidentContry() != recDestination) {
				continue;
			}
			View receiverView = getLayoutInflater().inflate(
					R.layout.rec_card_container_content, receiverContainer,
					false);
			ReceiverCard card = (ReceiverCard) receiverView
					.findViewById(R.id.rec_card_container);
			// In send mode each card also gets the service type from the price data read at
			// construction, which must then be present.
			if (recType == Constant.ACTIVITY_SEND) {
				card.init(rec, recType,
						remittancePrice.get("serviceType").getAsString());
			} else {
				card.init(rec, recType, "");
			}
			card.setEditToolTip("Edit Receiver");
			receiverContainer.addView(receiverView);
			receiverCards.add(card);
		}

		// The list now takes the place of the progress bar that onResume showed.
		receiverContainer.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.GONE);
		footer.setActivePage(0);
	}

	/**
	 * Builds the recent row from the receiver ids in the map's keys, in the map's iteration order.
	 * It skips ids not found in Global.receivers and receivers outside the destination filter.
	 */
	public void fillAvailableTransactions(HashMap<Integer, Integer> receiverHash) {
		if (receiverHash.isEmpty()) {
			findViewById(R.id.scrollRecentReceivers).setVisibility(View.GONE);
			findViewById(R.id.txtRecent).setVisibility(View.GONE);
		} else {
			recentContainer = (LinearLayout) findViewById(R.id.rec_recent_container);
			recentContainer.removeAllViews();
			// Reverses the shared list in place, so each call flips its order. With duplicate ids,
			// the lookup below finds the entry that was last before the flip.
			Collections.reverse(Global.receivers);
			for (int id : receiverHash.keySet()) {

				Receiver rec = null;
				for (Receiver receiver : Global.receivers) {
					if (receiver.getId() == id) {
						rec = receiver;
						break;
					}
				}
				if (rec == null || recDestination > 0
						&& rec.getResidentContry() != recDestination) {
					continue;
				}
				View receiverView = getLayoutInflater().inflate(
						R.layout.rec_card_container_content, recentContainer,
						false);
				ReceiverCard card = (ReceiverCard) receiverView
						.findViewById(R.id.rec_card_container);
				if (recType == Constant.ACTIVITY_SEND) {
					card.init(rec, recType,
							remittancePrice.get("serviceType").getAsString());
				} else {
					card.init(rec, recType, "");
				}
				card.setEditToolTip("Edit Receiver");

				// The key already exists, so this only replaces its value and does not break the
				// ongoing keySet iteration.
				receiverHash.put(rec.getId(), rec.getId());
				recentContainer.addView(receiverView);
				receiverCards.add(card);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the list and shows the progress bar; fillReceivers reverses both.
		receiverContainer.setVisibility(View.GONE);
		loadingProgress.setVisibility(View.VISIBLE);
		GetCustomerReceivers rec = new GetCustomerReceivers();
		rec.start(ReceiversListActivity.this, Constant.customer.getId(),
				Constant.ACTIVITY_RECEIVERS);

		GetInboxCount inboxCount = new GetInboxCount();
		inboxCount.start(Constant.customer.getId(),
				Constant.customer.getCountryId(), getFooter());

	}

	public void manageSelection() {
		// Unselects every card and resets its background to white. receiverCards must already
		// exist, since it is only created in fillReceivers.
		for (ReceiverCard card : receiverCards) {
			if (card.isSelected()) {
				card.setSelected(false);
				card.setBackgroundColor(getResources().getColor(
						R.color.whiteColor));
			}
		}
	}
}
