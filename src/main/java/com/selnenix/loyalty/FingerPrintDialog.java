/*
 * Dialog for a fingerprint prompt owned by an activity. Its close button, inflated from the
 * fingerprint_dialog layout, dismisses the dialog, and a click on a view with id btn_no also
 * finishes the owning activity. initCipher requests an AES cipher in CBC mode with PKCS7 padding
 * and turns a missing algorithm or padding into a RuntimeException.
 */
package com.selnenix.loyalty;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class FingerPrintDialog extends Dialog implements View.OnClickListener
{
    public Cipher cipher;
    public Dialog dialog;
    public Button no;
    public Activity activity;
    public FingerPrintDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }
    public boolean initCipher()
    {
        try
        {
            // The three constants join into the transformation "AES/CBC/PKCS7Padding".
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        }
        catch (NoSuchAlgorithmException |
                NoSuchPaddingException e)
        {
            // The checked lookup failures are rethrown as an unchecked exception that keeps the
            // original cause.
            throw new RuntimeException("Failed to get Cipher", e);
        }

        throw null;
    }
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_no)
        {
            // Finishing the owning activity closes the screen behind the dialog; dismiss on the
            // next line then closes the dialog for either button.
            activity.finish();
        }
        dismiss();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_dialog);
        no = (Button) findViewById(R.id.btn_close);
        no.setOnClickListener(this);
        TextView resultText = findViewById(R.id.lblPassword);
    }
}
