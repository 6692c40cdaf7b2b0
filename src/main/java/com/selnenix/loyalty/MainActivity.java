/*
 * Runs the signed-in home screen. It shows the customer's name and country, a horizontal strip of
 * receiver cards, recent transfers, a receive-country picker and the profile photo, and it uploads
 * a new photo after one is taken or picked. Each resume calls loadReceivers, which shows the
 * progress dialog and hides the transfer list before asking for receivers. fillReceivers then
 * either lists the receivers and asks for customer transactions, or shows a placeholder card and
 * asks for guest price holds. Session data is shared through static fields such as
 * Constant.customer, Global.receivers and the RemittanceInfo singleton.
 */
package com.selnenix.loyalty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.Util.Constant;
import com.selnenix.Util.FillerPoint;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.adapter.PriceHoldAdapter;
import com.selnenix.adapter.ReceiverCardAdapter;
import com.selnenix.adapter.RemittanceAdapter;
import com.selnenix.controller.GetCustomerReceivers;
import com.selnenix.controller.GetCustomerTransactions;
import com.selnenix.controller.GetDestinationCountries;
import com.selnenix.controller.GetGuestPriceHold;
import com.selnenix.controller.GetInboxCount;
import com.selnenix.controller.Logout;
import com.selnenix.controller.UpdateProfilePicture;
import com.selnenix.customeViews.DropDownComponent;
import com.selnenix.customeViews.ReceiverCard;
import com.selnenix.dialogs.CustomProgressDialog;
import com.selnenix.entity.DestinationCountry;
import com.selnenix.entity.Receiver;
import com.selnenix.entity.Remittance;
import com.selnenix.entity.RemittanceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AddReceiverClickListener;
import unnamed.CloseRegistrationDialogListener;
import unnamed.CompleteRegistrationListener;
import unnamed.NotificationClickListener;
import unnamed.PhotoOptionsListener;
import unnamed.TextHelper;
import unnamed.ViewAllClickListener;

public class MainActivity extends FooterDashBoardActivity implements FillerPoint {

    public static final int defaultValue = 0;
    public ImageView profileImageView;
    public ListView transactionsListView;
    public RemittanceAdapter remittanceAdapter;
    public PriceHoldAdapter priceHoldAdapter;
    public ReceiverCardAdapter receiverAdapter;
    public CustomProgressDialog progressDialog;

    public DropDownComponent destCountryDropDown;

    /**
     * Content URI of the last gallery pick; it is set only in the request code 1 branch of
     * onActivityResult.
     */
    public Uri imageUri;
    /**
     * Absolute path of the file the camera writes to. It is set by createImageFile, read back in
     * onActivityResult, and kept in the saved-instance bundle because this activity may be
     * recreated while the camera app is in front.
     */
    public String imagePath;
    public GlobalSharedPreference preferences;
    /**
     * Last bitmap returned by Global.getFixedImageFromResultPick for a gallery pick; null until a
     * pick yields one.
     */
    public Bitmap pickedBitmap;

    /**
     * Countries offered by the receive-country dropdown. It stays null until fillDestCountries
     * runs, and while it is null fillAvailableTransactions skips the country preselection.
     */
    public List<DestinationCountry> destCountries;

