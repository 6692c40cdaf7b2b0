package com.selnenix.spinners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.OnCurrencyChangeListener;
import com.selnenix.adapter.SpinnerCurrencyAdapter;
import com.selnenix.entity.Currency;
import com.selnenix.loyalty.R;

import java.util.ArrayList;

/**
 * Amount field with a currency picker beside it. Its layout must contain spinnerTitle (TextView),
 * amountValue (EditText) and currencySpinner (Spinner). The spinner reports picks by position in
 * the list given to setSpinnerData; the owner then stores the currency id with
 * setSelectedCurrencyId. -1 means no currency.
 */
public class CurrencySpinner extends LinearLayout {
    public TextView titleView;
    public EditText amountValue;
    public Spinner currencySpinner;
    public OnCurrencyChangeListener currencyChangeListener;
    public int selectedCurrencyId = Constant.NULL_VALUE;

    public CurrencySpinner(Context context) {
        super(context);
    }

    public CurrencySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrencySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.spinnerTitle);
        amountValue = findViewById(R.id.amountValue);
        currencySpinner = findViewById(R.id.currencySpinner);
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (currencyChangeListener != null) currencyChangeListener.onChange(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnItemSelectedListener(OnCurrencyChangeListener listener) {
        currencyChangeListener = listener;
    }

    /**
     * Replaces the currency list. The selection is cleared until the spinner reports its first
     * item; an empty list leaves no currency selected.
     */
    public void setSpinnerData(ArrayList<Currency> currencies) {
        selectedCurrencyId = Constant.NULL_VALUE;
        currencySpinner.setAdapter(new SpinnerCurrencyAdapter(getContext(), currencies));
    }

    public void setSelection(int position) {
        currencySpinner.setSelection(position);
    }

    public void setSelectedCurrencyId(int currencyId) {
        selectedCurrencyId = currencyId;
    }

    public int getSelectedCurrencyId() {
        return selectedCurrencyId;
    }

    public String getAmountNumber() {
        return amountValue.getText().toString();
    }

    public void setAmountNumber(String amount) {
        amountValue.setText(amount);
    }

    public EditText getAmountValueComponent() {
        return amountValue;
    }

    /**
     * The task runs each time the amount field loses focus.
     */
    public void onFocusOut(Runnable task) {
        amountValue.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) task.run();
        });
    }

    /**
     * Zeroes the amount and empties the currency list.
     */
    public void reset() {
        setAmountNumber("0.0");
        setSpinnerData(new ArrayList<>());
    }
}
