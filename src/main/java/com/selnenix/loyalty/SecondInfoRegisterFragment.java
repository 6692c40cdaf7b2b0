/*
 * Collects the identity part of a registration: a selfie, front and back ID images, identity type,
 * number, issue place and expiry date. It writes them into the shared Constant.customer and then
 * asks RegisterActivity to submit. Three ImageDialogContainer instances each own one ImageView and
 * one set of request codes, and their pictures come back through onActivityResult, which encodes
 * each one into a string field. The system date arrives through setDateCalender and bounds the
 * expiry date. The identity list arrives through setIdentities, which filters it and wires the
 * type dropdown, and the continue button checks every field in a fixed order, stopping at the
 * first failure.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.selnenix.Util.Adapterable;
import com.selnenix.Util.Constant;
import com.selnenix.Util.DateFiller;
import com.selnenix.Util.Global;
import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.Util.ImagePath;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.controller.GetCountryIdentities;
import com.selnenix.controller.ManageSystemDate;
import com.selnenix.dialogs.ImageDialogContainer;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.entity.Identity;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SecondInfoRegisterFragment extends Fragment implements ImagePath, DateFiller {
    public ImageView selfiImageView, idFrontImageView, idBackImageView;
    public AutoCompleteTextView expiryDateView;
    public LinearLayout identityBackContainer;
    public TextInputEditText identityNumberInput, issuePlaceInput;
    public View continueButton;
    public AutoCompleteTextView identityTypeView;
    /**
     * Sorted copy of the last list passed to setIdentities; it is replaced, not appended to, on
     * each call.
     */
    public ArrayList<Identity> identities = new ArrayList<>();
    /**
     * Stays null until it is preselected from the customer's identity id, picked in the dropdown
     * or matched by identityNameFilter. Continue refuses to proceed while it is null, and id 2
     * also makes the back image required and visible.
     */
    public Identity selectedIdentity;
    /**
     * Supplied by ManageSystemDate through setDateCalender. The expiry picker and the continue
     * check both read it, so it must have arrived before either is used.
     */
    public Calendar dateCalendar;
    /**
     * Starts at the current time and keeps the last picked expiry, which also seeds the picker the
     * next time it opens.
     */
    public final Calendar expiryCalendar = Calendar.getInstance();
    /**
     * File the camera results 100, 101 and 102 are read from. It is set through setImagePath and
     * survives recreation via onSaveInstanceState.
     */
    public String imagePath;

    /**
     * Empty by default, which skips name matching in setIdentities; when set, it selects the
     * identity with that name, ignoring case.
     */
    public String identityNameFilter = "";
    /**
     * The selfie string starts null, while the front and back strings start empty; continue passes
     * all three through Global.getEmptyString before checking them.
     */
    public String selfiImageString, selfiImageExt;
    public String idIdentityImageString = "";
    public String backIdentityImageString = "";
    public String idIdentityImageExt, backIdentityImageExt;

    public ImageDialogContainer selfiImageDialog, idFrontImageDialog, idBackImageDialog;

    /**
     * Handles three independent pairs of results, one pair per image. Codes 300, 301 and 302 take
     * the picture from the Uri in the returned intent. Codes 100, 101 and 102 read the file at
     * imagePath. A result other than RESULT_OK leaves every field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uri branch: the extension comes from the Uri, and the picture is loaded through
        // Global.getFixedImageFromResultPick. Both the preview and the encoded string are bounded
        // to 800 by 800, and nothing is stored when the bitmap is null.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            selfiImageExt = Global.getExtenstionFromUri(uri, getContext());
            Bitmap bitmap = null;
            bitmap = Global.getFixedImageFromResultPick(uri, getContext());
            Bitmap pre_bitmap = Global.getResizedBitMap(bitmap, 800, 800);
            if (bitmap != null) {
                selfiImageView.setImageBitmap(pre_bitmap);
                selfiImageString = Global.getStringImage(bitmap, 800, 800);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // Relies on imagePath having been set before the camera started, or restored from
            // saved state after recreation.
            File myfile = new File(imagePath);
            Bitmap prep_bitmap;
            selfiImageExt = Global.getExtenstionFromPath(imagePath);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(myfile));
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                // Those sizes become the crop passed to createBitmap, so the whole picture is
                // kept.
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, bmOptions);
                BitmapFactory.Options bmOptions1 = new BitmapFactory.Options();
                // Full decode that serves as the source for the rotated copy.
                Bitmap rotatedBitmap = BitmapFactory.decodeFile(imagePath, bmOptions1);
                ExifInterface exifInterface = new ExifInterface(imagePath);
                String orientation_s = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                // A missing orientation tag keeps the value 1, which matches none of the rotations
                // below, so the angle stays 0 and the copy is unrotated.
                int orientation = 1;
                if (orientation_s != null) orientation = Integer.parseInt(orientation_s);
                int rotationAngle = 0;

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
                Matrix matrix = new Matrix();
                matrix.setRotate(rotationAngle, (float) rotatedBitmap.getWidth() / 2, (float) rotatedBitmap.getHeight() / 2);
                // The rotated bitmap takes the rotated bounds, so a 4000x3000 photo tagged
                // ORIENTATION_ROTATE_90 becomes 3000x4000. The centre pivot does not offset the
                // result, because createBitmap moves the mapped bounds back to the origin.
                Bitmap new_bmp = Bitmap.createBitmap(rotatedBitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, matrix, true);
                // The preview is resized from the MediaStore bitmap, while the stored string is
                // encoded from the EXIF-rotated copy.
                prep_bitmap = Global.getResizedBitMap(bitmap, 800, 800);
                selfiImageView.setImageBitmap(prep_bitmap);
                selfiImageString = Global.getStringImage(new_bmp, 800, 800);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same steps as the selfie pair, feeding the front ID view, string and extension.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            idIdentityImageExt = Global.getExtenstionFromUri(uri, getContext());
            Bitmap bitmap = null;
            bitmap = Global.getFixedImageFromResultPick(uri, getContext());
            Bitmap pre_bitmap = Global.getResizedBitMap(bitmap, 800, 800);
            if (bitmap != null) {
                idFrontImageView.setImageBitmap(pre_bitmap);
                idIdentityImageString = Global.getStringImage(bitmap, 800, 800);
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            File myfile = new File(imagePath);
            Bitmap prep_bitmap;
            idIdentityImageExt = Global.getExtenstionFromPath(imagePath);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(myfile));
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, bmOptions);
                BitmapFactory.Options bmOptions1 = new BitmapFactory.Options();
                Bitmap rotatedBitmap = BitmapFactory.decodeFile(imagePath, bmOptions1);
                ExifInterface exifInterface = new ExifInterface(imagePath);
                String orientation_s = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                int orientation = 1;
                if (orientation_s != null) orientation = Integer.parseInt(orientation_s);
                int rotationAngle = 0;

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
                Matrix matrix = new Matrix();
                matrix.setRotate(rotationAngle, (float) rotatedBitmap.getWidth() / 2, (float) rotatedBitmap.getHeight() / 2);
                Bitmap new_bmp = Bitmap.createBitmap(rotatedBitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, matrix, true);
                prep_bitmap = Global.getResizedBitMap(bitmap, 800, 800);
                idFrontImageView.setImageBitmap(prep_bitmap);
                idIdentityImageString = Global.getStringImage(new_bmp, 800, 800);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same steps again, feeding the back ID view, string and extension.
        if (requestCode == 302 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            backIdentityImageExt = Global.getExtenstionFromUri(uri, getContext());
            bitmap = Global.getFixedImageFromResultPick(uri, getContext());
            Bitmap pre_bitmap = Global.getResizedBitMap(bitmap, 800, 800);
            if (bitmap != null) {
                idBackImageView.setImageBitmap(pre_bitmap);
                backIdentityImageString = Global.getStringImage(bitmap, 800, 800);
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            File myfile = new File(imagePath);
            backIdentityImageExt = Global.getExtenstionFromPath(imagePath);
            Bitmap prep_bitmap;
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.fromFile(myfile));
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, bmOptions);
                BitmapFactory.Options bmOptions1 = new BitmapFactory.Options();
                Bitmap rotatedBitmap = BitmapFactory.decodeFile(imagePath, bmOptions1);
                ExifInterface exifInterface = new ExifInterface(imagePath);
                String orientation_s = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                int orientation = 1;
                if (orientation_s != null) orientation = Integer.parseInt(orientation_s);
                int rotationAngle = 0;

                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
                Matrix matrix = new Matrix();
                matrix.setRotate(rotationAngle, (float) rotatedBitmap.getWidth() / 2, (float) rotatedBitmap.getHeight() / 2);
                Bitmap new_bmp = Bitmap.createBitmap(rotatedBitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, matrix, true);
                prep_bitmap = Global.getResizedBitMap(bitmap, 800, 800);
                idBackImageView.setImageBitmap(prep_bitmap);
                backIdentityImageString = Global.getStringImage(new_bmp, 800, 800);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Only inflates the layout without attaching it; every view is looked up and wired in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_take_image, container, false);
    }

    /**
     * The request codes are the ones handed to each ImageDialogContainer in onViewCreated. A
     * denied permission simply does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission codes 100, 200 and 400 restart the selfie camera, 10x, 20x and 40x with
        // x = 1 or 2 the ID front or back camera. An empty grant array, as from a cancelled
        // request, does nothing.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selfiImageDialog.startCameraActivity();
                }
                break;
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selfiImageDialog.startCameraActivity();
                }
                break;
            case 400:  //Selfie
                // Requires at least two results with both of the first two granted; a shorter
                // array is ignored.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    selfiImageDialog.startCameraActivity();
                }
                break;
            case 101:
            case 201:
            case 401:
                // Checks only the first and last entries; with a single entry both checks read the
                // same value.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    idFrontImageDialog.startCameraActivity();
                }
                break;
            case 102:
            case 202:
            case 402:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    idBackImageDialog.startCameraActivity();
                }
                break;
        }
    }

    /**
     * Restores imagePath first, so that a camera result arriving after recreation can still find
     * its file.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        // Passes this fragment as the DateFiller, so the system date comes back through
        // setDateCalender.
        new ManageSystemDate().start(getContext(), (DateFiller) this);

        // Reads Constant.customer here, so the customer must already exist when this screen is
        // shown.
        new GetCountryIdentities().start(getContext(), Constant.customer.getCountryId(), Constant.ACTIVITY_REGISTER);

        selfiImageView = view.findViewById(R.id.selfi_image);
        idFrontImageView = view.findViewById(R.id.id_front_image);
        idBackImageView = view.findViewById(R.id.id_back_image);

        // Each container gets its own code set, which lets onActivityResult and
        // onRequestPermissionsResult route results back to the matching view.
        selfiImageDialog = new ImageDialogContainer(this, getContext(), selfiImageView);
        selfiImageDialog.initPermisions(100,400,200,300);

        idFrontImageDialog = new ImageDialogContainer(this, getContext(), idFrontImageView);
        idFrontImageDialog.initPermisions(101,401,201,301);

        idBackImageDialog = new ImageDialogContainer(this, getContext(), idBackImageView);
        idBackImageDialog.initPermisions(102,402,202,302);

        view.findViewById(R.id.take_image_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfiImageDialog.selectImage();
            }
        });

        // The back container is both the click target for the back image and the view hidden or
        // shown according to the identity type.
        identityBackContainer =  view.findViewById(R.id.take_image_identity_back_click);
        view.findViewById(R.id.take_image_identity_front_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idFrontImageDialog.selectImage();
            }
        });
        view.findViewById(R.id.take_image_identity_back_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idBackImageDialog.selectImage();
            }
        });

        // One character filter is shared by issue place and identity number, and both fields are
        // capped at 50 characters.
        InputFilter filter = Global.getCharactersFilter();

        View container = view.findViewById(R.id.txtExpiryDate);
        expiryDateView = container.findViewById(R.id.menuAutocomplete);
        Global.prepareText(container, "Expiry Date");
        // TYPE_NULL keeps the keyboard away, so the expiry date can only be entered through the
        // date picker.
        expiryDateView.setInputType(InputType.TYPE_NULL);

        container = view.findViewById(R.id.txtIssuePlace);
        issuePlaceInput = container.findViewById(R.id.editText);
        Global.prepareText(container, issuePlaceInput, 1, "Issue Place", filter, 50);

        container = view.findViewById(R.id.txtIdentityNumber);
        identityNumberInput = container.findViewById(R.id.editText);
        Global.prepareText(container, identityNumberInput, 1, "Identity Number", filter, 50);

        container = view.findViewById(R.id.spnIdentityId);
        identityTypeView = container.findViewById(R.id.menuAutocomplete);
        Global.prepareText(container, "Identity Type");
        // The identity type is likewise chosen only through the SelectDropDown opened on focus.
        identityTypeView.setInputType(InputType.TYPE_NULL);

        continueButton = view.findViewById(R.id.btn_continue);

        // Months arrive zero-based. Choosing 5 March 2030 gives (2030, 2, 5), which is formatted
        // as "05/03/2030".
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                expiryCalendar.set(Calendar.YEAR, year);
                expiryCalendar.set(Calendar.MONTH, monthOfYear);
                expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                expiryDateView.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(expiryCalendar.getTime()));
            }
        };

        // Opens on focus gain, starting at expiryCalendar. Days before dateCalendar cannot be
        // picked.
        expiryDateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocus) {
                if(isFocus) {
                    DatePickerDialog dateDialog = new DatePickerDialog(getContext(), R.style.CustomDatePickerDialogTheme, date, expiryCalendar
                            .get(Calendar.YEAR), expiryCalendar.get(Calendar.MONTH),
                            expiryCalendar.get(Calendar.DAY_OF_MONTH));
                    dateDialog.getDatePicker().setMinDate(dateCalendar.getTimeInMillis());
                    dateDialog.show();
                    getActivity().getCurrentFocus();
                }
            }
        });

        // The checks run in order: type, number, expiry present, expiry not before system date,
        // issue place, selfie, front image and, for id 2 only, the back image.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the default locale to parse the digit-only dd/MM/yyyy text that the picker
                // wrote.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                if(selectedIdentity == null) {
                    Constant.showDialog(getContext(), "Invalid Data", "Select identity type", "Ok" );
                    return;
                }
                if(identityNumberInput.getText().toString().isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Enter identity number", "Ok" );
                    return;
                }
                if(expiryDateView.getText().toString().isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Select identity expiry date", "Ok" );
                    return;
                }
                // An expiry earlier than the system date is rejected. Text that cannot be parsed
                // is only printed, and the remaining checks still run.
                try {
                    Date inputDate = formatter.parse(expiryDateView.getText().toString());
                    if(inputDate.compareTo(dateCalendar.getTime()) < 0) {
                        Constant.showDialog(getContext(), "Invalid Data", "Invalid identity expiry date", "Ok" );
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if(issuePlaceInput.getText().toString().isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Enter identity issue place", "Ok" );
                    return;
                }
				
                if(Global.getEmptyString(selfiImageString).isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Select Selfie Image", "Ok" );
                    return;
                }
                if(Global.getEmptyString(idIdentityImageString).isEmpty()) {
                    Constant.showDialog(getContext(), "Invalid Data", "Select Identity Image", "Ok" );
                    return;
                }
                // Identities other than id 2 pass without a back image.
                if(Global.getEmptyString(backIdentityImageString).isEmpty()) {
                    if(selectedIdentity.getId() == 2) {
                        Constant.showDialog(getContext(), "Invalid Data", "Select Identity Back Image", "Ok" );
                        return;
                    }
                }

                // The customer is changed only after every check passes, and the expiry is stored
                // as the displayed dd/MM/yyyy text.
                Constant.customer.setIdentityNumber(identityNumberInput.getText().toString());
                Constant.customer.setIdentityIssue(issuePlaceInput.getText().toString());
                Constant.customer.setIdentityExpiry(expiryDateView.getText().toString());
                Constant.customer.setIdentityId(selectedIdentity.getId());
                ((RegisterActivity) getActivity()).submitRegistration();
            }
        });
    }

    /**
     * Stores the caller's Calendar object itself; later changes made to it by the caller show up
     * here.
     */
    @Override
    public void setDateCalender(Calendar calendar) {
        this.dateCalendar = calendar;
    }

    /**
     * Copies and sorts the list, keeps the identities allowed for the customer, and preselects
     * one. It also installs the dropdown that changes selectedIdentity and the visibility of the
     * back image.
     */
    public void setIdentities(ArrayList<Identity> newIdentities) {
        this.identities = new ArrayList<>();
        // Final because the dropdown listener below captures it; it holds only the filtered
        // identities.
        final List<Adapterable> customIdentities = new ArrayList<>();
        for(Identity identity : newIdentities) {
            this.identities.add(identity);
        }

        // Case-sensitive name order, so "Passport" sorts before "driving licence" because
        // uppercase letters come before lowercase ones.
        Collections.sort(this.identities, new Comparator() {
            public int compare(Object o1, Object o2) {
                String n1 = ((Identity) o1).getName();
                String n2 = ((Identity) o2).getName();
                return n1.compareTo(n2);
            }
        });

        // Overwrites the customer's country id with the one stored under PERF_COUNTRY_ID before
        // the nationality comparison.
        GlobalSharedPreference preference = new GlobalSharedPreference(getContext());
        int userCountry = preference.getKeyInt(Constant.PERF_COUNTRY_ID);
        Constant.customer.setCountryId( userCountry );

        for(final Identity identity : this.identities) {
            // Customers whose nationality equals their country see identities with the citizen
            // flag active; everyone else sees those with the foreign flag active.
            if(Constant.customer.getNationality() == Constant.customer.getCountryId() ) {
                if(identity.getCitizen() == Constant.STATUS_ACTIVE) {
                    customIdentities.add(identity);
                }
            } else {
                if(identity.getForeign() == Constant.STATUS_ACTIVE) {
                    customIdentities.add(identity);
                }
            }
        }

        // Preselects the identity matching the id already on the customer, showing its name and
        // setting the back container's visibility.
        for(Adapterable item : customIdentities) {
            Identity ident = (Identity) item;
            if(ident.getId() == Constant.customer.getIdentityId()) {
                this.selectedIdentity = ident;
                identityTypeView.setText(ident.getName());
                if(this.selectedIdentity.getId() == 2) {
                    identityBackContainer.setVisibility(View.VISIBLE);
                } else {
                    identityBackContainer.setVisibility(View.GONE);
                }
            }
        }
        // Replaced on every call, so the dropdown always shows the latest filtered list.
        identityTypeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if(isFocus) {
                    SelectDropDown dialog = new SelectDropDown(getContext(), customIdentities, identityTypeView);
                    dialog.setOnItemChangeListener(new OnItemChangeListener() {
                        @Override
                        public void onChange(Object object, int index) {
                            selectedIdentity = (Identity) object;
                            if(selectedIdentity.getId() == 2) {
                                identityBackContainer.setVisibility(View.VISIBLE);
                            } else {
                                identityBackContainer.setVisibility(View.GONE);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Runs last, so a name match overrides the preselection. If several names match, the last
        // one wins, and the shown text and back container are left as they were.
        if(!identityNameFilter.isEmpty()) {
            for(int index = 0; index < customIdentities.size(); index++) {
                Identity ident = (Identity) customIdentities.get(index);
                if(ident.getName().equalsIgnoreCase(identityNameFilter)) {
                    this.selectedIdentity = ident;
                }
            }
        }
    }

    /**
     * Called through ImagePath to record where the camera picture is written.
     */
    @Override
    public void setImagePath(String string) {
        this.imagePath = string;
    }

    /**
     * Keeps imagePath across recreation so that the camera branches of onActivityResult can read
     * the file.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }
}