    /**
     * Shows the customer's remittances in the list and moves the dropdown to the receive country
     * of the first remittance.
     */
    public void fillAvailableTransactions(ArrayList<Remittance> remittances) {
        // With no remittances the list is left alone and guest price holds are requested instead;
        // on this path the progress dialog is not dismissed here.
        if (remittances.isEmpty()) {
            new GetGuestPriceHold().start(this);
            return;
        }
        remittanceAdapter = new RemittanceAdapter(remittances, this);
        transactionsListView.setAdapter(remittanceAdapter);
        transactionsListView.setVisibility(View.VISIBLE);
        remittanceAdapter.notifyDataSetChanged();
        // Preselection needs the list stored by fillDestCountries. Every matching entry is applied
        // in turn, so if several share the first remittance's country id, the last match stays
        // selected.
        if (destCountries != null && !remittances.isEmpty()) {
            for (DestinationCountry x : destCountries) {
                if (x.getId() == remittances.get(0).getReceiveCountryId()) {
                    destCountryDropDown.setSelectedObject(x);
                    destCountryDropDown.containerContent.setImageVisibility(View.VISIBLE);
                    // The flag drawable is found by name from the country's short name, lowercased
                    // with Locale.ROOT so the device language cannot change the result. For
                    // example, short name "AB" looks up drawable "ab"; getIdentifier returns 0
                    // when no such drawable exists.
                    int imgId = getResources().getIdentifier(Global.allCountries.get(x.getId()).getShortName().toLowerCase(Locale.ROOT), "drawable", getPackageName());
                    destCountryDropDown.containerContent.setImage(imgId);
                }
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the dropdown and preselects the entry whose id equals the customer's own country id,
     * showing its flag the same way fillAvailableTransactions does.
     */
    public void fillDestCountries(List<DestinationCountry> destCountries) {
        destCountryDropDown.initWithDestCountries(destCountries);
        for (DestinationCountry x : destCountries) {
            if (x.getId() == Constant.customer.getCountryId()) {
                destCountryDropDown.setSelectedObject(x);
                destCountryDropDown.containerContent.setImageVisibility(View.VISIBLE);
                int imgId = getResources().getIdentifier(Global.allCountries.get(x.getId()).getShortName().toLowerCase(Locale.ROOT), "drawable", getPackageName());
                destCountryDropDown.containerContent.setImage(imgId);
            }
        }
        // The list is stored last, so a later fillAvailableTransactions call can switch the
        // selection to the receive country of the first remittance.
        this.destCountries = destCountries;
    }

    /**
     * Required by FillerPoint; left empty here.
     */
    @Override
    public void fillPoints() {
    }

    /**
     * First updates the registration banner for the customer's status. Then it shows the price
     * holds in the transaction list, or a centred "No recent transfers" message when there are
     * none; the progress dialog is dismissed on both paths.
     */
    public void fillPriceHold(ArrayList<Remittance> remittances) {

        // Statuses 2 and 3 show "Waiting approval" and drop any click listener set in onCreate.
        // Status 5 shows the banner with the listener from onCreate. Any other status hides the
        // banner.
        if (Constant.customer.getStatus() == 3 || Constant.customer.getStatus() == 2) {
            findViewById(R.id.lblCompleteReg).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lblCompleteReg)).setText("Waiting approval");
            findViewById(R.id.lblCompleteReg).setOnClickListener(null);
        } else if (Constant.customer.getStatus() == 5) {
            findViewById(R.id.lblCompleteReg).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lblCompleteReg).setVisibility(View.GONE);
        }

        // Empty path: textView60 is pushed down and restyled as the empty message, View all is
        // hidden, and the list's adapter is not replaced.
        if (remittances.isEmpty()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float scale = getResources().getDisplayMetrics().density;
            // Converts 100 dp to pixels: density 2.0 gives 200 px and density 1.5 gives 150 px.
            // The cast truncates any fraction.
            int dpAsPixels = (int) (scale * 100.0f);
            // The params are newly built, so their left, right and bottom margins are 0 and only
            // the top margin carries a value.
            layoutParams.setMargins(layoutParams.leftMargin, dpAsPixels, layoutParams.rightMargin, layoutParams.bottomMargin);
            ((TextView) findViewById(R.id.textView60)).setLayoutParams(layoutParams);
            ((TextView) findViewById(R.id.textView60)).setText("No recent transfers");
            ((TextView) findViewById(R.id.textView60)).setTextColor(ContextCompat.getColor(this, R.color.grayCircleColor));
            ((TextView) findViewById(R.id.textView60)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            findViewById(R.id.btn_view_all).setVisibility(View.INVISIBLE);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }

        // A new adapter replaces whatever the list held before, including a RemittanceAdapter set
        // by fillAvailableTransactions.
        priceHoldAdapter = new PriceHoldAdapter(remittances, this);
        transactionsListView.setAdapter(priceHoldAdapter);
        transactionsListView.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int[] location = new int[2];
        transactionsListView.getLocationOnScreen(location);

        priceHoldAdapter.notifyDataSetChanged();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Builds the receiver card strip from Global.receivers and then starts the next load. Customer
     * transactions are requested when receivers exist; guest price holds are requested when there
     * are none.
     */
    public void fillReceivers() {
        if (Global.receivers != null && !Global.receivers.isEmpty()) {
            findViewById(R.id.txtAddReceiver).setVisibility(View.VISIBLE);
            findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
            findViewById(R.id.recyclerViewEmpty).setVisibility(View.GONE);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            receiverAdapter = new ReceiverCardAdapter(Global.receivers);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext());
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayout);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(receiverAdapter);

            this.receiverAdapter.notifyDataSetChanged();

            // Chained here so transactions are requested only after the receiver strip is set up,
            // with FROM_MAIN_ACTIVITY and 10 passed alongside the customer id.
            new GetCustomerTransactions().start(this, Constant.customer.getId(), GetCustomerTransactions.FROM_MAIN_ACTIVITY, 10);
        } else {
            findViewById(R.id.txtAddReceiver).setVisibility(View.GONE);
            findViewById(R.id.recyclerView).setVisibility(View.GONE);
            findViewById(R.id.recyclerViewEmpty).setVisibility(View.VISIBLE);
            // A one-item list with a placeholder receiver fills the empty strip, so it shows a
            // prompt card instead of nothing.
            ArrayList<Receiver> receivers = new ArrayList<>();
            Receiver rec = new Receiver();
            rec.setNickname("To start sending, add a receiver");
            // The id -9999 and avatar 100 are set only on this placeholder; no real receiver is
            // created.
            rec.setId(-9999);
            rec.setAvatar(100);
            receivers.add(rec);
            RecyclerView recyclerViewEmpty = (RecyclerView) findViewById(R.id.recyclerViewEmpty);
            receiverAdapter = new ReceiverCardAdapter(receivers);
            LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext());
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewEmpty.setLayoutManager(linearLayout);
            recyclerViewEmpty.setItemAnimator(new DefaultItemAnimator());
            recyclerViewEmpty.setAdapter(receiverAdapter);
            new GetGuestPriceHold().start(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imagePath is restored before anything else, so a camera result delivered after the
        // activity was recreated still finds the photo file.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        setContentView(R.layout.content_of_main);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Clears static state left by receiver screens; onResumeFragments does this again on every
        // return.
        resetActivitiesValues();
        transactionsListView = findViewById(R.id.last_transactions_container);

        preferences = new GlobalSharedPreference(this);

        ((TextView) findViewById(R.id.txtCustomerId)).setText(Global.allCountries.get(Constant.customer.getCountryId()).getName());

        progressDialog = new CustomProgressDialog(this);

        ((TextView) findViewById(R.id.txtCustomerName)).setText(Constant.customer.getFirst() + " " + Constant.customer.getLast());
        // A customer id of 0 hides the notification button. Its click listener is still attached
        // below but cannot be reached while the button is hidden.
        if (Constant.customer.getId() == 0) {
            findViewById(R.id.btn_notification).setVisibility(View.GONE);
        }

        // The banner listener is attached only when the status is 5 at creation time.
        if (Constant.customer.getStatus() == 5) {
            findViewById(R.id.lblCompleteReg).setVisibility(View.VISIBLE);
            findViewById(R.id.lblCompleteReg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read again on each click, because it may change after the listener
                    // was attached. Status 5 offers completing registration, 1 does nothing, and
                    // any other value shows the waiting dialog.
                    if (Constant.customer.getStatus() == 5) {
                        CompleteRegistrationListener origin = new CompleteRegistrationListener(MainActivity.this);
                        Constant.showDialog(MainActivity.this, "Complete your account registration", "Please complete your account registration and verify your identity by our remote verification process.", "Complete Registration", origin, "Close", new CloseRegistrationDialogListener(MainActivity.this));
                    } else if (Constant.customer.getStatus() != 1) {
                        Constant.showDialog(MainActivity.this, "Waiting approval", "Wait until your profile approved.", "Ok");
                    }
                }
            });
        }

