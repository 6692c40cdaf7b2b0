/*
 * Runs customer sign-up as two fragments in one frame. The first is added on creation, and
 * goToNextStep replaces it with the second on the back stack. After recreation the activity finds
 * both again by the tags "first" and "second". Lookup lists, activity results and permission
 * results are forwarded to the fragments. submitRegistration then, on a background thread, gathers
 * the details held in Constant.customer, the stored country, device data and the second fragment's
 * images, and hands them with a spinner to the registration controller.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.scottyab.rootbeer.RootBeer;
import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.controller.RegisterCustomerController;
import com.selnenix.entity.Identity;
import com.selnenix.entity.SelectItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

public static final int DEFAULT_NONE = 0;
public FirstInfoRegisterFragment firstInfoFragment;
public SecondInfoRegisterFragment secondInfoFragment;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // After recreation the fragment manager restores the fragments itself, so only the
        // references are looked up by tag. Adding a new first fragment here would put a second
        // copy in the frame.
        if (savedInstanceState != null) {
            firstInfoFragment = (FirstInfoRegisterFragment) getSupportFragmentManager().findFragmentByTag("first");
            secondInfoFragment = (SecondInfoRegisterFragment) getSupportFragmentManager().findFragmentByTag("second");
            return;
        }
        firstInfoFragment = new FirstInfoRegisterFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_frame_layout, firstInfoFragment, "first");
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first fragment gets every result; the second gets them only once goToNextStep has
        // created it.
        firstInfoFragment.onActivityResult(requestCode, resultCode, data);
        if (secondInfoFragment != null) {
            secondInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The image dialogs ask for permissions through this activity, so their results are
        // handed to the fragment that holds the images.
        if (secondInfoFragment != null) {
            secondInfoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates a new second fragment on each call, so image data held by an earlier one is not
     * carried over.
     */
    public void goToNextStep() {

        secondInfoFragment = new SecondInfoRegisterFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.fragment_frame_layout, secondInfoFragment, "second");
        // Adding to the back stack lets Back return to the first step, with the last two
        // animations played on that pop.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * These forward lookup lists to the first fragment, which must already exist.
     */
    public void setOccupations(ArrayList<SelectItem> occupations) {
        firstInfoFragment.setOccupations(occupations);
    }

    public void setSourceOfIncome(ArrayList<SelectItem> sources) {
        firstInfoFragment.setSourceOfIncome(sources);
    }

    /**
     * Only valid after goToNextStep, since secondInfoFragment is null before it.
     */
    public void setIdentities(ArrayList<Identity> identities) {
        secondInfoFragment.setIdentities(identities);
    }


    /**
     * Needs the second step to exist, because its image strings and extensions are passed to the
     * controller.
     */
    public void submitRegistration() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setTitle("Register");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The user cannot dismiss the spinner; it is passed to the controller along with the data.
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlobalSharedPreference prefs = new GlobalSharedPreference(
                        RegisterActivity.this);
                // The country comes from stored preferences rather than from the customer object.
                int countryId = prefs.getKeyInt(Constant.PERF_COUNTRY_ID);
                JSONObject customer = new JSONObject();

                // Any exception while filling the object is swallowed, so the request still goes
                // out with whatever fields were put before it.
                try {
                    customer.put("id", Constant.customer.getId());
                    customer.put("first", Constant.customer.getFirst());
                    customer.put("mid", Constant.customer.getMid());
                    customer.put("last", Constant.customer.getLast());
                    customer.put("email", Constant.customer.getEmail());
                    customer.put("nationality", Constant.customer.getNationality());
                    customer.put("nationalNumber", Constant.customer.getNationalNumber());
                    customer.put("mobile", Constant.customer.getMobile());
                    customer.put("address", Constant.customer.getAddress());
                    customer.put("identityType", Constant.customer.getIdentityId());
                    customer.put("identityNumber", Constant.customer.getIdentityNumber());
                    customer.put("identityIssuePlace", Constant.customer.getIdentityIssue());
                    customer.put("identityExpiryDate", Constant.customer.getIdentityExpiry());
                    customer.put("gender", Constant.customer.getGender());
                    customer.put("country", countryId);
                    customer.put("birthDate", Constant.customer.getBirthDate());
                    customer.put("birthPlace", Constant.customer.getBirthPlace());
                    customer.put("password", Constant.customer.getPassword());
                    customer.put("occupation", Constant.customer.getOccupation());
                    customer.put("sourceOfIncome", Constant.customer.getSourceOfIncome());
                    customer.put("postalCode", Constant.customer.getPostalCode());
                } catch (Exception e) {
                }

                RegisterCustomerController registerCustomerController = new RegisterCustomerController();

                // check security
                Activity activity = RegisterActivity.this;
                int defaultNone = DEFAULT_NONE;// We don't use this
                // variable now.
                if (new RootBeer(activity).isRooted()) {
                    activity.finish();
                    return;
                }

                if (Global.isEmulator()) {
                    activity.finish();
                    return;
                }

                JSONObject device = new JSONObject();

                try {

                    // Device data is the Android ID, model, brand, OS release, manufacturer and
                    // the token kept in preferences.
                    device.put("id", Settings.Secure.getString(
                            activity.getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(
                            activity);
                    device.put("model", Build.MODEL);
                    device.put("brand", Build.BRAND);
                    device.put("version", Build.VERSION.RELEASE);
                    device.put("manufacture", Build.MANUFACTURER);
                    device.put("token", globalSharedPreference.getKeyString(Constant.PERF_DEVICE_TOKEN));

                } catch (JSONException e) {
                    // A JSON error is only logged, which leaves the device object partly filled.
                    e.printStackTrace();
                }

                // Runs on this background thread, and the image data is read from
                // secondInfoFragment at this moment.
                registerCustomerController.start(customer, progressDialog,
                        device, RegisterActivity.this, secondInfoFragment.idIdentityImageString, secondInfoFragment.idIdentityImageExt,
                        secondInfoFragment.backIdentityImageString, secondInfoFragment.backIdentityImageExt,
                        secondInfoFragment.selfiImageString, secondInfoFragment.selfiImageExt);
            }
        }).start();
    }
}
