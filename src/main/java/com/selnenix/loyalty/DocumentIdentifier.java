/*
 * Runs the identity-document check for a signed-up customer. onCreate asks for the
 * TELDABEX_IS_DEMO_ENVIRONMENT configuration key, and both callbacks then start credential
 * generation, so teldabexModeCode is either set or left at its test default before credentials are
 * requested. startTeldabexChecker branches on Constant.TELDABEX_ID: when it is empty, the Teldabex
 * identification screen opens; otherwise the status of that identifier is requested. A successful
 * SDK capture submits the identifier with the customer's details and saves it in shared
 * preferences, and registrationResult shows the outcome with an OK button that returns to login.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.prilaren.teldabex.Teldabex;
import com.prilaren.teldabex.TeldabexConfig;
import com.prilaren.teldabex.TeldabexError;
import com.prilaren.teldabex.enums.Language;
import com.selnenix.Util.CallBack;
import com.selnenix.Util.Constant;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.AddTeldabexIdentification;
import com.selnenix.controller.GenerateTeldabexCredentials;
import com.selnenix.controller.GetTeldabexStatus;
import com.selnenix.controller.GetSystemConfigurationkey;

import org.jetbrains.annotations.NotNull;

public class DocumentIdentifier extends AppCompatActivity implements CallBack
{
    /**
     * Exactly 1001 selects TEST mode in viewTeldabexScreen; any other value selects LIVE. The value
     * stays 1001 unless the config lookup succeeds.
     */
    public int teldabexModeCode = Constant.TELDABEX_MODE_TEST;
    public ImageView resultImage;
    public TextView messageText, statusText;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docuement_identifier);
        // FLAG_SECURE keeps this screen's content out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // This activity is passed as the CallBack, so the lookup's outcome arrives in
        // onResultSuccess or onResultFailure below.
        new GetSystemConfigurationkey().start(this, "TELDABEX_IS_DEMO_ENVIRONMENT");
        messageText = findViewById(R.id.btn_message);
        statusText = findViewById(R.id.btn_no_id);
        resultImage = findViewById(R.id.imgTeldabexResult);

    }
    @Override
    public void onResultFailure(String msg, int from) {
        // A failed lookup leaves the test-mode default in place and still moves on to credential
        // generation, so the flow does not stall.
        new GenerateTeldabexCredentials().start(this);
    }
    @Override
    public void onResultSuccess(JsonObject result, int from)
    {
        // Reads resultJSON.numericValue as a string and parses it, so "1001" keeps TEST mode and
        // "0" switches to LIVE. A non-numeric value makes parseInt throw before credentials are
        // requested.
        teldabexModeCode = Integer.parseInt(result.get("resultJSON").getAsJsonObject().get("numericValue").getAsString());
        new GenerateTeldabexCredentials().start(this);
    }
    public void registrationResult(JsonObject result)
    {
        Button btnOk = findViewById(R.id.btn_Ok);

        // Only a resultId equal to Constant.OPERATION_SUCCESSFULLY counts as success, and every
        // other code takes the error branch.
        if (result.get("resultId").getAsInt() == Constant.OPERATION_SUCCESSFULLY)
        {
            resultImage.setImageResource(R.drawable.teldabex_ic_success);
            statusText.setText("Your registration is under process.\nOur team will identify your identity, you will be notified once your identity is approved");
            statusText.setTextColor(ContextCompat.getColor(DocumentIdentifier.this, R.color.greenColor));
        }
        else
        {
            resultImage.setImageResource(R.drawable.fingerprint_dialog_error);
            statusText.setText("Registration failed, please try later or contact Acme support team");
            statusText.setTextColor(ContextCompat.getColor(DocumentIdentifier.this, R.color.red));
        }
        // The OK button appears after either outcome, and finishAffinity clears this task's
        // activities so back cannot return to the identification flow.
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener((View view) ->
        {
            startActivity(new Intent(this, LoginActivity.class));
            finishAffinity();
        });
    }
    /**
     * Shows msg in the message view; code is not read.
     */
    public void setTeldabexMessage(int code, String msg)
    {
        messageText.setText(msg);
    }
    public void startTeldabexChecker()
    {
        // An empty identifier means no document has been captured yet, so the SDK screen opens.
        // Otherwise only the stored identifier's status is fetched, and the message view is made
        // visible for its reply.
        if (Constant.TELDABEX_ID.isEmpty())
        {
            statusText.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.INVISIBLE);
            viewTeldabexScreen();
        }
        else
        {
            statusText.setVisibility(View.INVISIBLE);
            new GetTeldabexStatus().start(this, Constant.TELDABEX_ID);
            messageText.setVisibility(View.VISIBLE);
        }
    }
    public void viewTeldabexScreen()
    {
        Teldabex teldabex = Teldabex.INSTANCE;
        TeldabexConfig.Mode mode = teldabexModeCode == Constant.TELDABEX_MODE_TEST ? TeldabexConfig.Mode.TEST : TeldabexConfig.Mode.LIVE;
        // The SDK singleton is initialised on each call with the credentials currently held in
        // Constant, and the back side of a driver licence is required.
        teldabex.init(new TeldabexConfig.Builder()
                .setCredentials(Constant.TELDABEX_USERNAME, Constant.TELDABEX_PASSWORD)
                .setMode(mode).setLanguage(Language.English)
                .setDriverLicenseBacksideRequired(true)
                .showSplashScreen(false)
                .showSplashScreen(false)
                .build());
        teldabex.starIdentification(this, new Teldabex.ResultListener()
        {
            @Override
            public void onFailure(@org.jetbrains.annotations.Nullable String teldabexId, @NotNull TeldabexError teldabexError)
            {
                // On any SDK failure the customer goes to the non-customer home screen, and this
                // task's stack is cleared.
                startActivity(new Intent(DocumentIdentifier.this, NonCustomerMainActivity.class));
                finishAffinity();
            }

            @Override
            public void onSuccess(@org.jetbrains.annotations.Nullable String teldabexId)
            {
                // Submits the identifier returned by the SDK together with the cached customer's
                // email, password and country.
                new AddTeldabexIdentification().start(Constant.customer.getEmail(), Constant.customer.getPassword(), teldabexId, Constant.customer.getCountryId(), "", "01/01/2050", "", DocumentIdentifier.this);
                // The identifier is kept under PERF_TELDABEX_ID so it can be read back later.
                new GlobalSharedPreference(DocumentIdentifier.this).setKeyString(Constant.PERF_TELDABEX_ID, teldabexId);
                statusText.setText("Please comeback later till identification process finish");
            }
        });
    }

}
