/*
 * Drives LoginActivity against the members endpoints of the StandInServer. It covers login with an
 * account created directly on the server, errors for a wrong password, an unreachable server and
 * invalid fields, registration through the email dialog, the lost-password link and Facebook
 * login. setUp clears the static Snackbar manager, builds a fresh activity and wraps its content
 * in Holdr_IncludeLoginInput to reach the fields. tearDown clears the SimpleFacebook account.
 * Waits use AppTestSupport.idleUntil because network replies are handled off the main thread.
 */
package com.dortavo.manflowyoga;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;
import com.dortavo.manflowyoga.holdr.Holdr_DialogRequestEmailAddress;
import com.dortavo.manflowyoga.holdr.Holdr_IncludeLoginInput;
import com.sromku.simple.fb.SimpleFacebook;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgot password and Facebook login, against the stand-in members server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The server keeps accounts for the whole run, so a counter plus nanoTime keeps every
     * generated username unique across tests.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginActivity activity;
    /**
     * Bound to one activity's content view; it must be rebuilt whenever activity is replaced.
     */
    private Holdr_IncludeLoginInput input;

    @Before
    public void setUp() throws Exception {
        clearSnackbars();
        AppTestSupport.server();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        input = new Holdr_IncludeLoginInput(activity.findViewById(android.R.id.content));
    }

    @After
    public void tearDown() {
        SimpleFacebook.setAccount(null, null, null, null, null);
    }

    /** The Snackbar queue is a static: an earlier screen's Snackbar would delay the next one by seconds. */
    private static void clearSnackbars() throws Exception {
        // Setting the static instance to null drops any queued Snackbars, so a new manager is made
        // on the next show.
        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
    }

    private static String get(String path) throws Exception {
        // A plain GET against the shared server, bypassing the app entirely.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppTestSupport.server().getUrl() + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static String field(String json, String name) {
        // Matches only string-valued fields; the assertion's message is the whole reply, so a
        // missing field shows what the server sent.
        Matcher matcher = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        assertTrue(json, matcher.find());
        return matcher.group(1);
    }

    private static String newName() {
        return "member" + (++accounts) + "x" + System.nanoTime();
    }

    /** Registers an account on the server itself; returns its id. */
    private static String register(String username, String password) throws Exception {
        // The server requires a nonce for registration, so one is fetched first and passed along.
        String nonce = field(get("api/get_nonce/?controller=user&method=register"), "nonce");
        // Only the email is URL-encoded because of its @; generated usernames hold only letters
        // and digits.
        return field(get("api/user/register/?nonce=" + nonce + "&username=" + username + "&display_name=" + username
                + "&user_pass=" + password + "&email=" + URLEncoder.encode(username + "@example.com", "UTF-8")), "user_id");
    }

    private void type(String username, String password) {
        input.usernameEditText.setText(username);
        input.passwordEditText.setText(password);
    }

    private void awaitMainActivity() throws Exception {
        // Login replies arrive asynchronously, so this waits for any started activity and then
        // checks that it is MainActivity.
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView whose text equals the given string exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private void awaitShown(String text) throws Exception {
        AppTestSupport.idleUntil(() -> shows(activity.getWindow().getDecorView(), text));
    }

    /** Asserts the stored User's id, name and that a purchase log for it was stored. */
    private static void assertStoredUser(String id, String displayname) {
        // The logged-in user and the first purchase log are both expected to carry the server's
        // user id.
        Realm realm = Realm.getDefaultInstance();
        User user = User.getLoggedInUser(realm);
        assertEquals(id, user.getId());
        assertEquals(displayname, user.getDisplayname());
        assertEquals(id, realm.where(PurchaseLogResponse.class).findFirst().getRemote_id());
        realm.close();
    }

    private MaterialDialog enterEmail(String email) {
        // The latest dialog is the email prompt opened by the register button; the click on the
        // positive button is followed by idling so its handlers run.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        new Holdr_DialogRequestEmailAddress(dialog.getCustomView()).emailAddress.setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void loginStoresUserAndOpensMainThenStoredUserSkipsForm() throws Exception {
        String username = newName();
        // The account is created on the server directly, so only the login path of the app is
        // under test.
        String id = register(username, "secret");
        type(username, "secret");
        input.buttonLogin.performClick();
        awaitMainActivity();
        assertStoredUser(id, username);

        // With a stored user, a new LoginActivity finishes at once without inflating the form and
        // starts MainActivity.
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.button_login));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginErrorsShowServerErrorOrSnackbar() throws Exception {
        String username = newName();
        register(username, "secret");
        type(username, "wrong");
        input.buttonLogin.performClick();
        // The server's error text is shown under the password field, so the wait is for a
        // non-empty error there.
        AppTestSupport.idleUntil(() -> input.passwordTextInputLayout.getError() != null
                && input.passwordTextInputLayout.getError().length() > 0);
        assertEquals("Invalid username and/or password.", input.passwordTextInputLayout.getError().toString());

        String membersUrl = System.getProperty("manflowyoga.members.url");
        // Binding a socket and closing it leaves a port with nothing listening, so the login
        // attempt fails to connect; the real URL is restored in finally.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("manflowyoga.members.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            input.buttonLogin.performClick();
            awaitShown("Error logging in");
        } finally {
            System.setProperty("manflowyoga.members.url", membersUrl);
        }
        // Neither failure may navigate away.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fieldValidationShowsErrorsUnderFieldsUntilTyping() {
        // Each row is username, password, expected username error and expected password error;
        // username is checked first, so password errors appear only once the username passes.
        String[][] cases = {{"", "", "Username required", null}, {"ab", "", "Username too short", null},
                {"abc", "", null, "Password required"}, {"abc", "ab", null, "Password too short"}};
        for (String[] each : cases) {
            type(each[0], each[1]);
            input.buttonLogin.performClick();
            assertEquals(each[2], TextUtils.isEmpty(input.usernameTextInputLayout.getError()) ? null : input.usernameTextInputLayout.getError().toString());
            assertEquals(each[3], TextUtils.isEmpty(input.passwordTextInputLayout.getError()) ? null : input.passwordTextInputLayout.getError().toString());
        }
        // Typing into a field clears its error without another click.
        input.passwordEditText.setText("abc");
        assertTrue(TextUtils.isEmpty(input.passwordTextInputLayout.getError()));
        type("", "abc");
        input.buttonLogin.performClick();
        input.usernameEditText.setText("a");
        assertTrue(TextUtils.isEmpty(input.usernameTextInputLayout.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerAsksForEmailThenReportsTakenNameOrLogsIn() throws Exception {
        String taken = newName();
        register(taken, "secret");
        // A too-short password is caught before any email dialog opens.
        type(taken, "ab");
        input.buttonRegister.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Password too short", input.passwordTextInputLayout.getError().toString());

        type(taken, "secret");
        input.buttonRegister.performClick();
        // An invalid address keeps the dialog open and shows the error under the email field.
        MaterialDialog dialog = enterEmail("not-an-address");
        assertTrue(dialog.isShowing());
        assertEquals("Enter a valid email address", new Holdr_DialogRequestEmailAddress(dialog.getCustomView()).emailAddressLayout.getError().toString());
        // A valid address closes the dialog, and the server then rejects the already registered
        // name.
        assertFalse(enterEmail(newName() + "@example.com").isShowing());
        awaitShown("Username already exists.");

        String username = newName();
        // The Snackbar from the rejected registration is cleared so it cannot delay the next
        // screen's message.
        clearSnackbars();
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        input = new Holdr_IncludeLoginInput(activity.findViewById(android.R.id.content));
        type(username, "secret");
        input.buttonRegister.performClick();
        enterEmail(username + "@example.com");
        awaitShown("Registered successfully");
        awaitMainActivity();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(username, User.getLoggedInUser(realm).getDisplayname());
        realm.close();
    }

    @Test
    public void forgotPasswordOpensLostPasswordPage() {
        input.forgotPassword.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The lost-password page is opened in WebViewActivity with its fixed URL as the url extra.
        assertEquals("https://www.members.example/wp-login.php?action=lostpassword", intent.getStringExtra("url"));
    }

    @Test
    public void facebookLoginFailsWithoutAccountElseStoresServerUser() throws Exception {
        // A recreated screen gets the Facebook result before onResume.
        Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).create().start().get()
                .onActivityResult(64206, Activity.RESULT_OK, new Intent());

        // No SimpleFacebook account is set, since tearDown cleared any earlier one, so the click
        // ends in an error toast and starts nothing.
        input.buttonFacebookLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error connecting to Facebook"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A unique token registers a Facebook-linked user on the server first; that token is then
        // given to SimpleFacebook, and the app must store the user with that id and the first and
        // last names joined as its display name.
        String token = "token-" + newName();
        String id = field(get("api/user/fb_connect/?access_token=" + token), "wp_user_id");
        SimpleFacebook.setAccount("Ann", "Lee", "ann@example.com", "http://pictures.example/ann.png", token);
        input.buttonFacebookLogin.performClick();
        awaitMainActivity();
        assertStoredUser(id, "Ann Lee");
    }
}
