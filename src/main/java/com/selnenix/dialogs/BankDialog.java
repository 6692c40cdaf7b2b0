/*
 * Shows a searchable list of banks for one country and writes the picked bank back into a caller's
 * text view. onCreate asks GetCountryBanks for banks, first with an empty filter and later with
 * the typed text, passing this dialog as the OnBankFill callback. onBankFill splits the result by
 * credit payment mode, keeps only the group that matches serviceType, and binds it to lv. A row
 * tap stores the bank, updates selectTextView, notifies onChangeListener and closes the dialog. lv
 * is set in onCreate, and onBankFill needs it.
 */
package com.selnenix.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.OnBankFill;
import com.selnenix.adapter.SelectDefaultAdapter;
import com.selnenix.controller.GetCountryBanks;
import com.selnenix.customeViews.TextSelectDropDown;
import com.selnenix.dialogs.basedialogs.BaseShiftDialog;
import com.selnenix.entity.Bank;
import com.selnenix.loyalty.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextHelper;

public class BankDialog extends BaseShiftDialog implements OnBankFill {
    /**
     * serviceId and countryId are passed unchanged to every GetCountryBanks request.
     */
    public final int serviceId;
    public ListView lv;
    /**
     * Null until the user taps a row.
     */
    public Bank selectedBank;
    public final TextView selectTextView;
    public EditText searchText;
    public final int countryId;
    /**
     * Compared with Constant.SERVICE_TYPE_CASH_TO_CARD_STR to pick which bank group is listed;
     * equals is called on it, so it must not be null.
     */
    public String serviceType;

    public BankDialog(@NonNull Context context, TextView selectTextView, int dest_id, int serviceId, String cash2CardString) {
        super(context);
        countryId = dest_id;
        this.serviceId = serviceId;
        this.selectTextView = selectTextView;
        serviceType = cash2CardString;
    }

    public Bank getSelectedBank() {
        return selectedBank;
    }

    @Override
    public void onBankFill(List<Bank> banks) {
        List<Adapterable> cashToAccoutBanks = new ArrayList<>();
        List<Adapterable> cashToCardBanks = new ArrayList<>();
        // A bank goes to the card group only when its trimmed payment mode equals CREDIT_TO_CARD,
        // ignoring case; for example " credit_to_card " does. Every other mode, including an empty
        // one, goes to the account group.
        for(Bank bank: banks){
            if(!bank.getCreditPaymentMode().trim().equalsIgnoreCase("CREDIT_TO_CARD")) {
                cashToAccoutBanks.add(bank);
            }
            else {
                cashToCardBanks.add(bank);
            }
        }
        SelectDefaultAdapter adapter;
        // Any service type other than the cash-to-card constant shows the account banks.
        if(serviceType.equals(Constant.SERVICE_TYPE_CASH_TO_CARD_STR)){
            adapter = new SelectDefaultAdapter(getContext(), cashToCardBanks);
        }
        else{
            adapter = new SelectDefaultAdapter(getContext(), cashToAccoutBanks);
        }
        // Each result sets a new adapter, so a filtered search replaces the list shown before.
        lv.setAdapter(adapter);

        SelectDefaultAdapter finalAdapter = adapter;
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes finalAdapter, that is the group shown now, not the full
                // banks list.
                Adapterable item = (Adapterable) finalAdapter.getItem(position);
                String selectedBankName = item.getName();

                // The cast holds because both groups are built only from Bank objects.
                selectedBank = (Bank)item;
                selectTextView.setText(selectedBankName);
                // The tag carries the bank id for code that reads this view later.
                selectTextView.setTag(selectedBank.getId());

                if (selectTextView instanceof TextSelectDropDown) {
                    ((TextSelectDropDown) selectTextView).setSelectedObject((Adapterable) item);
                }
                if (onChangeListener != null)
                    onChangeListener.onChange(item, position);
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchText = findViewById(R.id.search_text);
        lv = (ListView) findViewById(R.id.list_view);
        // The first load uses an empty filter string, so its result arrives through onBankFill
        // like any search.
        new GetCountryBanks().start(getContext(), countryId, serviceId,  Constant.ACTIVITY_BANK_FILTER, "", Constant.NULL_VALUE, this);

        findViewById(R.id.filter_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = TextHelper.getText(searchText);
                // Filters under three characters only show a notice. For example "ab" shows the
                // alert, while "abc" starts a new load whose banks replace the list through
                // onBankFill.
                if (text.length() < 3){
                    new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom)).
                            setMessage("You must type at least 3 letters to start filtering.")
                            .setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    }).create().show();
                }
                else
                    new GetCountryBanks().start(getContext(), countryId, serviceId,
                            Constant.ACTIVITY_BANK_FILTER, text, Constant.NULL_VALUE, BankDialog.this);
            }
        });
        Global.closeKeyBoard(getOwnerActivity(), searchText);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void windowConfig() {
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int getContentView() {
        return R.layout.bank_filter_dialog;
    }
}
