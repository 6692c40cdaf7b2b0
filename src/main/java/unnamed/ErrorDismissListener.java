package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.selnenix.Util.ErrorHandler;

/**
 * "Ok" of an error the screen cannot go on after (no connection, service down, session ended):
 * closes the dialog and the screen that showed it.
 */
public class ErrorDismissListener implements DialogInterface.OnClickListener {
    public final ErrorHandler errorHandler;

    public ErrorDismissListener(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (errorHandler.context instanceof Activity)
            ((Activity) errorHandler.context).finish();
    }
}
