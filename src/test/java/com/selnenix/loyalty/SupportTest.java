/*
 * Signs in as the customer ANNA, opens three menu cards on MainActivity and checks each result on
 * the screen or in the backend's store. The two form tests share one path: click a card found
 * through Global.getCardFromInclude, take the started screen from Phone.next, and submit. They
 * then idle until the success dialog text appears and read what reached Phone.server().store.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnenix.Util.Global;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** A support request, the FAQ and the news subscription. */
@RunWith(AppRunner.class)
public class SupportTest {
    /**
     * Used both to sign in and as the email expected in the stored request and subscription, so
     * all three must agree.
     */
    static final String ANNA = "anna.smith@example.com";

    @Test
    public void aSupportRequestReachesTheBackendAndTheFormEmpties() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.supportMenu)).performClick();
        SupportActivity support = (SupportActivity) Phone.next();
        support.supportType.setText("Transfer");
        support.supportMessage.setText("Where is my transfer?");
        support.submitButton.performClick();
        Phone.idleUntil(() -> Phone.dialog().contains("Your request has been sent, our support team will contact you soon"));

        List<JsonObject> sent = Phone.server().store.supportRequests();
        // Takes the newest stored request, which is the one this click sent, since earlier
        // requests may already be in the list.
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals(ANNA, last.get("email").getAsString());
        assertEquals("Transfer", last.get("subject").getAsString());
        assertEquals("Where is my transfer?", last.get("body").getAsString());
        assertEquals("", support.supportMessage.getText().toString());
    }

    @Test
    public void theFaqAnswersShow() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.faqMenu)).performClick();
        List<String> texts = Phone.texts(Phone.next());
        assertTrue(texts.contains("What are points?"));
        assertTrue(texts.contains("Open Receivers from the menu and tap Add receiver."));
    }

    @Test
    public void subscribingStoresTheEmailAtTheSubscriptionService() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.subscribeMenu)).performClick();
        SubscribeActivity screen = (SubscribeActivity) Phone.next();
        assertEquals(ANNA, ((EditText) screen.findViewById(R.id.email_address)).getText().toString());
        screen.findViewById(R.id.goNow).performClick();
        Phone.idleUntil(() -> Phone.dialog().contains("You have subscribed successfully"));

        // Reads the first stored subscription, which is this test's one only if the store holds
        // none when the test starts.
        JsonObject s = Phone.server().store.subscriptions().get(0);
        assertEquals(ANNA, s.get("email").getAsString());
        assertEquals("ShiftWallet", s.get("key").getAsString());
    }
}
