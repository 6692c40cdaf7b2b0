/*
 * Shows the customer's remittances in a ListView. Each resume refreshes the footer inbox count and
 * calls loadTransactions. That method starts GetCustomerReceivers when Global.receivers is null
 * and otherwise starts GetCustomerTransactions, both with this activity and the id of
 * Constant.customer. fillAvailableTransactions takes a finished list and binds it to a new
 * RemittanceAdapter, and refreshTrans repeats the load.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.adapter.RemittanceAdapter;
import com.selnenix.controller.GetCustomerReceivers;
import com.selnenix.controller.GetCustomerTransactions;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.entity.Remittance;

import java.util.ArrayList;

public class TransactionsHistoryActivity extends FooterDashBoardActivity {

    public RemittanceAdapter adapter;

    @Override    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        setContentView(R.layout.activity_transactions_history);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // FLAG_SECURE above keeps the transaction list out of screenshots.
        footer.setFooterCurrentActivity(4);
    }



    /**
     * Repeats the same request path that onResume uses.
     */
    public void refreshTrans() {

        loadTransactions();
    }

    // receivers are loaded first, then the transactions
    public final void loadTransactions(){
        // Receivers are requested only while Global.receivers is null; once the field is set, each
        // load goes straight to transactions.
        if (Global.receivers == null)
            new GetCustomerReceivers().start(this, Constant.customer.getId(),Constant.ACTIVITY_TRANSACTIONS);
        else
            new GetCustomerTransactions().start(this, Constant.customer.getId(), GetCustomerTransactions.FROM_TRANSACTIONS_ACTIVITY, 100);
    }

    @Override        public void onResume() {
        new GetInboxCount().start(Constant.customer.getId(),Constant.customer.getCountryId(),getFooter());
        // Reloads on every resume, so returning to this screen always asks for fresh data.
        loadTransactions();
        super.onResume();
    }


    public void fillAvailableTransactions(ArrayList<Remittance> transactionsList) {
        ListView transactionsListContainer = (ListView)findViewById(R.id.last_transactions_container);
        // A new adapter replaces the old one on each call, so the list always shows only the
        // latest data.
        adapter = new RemittanceAdapter(transactionsList, this);
        transactionsListContainer.setAdapter(adapter);
        transactionsListContainer.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
