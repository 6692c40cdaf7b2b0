/*
 * Tests the signed-in customer's receivers list: adding a receiver through the profile form with
 * its cascading bank, city and branch pickers and an avatar, changing a stored receiver's mobile,
 * and refusing an invalid IBAN before the form is left. receivers() signs in and opens the list,
 * keeping its activity controller so back() can later drive the list through a return. add() fills
 * the common part of a new receiver's form, and pick() taps an opener and then a named row in the
 * newest picker dialog, which it finds through SendMoneyTest.list(). Results are checked in
 * Global.receivers with receiver(), only after the list shows the change, because the saved data
 * arrives asynchronously.
 */
package com.selnenix.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.selnenix.Util.Global;
import com.selnenix.entity.Receiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The receivers from the drawer; add a receiver, update one. */
@RunWith(AppRunner.class)
public class ReceiversTest {
    /**
     * The account every test here signs in with; receivers() pairs it with its password.
     */
    static final String ANNA = "anna.smith@example.com";

    @Test
    public void addedReceiverIsStoredAndListed() {
        // The list opens with a receiver already on the account, so the card check shows the list
        // has loaded before anything is added.
        ActivityController<ReceiversListActivity> list = receivers();
        assertTrue(Phone.texts(list.get().receiverContainer).contains("Mum"));
        // add() returns with the bank section opened, so the bank menu below can be tapped.
        ReceiverProfileActivity profile = add(list.get(), "Tunde", "India", "9820012345");
        pick(profile.bankMenu, "State Bank of India"); // its account is held at a branch of a city
        // Each menu's rows depend on the previous pick, so every pick waits for the next list to
        // be filled.
        Phone.idleUntil(() -> !profile.cities.isEmpty()); // the bank's cities, then the city's branches, arrive
        pick(profile.cityMenu, "Mumbai");
        Phone.idleUntil(() -> profile.locations != null && !profile.locations.isEmpty());
        pick(profile.branchMenu, "SBI Fort");
        profile.accountNumberInput.setText("30123456789");
        profile.avatarImage.performClick();
        // Walks the avatar dialog's content down two layout levels; the row tapped is child index
        // 2, and the test expects it to be stored as avatar 2.
        android.view.ViewGroup avatars = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((android.view.ViewGroup) ((android.view.ViewGroup) avatars.getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        profile.findViewById(R.id.btnSave).performClick();
        // Saving sends the receiver first, so the screen only finishes after the reply; the wait
        // must come before the assertion.
        Phone.idleUntil(profile::isFinishing);
        assertTrue(profile.isFinishing());

        // The list is resumed as on a return from the profile, and the test waits for the new card
        // before reading Global.receivers, which would otherwise still lack the new receiver.
        back(list);
        Phone.idleUntil(() -> Phone.texts(list.get().receiverContainer).contains("Tunde"));
        Receiver added = receiver("Tunde");
        assertEquals("Bello", added.getLast());
        assertEquals(21, added.getBank());
        assertEquals(201, added.getCity());
        assertEquals("IN-MUM-B1", added.getBranch());
        assertEquals("30123456789", added.getAccount());
        assertEquals(2, added.getAvatar());
    }

    @Test
    public void updatedMobileIsStored() {
        ActivityController<ReceiversListActivity> list = receivers();
        list.get().receiverCards.get(0).performClick();
        ReceiverProfileActivity profile = (ReceiverProfileActivity) Phone.next();
        // selectedBank is set only when the stored receiver's bank data has loaded, so the field
        // checks below read a filled form.
        Phone.idleUntil(() -> profile.selectedBank != null);
        assertEquals("Maria", profile.firstNameInput.getText().toString());
        assertEquals("BDO Unibank", profile.bankMenu.getText().toString());
        assertEquals("001234567890", profile.accountNumberInput.getText().toString());
        profile.mobileInput.setText("9171112222");
        profile.middleNameInput.setText("Cruz"); // the Philippines ask for it
        profile.findViewById(R.id.btnSave).performClick();
        Phone.idleUntil(profile::isFinishing);
        assertTrue(profile.isFinishing());

        back(list);
        // Polls on the stored mobile itself, since the list shows the change only once its reload
        // has arrived.
        Phone.idleUntil(() -> "9171112222".equals(receiver("Maria").getMobile()));
        assertEquals("9171112222", receiver("Maria").getMobile());
        assertEquals(11, receiver("Maria").getBank());

        list.get().receiverCards.get(0).performClick();
        ReceiverProfileActivity again = (ReceiverProfileActivity) Phone.next();
        pick(again.receiverCountryMenu, "Philippines"); // picked again: the saved mobile stays
        assertEquals("9171112222", again.mobileInput.getText().toString());
    }

    @Test
    public void invalidIbanIsRefusedBeforeAnythingIsSent() {
        ActivityController<ReceiversListActivity> list = receivers();
        ReceiverProfileActivity profile = add(list.get(), "Chidi", "Nigeria", "08031234567");
        pick(profile.bankMenu, "Atlantic Trade Bank");
        // Picking this bank relabels the account field so that it asks for an IBAN.
        assertTrue(Phone.texts(profile.accountNumberView).contains("IBAN"));
        profile.accountNumberInput.setText("GB82WEST12345698765431");
        profile.findViewById(R.id.btnSave).performClick();

        assertEquals("Invalid IBAN", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(profile.isFinishing());
        // No alert is dismissed and no next screen was started: the refusal happens on the form
        // itself.
        assertNull(Phone.next());
    }

    /** From the program's start: signed in, the drawer's "Receivers", its list loaded. */
    static ActivityController<ReceiversListActivity> receivers() {
        MainActivity main = Phone.signIn(ANNA, "Anna#2024");
        Global.getCardFromInclude(main.findViewById(R.id.receivers)).performClick();
        // Uses this class's next() instead of Phone.next(), so the controller needed later by
        // back() is kept.
        ActivityController<ReceiversListActivity> list = next();
        Phone.idleUntil(() -> list.get().receiverCards != null);
        return list;
    }

    /** "Add receiver", and the form filled for a receiver in this country with its bank section opened. */
    static ReceiverProfileActivity add(ReceiversListActivity list, String first, String country, String mobile) {
        list.addReceiverView.performClick();
        ReceiverProfileActivity profile = (ReceiverProfileActivity) Phone.next();
        // The country picker has no rows until the countries arrive.
        Phone.idleUntil(() -> !profile.countries.isEmpty());
        profile.nicknameInput.setText(first);
        profile.firstNameInput.setText(first);
        profile.lastNameInput.setText("Bello");
        pick(profile.receiverCountryMenu, country);
        profile.mobileInput.setText(mobile);
        profile.addressInput.setText("5 Allen Ave, Lagos");
        profile.nationalityMenu.requestFocus();
        // The nationality picker opens on focus, so pick() gets no opener; nationality takes the
        // same country as the receiver.
        pick(null, country);
        profile.addBankInfoLayout.performClick();
        return profile;
    }

    /** Taps the view (if any), then the row with this name in the list dialog it opened, once the list is there. */
    static void pick(android.view.View opener, String name) {
        // A null opener means the picker was already opened another way, for example by giving a
        // field focus.
        if (opener != null) opener.performClick();
        Phone.idleUntil(() -> position(SendMoneyTest.list(), name) >= 0);
        ListView lv = SendMoneyTest.list();
        int p = position(lv, name);
        lv.performItemClick(null, p, p);
        Phone.idleUntil(() -> true);
    }

    static int position(ListView lv, String name) {
        // Returns -1 when no picker is showing or its adapter is not set yet, which keeps pick()'s
        // polling going.
        if (lv == null || lv.getAdapter() == null) return -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (Phone.texts(lv.getAdapter().getView(i, null, lv)).contains(name)) return i;
        return -1;
    }

    static Receiver receiver(String first) {
        // Returns the first receiver whose first name matches exactly, or null when there is none.
        for (Receiver r : Global.receivers) if (r.getFirst().equals(first)) return r;
        return null;
    }

    /** Back to this screen once the one above it has finished. */
    static void back(ActivityController<?> screen) {
        // Runs the lifecycle a screen goes through when the one above it finishes.
        screen.pause().stop().restart().resume();
    }

    /** As Phone.next(), keeping the screen's controller, for screens returned to later. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next() {
        // Takes the intent of the last screen started; a screen must have been started, or the
        // getComponent() call fails.
        android.content.Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // Builds the screen with that same intent so it keeps its extras, and setup() brings
            // it up to resumed.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
