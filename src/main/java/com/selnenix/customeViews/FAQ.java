/*
 * An FAQ entry that inflates a question-and-answer layout into itself. Constructors that take
 * attributes first read both strings from the FAQ styleable and then inflate. The context-only
 * constructor inflates at once with empty strings. The answer is parsed as HTML, and
 * LinkMovementMethod makes its links tappable.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnenix.loyalty.R;

public class FAQ extends FrameLayout {

    public String question = "";
    public String answer = "";

    public FAQ(@NonNull Context context) {
        super(context);
        initView();
    }

    public FAQ(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FAQ(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public FAQ(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    public final void initView() {
        // inflate adds the layout to this view on every call; each constructor calls this method
        // exactly once, either directly or through readAttributes.
        View view = inflate(getContext(), R.layout.f_a_q, this);
        TextView question = view.findViewById(R.id.question);
        TextView answer = view.findViewById(R.id.answer);
        question.setText(this.question);
        // fromHtml renders tags and entities in the answer, so plain text that contains markup
        // characters is read as HTML.
        answer.setText(Html.fromHtml(this.answer));
        answer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * An attribute missing from the XML makes getString return null, which replaces the
     * empty-string default of the question; a missing answer stays empty.
     */
    public final void readAttributes(AttributeSet set) {
        TypedArray array = getContext().getTheme().obtainStyledAttributes(set, R.styleable.FAQ
                , 0, 0);

        // Styleable indices: 1 is the question, 0 is the answer
        question = array.getString(1);
        answer = array.getString(0);
        if (answer == null) {
            answer = "";
        }

        // Recycled before inflation, once both strings have been copied out.
        array.recycle();

        initView();
    }
}
