/*
 * A text view that opens a selection dialog on tap and shows the chosen item in itself; each
 * dialog receives this view as its display target. Each init method installs a click listener that
 * builds a new dialog on every tap. A choice is stored in selectedObject and then passed to a
 * listener. setSelectedObject and clear change the selection from code without a dialog.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnenix.Util.Adapterable;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.dialogs.DestCountryDropDown;
import com.selnenix.dialogs.SelectDropDown;
import com.selnenix.dialogs.SelectSearchableDropDown;
import com.selnenix.dialogs.SendCountryDropDown;
import com.selnenix.dialogs.basedialogs.BaseSelectDialog;
import com.selnenix.entity.Country;
import com.selnenix.entity.DestinationCountry;

import java.util.List;

public class TextSelectDropDown extends AppCompatTextView {

    public BaseSelectDialog dialog;
    /**
     * Stays null until a dialog choice is made or setSelectedObject is called; clear() sets it
     * back to null.
     */
    public Object selectedObject;
    public OnItemChangeListener itemChangeListener;

    public TextSelectDropDown(Context context) {
        super(context);
    }

    public TextSelectDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSelectDropDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows placeholder text and drops the selection without notifying any listener.
     */
    public void clear() {
        selectedObject = null;
        setText("TAP TO SELECT");
    }

    public Object getSelectedObject() {
        return this.selectedObject;
    }

    public void initWithData(final List<Adapterable> items, final boolean searchable) {
        TextSelectDropDown.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchable) {
                    dialog = new SelectSearchableDropDown(getContext(), items, TextSelectDropDown.this);
                } else {
                    dialog = new SelectDropDown(getContext(), items, TextSelectDropDown.this);
                }
                // Stores the choice before notifying, so the listener can read getSelectedObject.
                dialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object o, int pos) {
                        selectedObject = o;
                        if(itemChangeListener !=null)
                        {
                            itemChangeListener.onChange(o,pos);
                        }
                    }
                });

                dialog.show();
            }
        });
    }

    public void initWithDestCountries(final List<DestinationCountry> destinations) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new DestCountryDropDown(getContext(), destinations, TextSelectDropDown.this);
                dialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object o, int pos) {
                        selectedObject = o;
                        if(itemChangeListener !=null)
                        {
                            itemChangeListener.onChange(o,pos);
                        }
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * The listener is stored as the field and also captured by the callback. The callback uses the
     * captured one, so a later setOnItemChangeListener does not change where send-country choices
     * go.
     */
    public void initWithSendCountries(final List<Country> list, final OnItemChangeListener listener) {
        TextSelectDropDown.this.setOnItemChangeListener(listener);
        TextSelectDropDown.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new SendCountryDropDown(getContext(), list, TextSelectDropDown.this);
                dialog.show();
                dialog.setOnItemChangeListener(new OnItemChangeListener() {
                    @Override
                    public void onChange(Object o, int pos) {
                        selectedObject = o;
                        if (listener != null) {
                            listener.onChange(o, pos);
                        }
                    }
                });
            }
        });
    }

    /**
     * Empties the text and removes the click listener, so taps do nothing until an init method
     * runs again. selectedObject is kept.
     */
    public void reset() {
        this.setText("");
        this.setOnClickListener(null);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    /**
     * adapt must not be null, because getName is called on it first. The listener is notified with
     * position 0.
     */
    public void setSelectedObject(Adapterable adapt) {
        setText(adapt.getName());
        this.selectedObject = adapt;
        if (itemChangeListener != null) {
            itemChangeListener.onChange(adapt, 0);
        }
    }
}
