/*
 * Serves as the common base for the app's dialogs. The constructor records an owning Activity when
 * one is given. onCreate sets the subclass's layout from getContentView, makes the window
 * full-width with a transparent background, and then calls the onViewAttached hook. Subclasses
 * supply the layout id and may override either hook.
 */
package com.selnenix.dialogs.basedialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.selnenix.Util.OnItemChangeListener;

public abstract class BaseShiftDialog extends Dialog {

    public OnItemChangeListener onChangeListener;

    public BaseShiftDialog(Context context) {
        super(context);
        // Any other Context leaves the owner unset, so getOwnerActivity returns null for such
        // dialogs.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        windowConfig();
        // The content view is set above, so onViewAttached can look up and fill its views.
        onViewAttached();
    }

    public void setOnItemChangeListener(OnItemChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public abstract int getContentView();


    /**
     * Width fills the screen and height wraps the content. The transparent background lets the
     * layout's own drawing show instead of the default dialog frame.
     */
    public void windowConfig() {
        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Empty by default; override it to fill views once onCreate has set the layout.
     */
    public void onViewAttached() {

    }

}