        findViewById(R.id.btn_notification).setOnClickListener(new NotificationClickListener(this));



        findViewById(R.id.txtAddReceiver).setOnClickListener(new AddReceiverClickListener(this));

        // The dropdown comes from an included layout and receives its countries in
        // fillDestCountries.
        destCountryDropDown = Global.getDropdownComponentFromInclude(findViewById(R.id.select_receive_country));
        destCountryDropDown.setComponentBackground(R.drawable.button_round);
        destCountryDropDown.setTitleLabel(getString(R.string.select_rec_country_title));

        new GetDestinationCountries().start(this, Constant.customer.getCountryId(), Constant.ACTIVITY_MAIN);

        LinearLayout btncontinue = (LinearLayout) findViewById(R.id.lnrContinue);
        btncontinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked first, so once the pending count reaches the limit no country check or
                // navigation happens. For example, with a limit of 3, a count of 3 already blocks.
                if (Constant.countRemittances >= Constant.MAX_PENDING_REMITTANCES_COUNT) {
                    Constant.showDialog(v.getContext(), "Max pending transfers", Constant.MAX_PENDING_REMITTANCES_COUNT_MSG, "Ok");
                    return;
                }
                DestinationCountry destinationCountry = (DestinationCountry) destCountryDropDown.getSelectedObject();
                if (destinationCountry == null) {
                    Constant.showDialog(MainActivity.this, "Warning", "select destination country", "Ok");
                    return;
                }

