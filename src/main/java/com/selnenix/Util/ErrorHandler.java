/*
 * Turns an error code into a one-button error dialog on the given context, choosing whether the
 * button carries an ErrorDismissListener. Both overloads first store the passed context, so the
 * listener, which receives this handler, sees the context from the latest call.
 */
package com.selnenix.Util;

import android.content.Context;

import unnamed.ErrorDismissListener;

public class ErrorHandler {
    public Context context;

    public ErrorHandler(Context context) {
        this.context = context;
    }

    public ErrorHandler() {
    }

    public void handleGenericResponse(Context context, int errorCode, String message) {
        this.context = context;

        // 9005, 9003 and 9071 get the dialog with the listener, which cannot be cancelled; 9005
        // and 9071 match Constant's ERROR_SERVICE_NOT_AVAILABLE and
        // ERROR_SESSION_HAS_BEEN_TERMINATED. Any other code gets the plain, cancellable dialog.
        switch(errorCode) {
            case 9005:
            case 9003:
            case 9071:
                Constant.showDialog(context, "Error", message, "Ok", new ErrorDismissListener(this));
                break;
            default:
                Constant.showDialog(context, "Error", message, "Ok");
                break;
        }
    }

    //For Manually handling error e.g. (404) or (401)
    public void handleGenericResponse(Context context, int errorCode) {
        this.context = context;
        String message ="";

        // Only 404 gets the ErrorDismissListener; 401 and every other code show a plain
        // cancellable dialog with a fixed message.
        switch (errorCode) {
            case 404:
                message = "could connect to server, please try later";
                Constant.showDialog(context, "Error", message, "Ok", new ErrorDismissListener (this));
                break;
            case 401:
                message = "Please try later";
                Constant.showDialog(context, "Error", message, "Ok");
                break;
            default:
                message = "Server Error, please try later";
                Constant.showDialog(context, "Error", message, "Ok");
                break;
        }
    }
}
