/*
 * Card showing a question title with an answer field, both found by id among its children. init
 * must run before getAnswer or getTitle, since it assigns the view fields they read.
 */
package com.selnenix.customeViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenix.loyalty.R;

import unnamed.TextHelper;

public class QuestionCard  extends RelativeLayout{


    public TextView titleView;
    public EditText answerInput;


    public QuestionCard(Context context) {
        super(context);
    }

    public String getAnswer() {
        return TextHelper.getText(answerInput);
    }

    public String getTitle() {
        // Trimmed, so spaces around the shown title are not returned.
        return titleView.getText().toString().trim();
    }

    public void init(String title,int bankQuestionId){
        titleView=findViewById(R.id.question_title);
        answerInput=findViewById(R.id.question_answer);
        titleView.setText(title);
        // Clears any earlier answer, so a card reused for another question starts blank.
        answerInput.setText("");
    }

    public QuestionCard(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public QuestionCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
