package com.selnenix.loyalty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/**
 * The host's part in tests and in the start: the device is an ordinary phone (its build markers here, a phone's
 * PATH in surefire's environment), and the stand-in servers run on this machine at the address the app's settings name.
 */
public final class Phone {
    public static final int PORT = 8089;
    private static StubServer server;

    private Phone() {
    }

    /** The servers of the running test: one a JVM, whichever sandbox (SDK, graphics mode) asks. */
    public static StubServer server() {
        StubServer current = (StubServer) System.getProperties().get(StubServer.class.getName());
        return current != null ? current : setUp();
    }

    /** A phone's build markers, and the servers started afresh from their data: each test begins from the seed. */
    public static StubServer setUp() {
        markers();
        synchronized (StubServer.class) {
            StubServer old = (StubServer) System.getProperties().get(StubServer.class.getName());
            if (old != null) {
                old.stop();
            }
            try {
                server = new StubServer(PORT).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().put(StubServer.class.getName(), server);
            return server;
        }
    }

    private static void markers() {
        ShadowBuild.setFingerprint("samsung/a52qxx/a52q:13/TP1A.220624.014/A525FXXS6EWF1:user/release-keys");
        ShadowBuild.setModel("SM-A525F");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setDevice("a52q");
        ShadowBuild.setProduct("a52qxx");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setTags("release-keys");
    }

    /** The program was opened on this phone before: its introduction has been seen. */
    public static void openedBefore() {
        new com.selnenix.Util.GlobalSharedPreference(org.robolectric.RuntimeEnvironment.getApplication()).setKeyInt(com.selnenix.Util.Constant.INTRODUCTION, 1);
    }

    /** The program's start on a phone where it was opened before: splash, then the welcome screen. */
    public static NonCustomerMainActivity welcome() {
        openedBefore();
        org.robolectric.Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(Phone::started);
        return (NonCustomerMainActivity) next();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), at most ten seconds. */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); // the phone's clock runs on
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** From the program's start to the dashboard: splash, welcome screen, "Sign in", email and password typed, "Sign in". */
    public static MainActivity signIn(String email, String password) {
        markers();
        server();
        LoginActivity login = LoginTest.openLogin();
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        idleUntil(() -> started());
        return (MainActivity) next();
    }

    /** From the program's start to identity verification: "Sign up", United Kingdom, email and password, the mailed
     * code, "Complete Registration" → Continue; returns the DocumentIdentifier the program opened. */
    public static DocumentIdentifier signUp(String email, String password) {
        markers();
        server();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        welcome().findViewById(R.id.btn_sign_up).performClick();
        SelectCountryActivity country = (SelectCountryActivity) next();
        country.findViewById(R.id.select_country_container).performClick();
        pick("United Kingdom");
        ((ViewGroup) country.findViewById(R.id.select_country_container).getParent()).getChildAt(2).performClick(); // Continue
        EmailRegisterActivity screen = (EmailRegisterActivity) next();
        androidx.fragment.app.Fragment[] pages = ((com.selnenix.adapter.RegisterAdapter) screen.cViewPager.getAdapter()).fragments;
        FragmentRegisterEP form = (FragmentRegisterEP) pages[0];
        form.emailEditText.requestFocus();
        org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(form.emailEditText);
        form.emailEditText.setText(email);
        form.passwordEditText.setText(password);
        form.confirmPasswordEditText.setText(password);
        form.agreeCheckBox.performClick();
        form.getView().findViewById(R.id.btn_continue).performClick();
        idleUntil(() -> server().store.emailCode(email) != null && screen.cViewPager.getCurrentItem() == 1);
        String code = server().store.emailCode(email);
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < code.length(); i++)
            ((FragmentVerifyEmail) pages[1]).codeInputs[i].setText(code.substring(i, i + 1));
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != shown && dialog().contains("Continue"));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(Phone::started);
        return (DocumentIdentifier) next();
    }

    /** Picks the row with this name in the picker the program opened last. */
    public static void pick(String name) {
        android.widget.ListView list = ((com.selnenix.dialogs.basedialogs.BaseSelectDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).listView;
        for (int i = 0; i < list.getCount(); i++) {
            if (((com.selnenix.Util.Adapterable) list.getItemAtPosition(i)).getName().equals(name)) {
                org.robolectric.Shadows.shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** Whether the program has asked for an activity not yet started. */
    public static boolean started() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Starts, as Android would, the activity the program asked for last; null when it asked for none. */
    public static Activity next() {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the dialog shown last, if it is still showing; else an empty list. */
    public static List<String> dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : new ArrayList<>();
    }

    /** The visible texts of a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
