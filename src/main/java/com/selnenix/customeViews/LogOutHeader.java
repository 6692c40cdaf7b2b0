/*
 * Header bar that inflates log_out_top into itself, shows a title and has a button that opens
 * InboxListActivity. The title comes from the XML attribute when the view is built from layout, or
 * from setHeaderText at run time.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnenix.loyalty.InboxListActivity;
import com.selnenix.loyalty.R;

public class LogOutHeader extends FrameLayout {
    public String headerText = "";


    public LogOutHeader(Context context) {
        super(context);
        // Built in code there are no attributes, so the title starts as the empty headerText.
        initViews();
    }


    public final void initViews(){
        // Inflating with this view as root attaches the layout, so later findViewById calls on
        // this view find header_text and btn_log_out.
        View m = inflate(getContext(), R.layout.log_out_top, this);
        TextView headerText = m.findViewById(R.id.header_text);
        headerText.setText(this.headerText);
        findViewById(R.id.btn_log_out).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), InboxListActivity.class);
                getContext().startActivity(i);


            }
        });
    }

    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attributeSet,R.styleable.LogOutHeader,0,0);
        // Reads the first attribute of the LogOutHeader styleable; recycle must follow so the
        // TypedArray goes back to the pool, and initViews runs last so the value read here is the
        // one shown.
        headerText = styledAttributes.getString(0);
        styledAttributes.recycle();
        initViews();
    }

    public void setButtonVisibility(int visibility){
        findViewById(R.id.btn_log_out).setVisibility(visibility);
    }

    public void setHeaderText(String hd){
        // This sets header_text in the copy of log_out_top that initViews already inflated.
        TextView headerText = findViewById(R.id.header_text);
        headerText.setText(hd);
    }

    public LogOutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public LogOutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public LogOutHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }
}
