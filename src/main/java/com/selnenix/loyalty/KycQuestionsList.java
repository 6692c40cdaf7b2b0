/*
 * Shows the KYC questions held in Global.kycQuestions as answerable cards. On Continue it sends
 * the pending transfer together with the answers. onResume rebuilds the cards. The Continue
 * handler sends nothing until every card has an answer, then packs the answers as JSON and passes
 * them with the RemittanceInfo singleton's fields to SendTransfer.
 */
package com.selnenix.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selnenix.Util.Constant;
import com.selnenix.Util.Global;
import com.selnenix.controller.SendTransfer;
import com.selnenix.customeViews.QuestionCard;
import com.selnenix.entity.RemittanceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KycQuestionsList extends FooterDashBoardActivity {

    public ProgressBar loadingBar;
    public LinearLayout recContainer;
    /**
     * Rebuilt by fillKycQuestions. The Continue handler reads these cards in the same order as the
     * questions.
     */
    public List<QuestionCard> questionCards;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.loadingBar = (ProgressBar) findViewById(R.id.loading_rec);
        this.recContainer = (LinearLayout) findViewById(R.id.rec_container);
        ((Button) findViewById(R.id.btnContinue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray array = new JSONArray();
                for (QuestionCard questionCard : questionCards) {
                    // The first unanswered card shows the error dialog and ends the click, so no
                    // request goes out. Cards answered before it are dropped along with the
                    // partial array.
                    if (questionCard.getAnswer().isEmpty()) {
                        Constant.showDialog(KycQuestionsList.this, "Error", "Please answer all questions", "Ok");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", questionCard.getTitle());
                        jsonObject.put("answer", questionCard.getAnswer());
                        // Each answer becomes one object, for example {"title": question text,
                        // "answer": given text}, appended in card order. A card whose put throws
                        // is skipped, and the loop goes on.
                        array.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                SendTransfer controller = new SendTransfer();
                RemittanceInfo remittanceInfo = RemittanceInfo.getInstance();
                // The answers go in as a JSON string. All other transfer details come from the
                // RemittanceInfo singleton and Constant.customer, which earlier screens must have
                // filled.
                controller.start(KycQuestionsList.this, remittanceInfo.getJsonRemittancePrice(), Constant.customer.getId(), RemittanceInfo.getInstance().getReceiver().getId(), remittanceInfo.getSendReason(), remittanceInfo.getBankId(), remittanceInfo.getCityId(), remittanceInfo.getBranch(), remittanceInfo.getAccount(), remittanceInfo.getSwift(), remittanceInfo.getSort(), remittanceInfo.getRoute(), remittanceInfo.getMessage(), remittanceInfo.getThirdParty(), array.toString(), remittanceInfo.getReceiveAgent(), Constant.NULL_STRING);
            }
        });

        footer.setFooterCurrentActivity(2, 0);

    }

    /**
     * Clears the container and any earlier cards first, so each call starts over and never
     * duplicates a question.
     */
    public void fillKycQuestions() {
        recContainer = (LinearLayout) findViewById(R.id.rec_container);
        recContainer.removeAllViews();
        questionCards = new ArrayList<>();
        for (String questionCardTitle: Global.kycQuestions) {
            View cardView = getLayoutInflater().inflate(R.layout.question_card_container_content, recContainer, false);
            QuestionCard cardRecContainer = (QuestionCard) cardView.findViewById(R.id.rec_card_container);
            // Each card starts from the question text and 0 only. Answers from an earlier visit
            // are not restored.
            cardRecContainer.init(questionCardTitle, 0);
            recContainer.addView(cardView);
            questionCards.add(cardRecContainer);
        }

        recContainer.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);

        if (Constant.ACTIVITY_RECEIVERS == 0) {
            this.footer.setActivePage(0);
        }
        else {
            this.footer.setActivePage(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner is shown and then hidden again by fillKycQuestions in the same call, because
        // filling is done on the spot.
        this.recContainer.setVisibility(View.GONE);
        this.loadingBar.setVisibility(View.VISIBLE);
        fillKycQuestions();
    }
}
