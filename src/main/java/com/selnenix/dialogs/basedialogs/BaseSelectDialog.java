/*
 * Builds a searchable pick-list dialog on top of BaseShiftDialog. BaseShiftDialog.onCreate
 * inflates the layout returned by getContentView and configures the window. This class's onCreate
 * then looks up the search box and list, and hands control to the subclass through onSelectCreate.
 * Once setSearchBarListeners has been called, every edit to the search text is passed to
 * onSearchTextChanged, which subclasses override to filter their list.
 */
package com.selnenix.dialogs.basedialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selnenix.Util.Global;
import com.selnenix.Util.OnItemChangeListener;
import com.selnenix.loyalty.R;

public abstract class BaseSelectDialog extends BaseShiftDialog {
    public EditText searchText;
    /**
     * Hides BaseShiftDialog's field of the same name. The setOnItemChangeListener override below
     * writes only this one, so code must read the listener through this class or a subclass to see
     * it.
     */
    public OnItemChangeListener onChangeListener;
    public ListView listView;
    /**
     * Supplied by whoever creates the dialog rather than looked up from this dialog's layout, and
     * fixed for the dialog's lifetime.
     */
    public final TextView selectItemTitle;

    public BaseSelectDialog(@NonNull Context context, TextView selectItemTitle) {
        super(context);
        this.selectItemTitle = selectItemTitle;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the layout is only set there; before that,
        // findViewById finds nothing to return.
        searchText = findViewById(R.id.search_text);
        listView = findViewById(R.id.list_view);
        // Runs last so the subclass hook can rely on searchText and listView being assigned.
        onSelectCreate();
    }

    public abstract void onSelectCreate();

    @Override
    public int getContentView() {
        return R.layout.select_with_search_dialog;
    }

    @Override
    public void setOnItemChangeListener(OnItemChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
    /**
     * Must be called after onCreate, since searchText is null until then. Only onTextChanged
     * forwards anything; the other two watcher callbacks are empty.
     */
    public void setSearchBarListeners() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onSearchTextChanged(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // getOwnerActivity is non-null only when the dialog was built with an Activity context
        // (see BaseShiftDialog's constructor).
        Global.closeKeyBoard(getOwnerActivity(), searchText);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * No-op by default, so typing does nothing unless a subclass overrides this.
     */
    public void onSearchTextChanged(CharSequence charSequence) {
    }
}
