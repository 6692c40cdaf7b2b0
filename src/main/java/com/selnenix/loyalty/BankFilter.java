/*
 * Lets the user search banks by name and return the chosen one to the calling screen. The filter
 * button rejects text shorter than four characters after trimming. Otherwise it starts
 * GetCountryBanks with the static COUNTRYID and SROURCECOUNTRYID, using this activity as the
 * OnBankFill callback. onBankFill fills the list, and tapping a row stores that bank in
 * Constant.bank and finishes with RESULT_OK and the bank id under "bank".
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.Constant;
import com.selnenix.Util.OnBankFill;
import com.selnenix.controller.GetCountryBanks;
import com.selnenix.entity.Bank;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextHelper;

public class BankFilter extends AppCompatActivity implements OnBankFill {

    public EditText filterNameInput;
    public ImageButton filterButton;
    public ListView bankListView;
    public ArrayAdapter<String> bankAdapter;
    /**
     * Holds the shown banks in the same order as the adapter rows, so a list position indexes it
     * directly.
     */
    public ArrayList<Bank> filtredBanks;
    /**
     * Static and read when the filter button is pressed, so both ids must be set before then;
     * unset they are 0.
     */
    public static int SROURCECOUNTRYID;
    public static int COUNTRYID;
    @Override
    public void onBankFill(List<Bank> banks) {
        // Each result replaces the previous list. An empty banks list gives an array size of -1,
        // which throws NegativeArraySizeException.
        filtredBanks = new ArrayList<>();
        // the first bank entry is skipped
        String[] bankNames = new String[banks.size() - 1];
        // With four banks, names has three slots: banks 1 to 3 go to names 0 to 2 and to
        // filtredBanks 0 to 2.
        for (int i = 1; i < banks.size(); i++) {
            bankNames[i - 1] = banks.get(i).getName();
            filtredBanks.add(banks.get(i));
        }
        bankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankNames);
        bankListView.setAdapter(bankAdapter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_filter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        filterNameInput = (EditText) findViewById(R.id.txtFilterBankName);
        filterButton = (ImageButton) findViewById(R.id.btnFilter);
        bankListView = (ListView) findViewById(R.id.lstFilterBanks);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked after trimming, so "  abc " counts as three characters and
                // is rejected.
                if (filterNameInput.getText().toString().trim().length() < 4) {
                    Constant.showDialog(BankFilter.this, "Information", "filter minimum 4 characters", "Ok");
                    return;
                }
                GetCountryBanks getCountryBanks = new GetCountryBanks();
                // This activity is passed both as the context and as the OnBankFill that receives
                // the results.
                getCountryBanks.start(BankFilter.this, COUNTRYID, SROURCECOUNTRYID, Constant.ACTIVITY_BANK_FILTER, TextHelper.textOf(filterNameInput), Constant.NULL_VALUE, BankFilter.this);
            }
        });
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent returnIntent = new Intent();
                // The position indexes filtredBanks, which matches the adapter order built in
                // onBankFill.
                returnIntent.putExtra("bank", filtredBanks.get(position).getId());
                Constant.bank = filtredBanks.get(position);
                BankFilter.this.setResult(RESULT_OK, returnIntent);
                finish();
            }
        });


    }

}