                Intent showNextPage = new Intent(MainActivity.this, SendRemittanceActivity.class);
                // Static value set before SendRemittanceActivity is started, so it is in place
                // when that activity is created.
                SendRemittanceActivity.FROM_RESEND = 3;
                showNextPage.putExtra("DestinationCountry", ((DestinationCountry) destCountryDropDown.getSelectedObject()).getId());
                // Clears the receiver and send reason in the shared RemittanceInfo singleton, so
                // the new transfer does not carry over choices from an earlier one.
                RemittanceInfo.getInstance().setReceiver(null);
                RemittanceInfo.getInstance().setSendReason(null);
                MainActivity.this.startActivity(showNextPage);
                // Switches screens with no animation, and finish removes this screen from the back
                // stack.
                MainActivity.this.overridePendingTransition(0, 0);
                MainActivity.this.finish();
            }
        });

        ViewAllClickListener view = new ViewAllClickListener(this);
        findViewById(R.id.btn_view_all).setOnClickListener(view);

        profileImageView = (ImageView) findViewById(R.id.imgView);
        if (Constant.customer.getBitmap() != null) {
            profileImageView.setImageBitmap(Constant.customer.getBitmap());
        }
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this array, so the order of the array defines what each
                // tapped index means.
                final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Show Image", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Add Photo!");
                builder.setItems(options, new PhotoOptionsListener(MainActivity.this, options));
                AlertDialog alert = builder.create();
                // The animation style is written into the window attributes before show, so it
                // applies to this dialog.
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                alert.show();
            }
        });

        ((ImageView) findViewById(R.id.imageSetting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings icon opens the navigation drawer from the right edge; the hide
                // label below closes it.
                navDrawer.openDrawer(Gravity.RIGHT);
            }
        });

        ((TextView) findViewById(R.id.txtHide)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navDrawer.closeDrawer(Gravity.RIGHT);
            }
        });
        footer.setFooterCurrentActivity(0);
        footer.setActivePage(1);

    }

    /**
     * Creates an empty, uniquely named JPEG file for the camera to write into and records its path
     * in imagePath.
     */
    public final File createImageFile() throws IOException {
        // createTempFile adds random characters between the prefix and the suffix, so two calls
        // within the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = TextHelper.concat("JPEG_", timeStamp, "_");
        // App-specific pictures directory; when this is null, File.createTempFile falls back to
        // the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the captured photo can be decoded later
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns a Base64 JPEG at quality 100. Resizing happens only when both sides exceed 250. The
     * shorter side is scaled in proportion: 1000x600 gives 600 * 250 / 1000 = 150, so the result is 250x150.
     * A square larger than 250 becomes 250x250.
     */
    public String getStringImage(Bitmap photo) {

        int originalWidth = photo.getWidth();
        int originalHeight = photo.getHeight();
        int newWidth = originalWidth;
        int newHeight = originalHeight;

        // Shrink large images so that the longer side becomes 250 pixels
        if (originalWidth > 250 && originalHeight > 250) {

            // Landscape: width becomes 250 and height follows the ratio with integer division. For
            // example, 1000x333 gives 333 * 250 / 1000 = 83.
            if (originalWidth > originalHeight) {
                newHeight = originalHeight * 250 / originalWidth;
                newWidth = 250;
            } else {
                // Portrait or square: height becomes 250. For 600x1000, width is 600 * 250 / 1000
                // = 150.
                newWidth = originalHeight > originalWidth ? originalWidth * 250 / originalHeight : 250;
                newHeight = 250;
            }

        }

        // Called even when no resize was needed, which gives a bitmap of the same size. Filter
        // false scales without bilinear filtering.
        Bitmap background = Bitmap.createScaledBitmap(photo, newWidth, newHeight, false);
        photo = background;

        ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. Base64.DEFAULT inserts line breaks into the
        // encoded text.
        photo.compress(Bitmap.CompressFormat.JPEG, 100, ByteStream);
        byte[] b = ByteStream.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Begins each refresh: it shows the progress dialog, hides the transfer list, and then
     * requests the customer's receivers.
     */
    public final void loadReceivers() {
        progressDialog.show();
        transactionsListView.setVisibility(View.GONE);
        new GetCustomerReceivers().start(this, Constant.customer.getId(), Constant.ACTIVITY_MAIN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putString("imagePath", imagePath);
    }

    @Override
    public void onResume() {
        // Reloads receivers and the inbox count on every resume, including the first one after
        // onCreate.
        loadReceivers();
        new GetInboxCount().start(Constant.customer.getId(), Constant.customer.getCountryId(), getFooter());
        super.onResume();
    }

    /**
     * Starts the camera app with a FileProvider URI as the output target. It uses request code 2,
     * so onActivityResult decodes the photo from imagePath.
     */
    public final void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // If the file cannot be created, the user is told and no camera is started.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "Could not create image file", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for the app, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "com.selnenix.loyalty.android.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 2);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 3 need one granted permission, and code 4 needs the first two granted. Only
        // then does the camera start; a denied or empty result does nothing.
        switch (requestCode) {
            case 2:
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    launchCamera();
                }
                break;
            case 4:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                }
                break;
        }
    }

    /**
     * Handles gallery picks (code 1) and camera captures (code 2). Either one that yields a bitmap
     * shows it, stores it on the customer and uploads it as a Base64 JPEG.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty unless a bitmap was produced, and that is what gates the upload at the end.
        String imageString = "";
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();

            this.pickedBitmap = Global.getFixedImageFromResultPick(imageUri, this);

            if (this.pickedBitmap != null) {
                profileImageView.setImageBitmap(pickedBitmap);

                Constant.customer.setBitmap(pickedBitmap);
                imageString = getStringImage(this.pickedBitmap);

            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // imagePath was set by createImageFile before the camera started, or restored in
            // onCreate.
            File f = new File(imagePath);

            Bitmap bitmap = null;

            // On IOException the trace is printed and the bitmap keeps the value it already had:
            // null if the first decode failed, or the unrotated MediaStore bitmap if a later step
            // failed.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(f));
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;

                // This first pass reads only the bounds into o.outWidth and o.outHeight, without
                // decoding pixels.
                BitmapFactory.decodeFile(imagePath, o);

                BitmapFactory.Options o2 = new BitmapFactory.Options();

                // This second pass decodes the full image with default options, so there is no
                // subsampling and the size matches the bounds read above.
                Bitmap decoded = BitmapFactory.decodeFile(imagePath, o2);

                ExifInterface exif;
                exif = new ExifInterface(imagePath);
                // Defaults to 1, the normal orientation, when the tag is missing. Values other
                // than the three rotations, such as the mirrored ones, leave the angle at 0.
                int orientation = 1;
                String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                if (orientString != null)
                    orientation = Integer.parseInt(orientString);
                int rotationAngle = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                    rotationAngle = 90;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    rotationAngle = 180;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                    rotationAngle = 270;

                Matrix matrix = new Matrix();
                // The rotation is about the image centre, and createBitmap fits the result to the
                // rotated bounds. A 90 or 270 degree turn therefore swaps the sides, so 4000x3000
                // becomes 3000x4000.
                matrix.setRotate(rotationAngle, (float) decoded.getWidth() / 2, (float) decoded.getHeight() / 2);
                bitmap = Bitmap.createBitmap(decoded, 0, 0, o.outWidth, o.outHeight, matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                profileImageView.setImageBitmap(bitmap);

                Constant.customer.setBitmap(bitmap);
                imageString = getStringImage(bitmap);
            }
        }
        // Only a non-empty string is uploaded, with "jpg" as the type.
        if (!imageString.isEmpty()) {
            new UpdateProfilePicture().start(Constant.customer.getId(), this, imageString, "jpg");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no further action; all other items go to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back asks for logout confirmation instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Logout");
        alertDialogBuilder
                .setMessage("You are about to logout, are you sure? ");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes: logout is requested with the current customer id, the signed-out screen
                // starts, every activity in this task is finished, and then the static session
                // state is cleared.
                Intent i = new Intent(MainActivity.this, NonCustomerMainActivity.class);
                Logout logout = new Logout();
                logout.start(Constant.customer.getId());
                MainActivity.this.startActivity(i);
                MainActivity.this.finishAffinity();
                // Clearing these statics drops the signed-in customer, the receivers, the
                // remittances and the pending transfer choices held in memory.
                Constant.customer = null;

                Global.receivers = null;
                Global.remittances = null;
                RemittanceInfo.getInstance().setRemittance(null);
                RemittanceInfo.getInstance().setReceiver(null);
            }
        });
        // No just closes the dialog.
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.FadeDialogAnimation;
        alertDialog.show();
    }

    public void refreshTrans() {
        loadReceivers();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Runs on each return to this activity, so static values set while in receiver screens are
        // reset.
        resetActivitiesValues();
    }

    /**
     * Resets static state shared with ReceiverProfileActivity, ReceiversListActivity and
     * ReceiverCard, writing -1 and null.
     */
    public void resetActivitiesValues() {
        ReceiverProfileActivity.FROM_ACTIVITY = -1;
        ReceiversListActivity.mobileOperator = null;
        ReceiverCard.mobileOperator = null;
    }
}
