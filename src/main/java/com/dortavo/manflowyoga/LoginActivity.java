/*
 * Runs the sign-in screen. If a User is already stored in Realm, it forwards straight to
 * MainActivity; otherwise it offers username/password login, registration with an email address,
 * and Facebook login. Each of these shows a progress spinner, makes its network call on the io
 * scheduler and handles the answer on the main thread. Every successful path ends in
 * saveNewUserAndStartMainActivity, which fetches the purchase log for the user id and stores the
 * user and that log together in one Realm transaction before opening MainActivity. The failure
 * branches report through a Snackbar, Toast or field error, most of them hide the spinner again,
 * and login and sign-up outcomes are logged to Answers.
 */
package com.dortavo.manflowyoga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.dortavo.manflowyoga.core.api.AuthenticationApiService;
import com.dortavo.manflowyoga.core.api.PurchaseLogApiService;
import com.dortavo.manflowyoga.core.models.authentication.FacebookRegistrationResponse;
import com.dortavo.manflowyoga.core.models.authentication.LoginResponse;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogRequest;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.RegistrationResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;
import com.dortavo.manflowyoga.core.utils.GlideCropTransformation;
import com.dortavo.manflowyoga.holdr.Holdr_ActivityLogin;
import com.dortavo.manflowyoga.holdr.Holdr_DialogRequestEmailAddress;
import com.dortavo.manflowyoga.login.LoginImplementation;
import com.dortavo.manflowyoga.login.LoginInterface;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import io.realm.Realm;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    /**
     * Created only at the end of onCreate's not-logged-in branch; doLogin and doActualRegistration
     * call through it.
     */
    private LoginInterface loginImplementation;
    /**
     * View holder over the activity content; it stays null when onCreate forwards a stored user,
     * because setContentView is skipped on that branch.
     */
    private Holdr_ActivityLogin holdr;
    /**
     * Null until onResume or onActivityResult assigns it, so the Facebook button and
     * MyOnLoginListener rely on one of those having run first.
     */
    private SimpleFacebook simpleFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presence of any User row counts as being logged in. The Realm is closed straight
        // away because only the count is needed here.
        Realm realm = Realm.getDefaultInstance();
        boolean isLoggedIn = (realm.where(User.class).count() > 0);
        realm.close();
        // A stored user skips the whole login UI; finish removes this screen so Back does not
        // return to it.
        if (isLoggedIn) {
            startMainActivity();
            finish();
        } else {
            setContentView(R.layout.activity_login);
            holdr = new Holdr_ActivityLogin(findViewById(android.R.id.content));

            // The crop transformation needs the background's real width and height, which are only
            // known once layout has run, so loading waits for the first layout change.
            holdr.background.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {

                    // The listener removes itself before loading, so the splash image is loaded
                    // once and not again on later layout changes.
                    holdr.background.removeOnLayoutChangeListener(this);
                    Glide.with(LoginActivity.this)
                            .load(R.drawable.splash)
                            .centerCrop()
                            .bitmapTransform(new GlideCropTransformation(Glide.get(LoginActivity.this).getBitmapPool(),
                                    holdr.background.getWidth(), holdr.background.getHeight()))
                            .into(holdr.background);
                }
            });

            // Listeners are wired after holdr exists, since every one of them reaches views
            // through it.
            setupUI();

            loginImplementation = new LoginImplementation(LoginActivity.this);

        }
    }

    private void setupUI() {
        holdr.loginInput.buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        // Each edit clears the username field's error, so a message left by validateFields or a
        // rejected login disappears as soon as the user types.
        RxTextView.textChanges(holdr.loginInput.usernameEditText).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                checkToEnableLoginButton();
                holdr.loginInput.usernameTextInputLayout.setError("");
            }
        });
        // Same for the password field, which is also where a server-side login error is shown.
        RxTextView.textChanges(holdr.loginInput.passwordEditText).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                checkToEnableLoginButton();
                holdr.loginInput.passwordTextInputLayout.setError("");
            }
        });

        // Setting the username text fires the subscriber above, which clears any username error as
        // well.
        holdr.loginInput.usernameEditText.setText("");
        holdr.loginInput.buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });
        holdr.loginInput.forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-reset page inside the app's WebViewActivity rather than an
                // external browser.
                startActivity(WebViewActivity.getIntent(LoginActivity.this, "Forgot password",
                        "https://www.members.example/wp-login.php?action=lostpassword"));
            }
        });
        holdr.loginInput.buttonFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner goes up before the Facebook flow starts; MyOnLoginListener's cancel,
                // exception and fail callbacks take it down again.
                showProgressSpinner();
                simpleFacebook.login(new MyOnLoginListener());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        simpleFacebook = SimpleFacebook.getInstance(LoginActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login result arrives here. SimpleFacebook needs it to finish the flow and
        // call MyOnLoginListener. A recreated activity gets it before onResume, so it is fetched here.
        simpleFacebook = SimpleFacebook.getInstance(LoginActivity.this);
        // Passes the result to SimpleFacebook before super, so the Facebook flow can finish and
        // reach MyOnLoginListener.
        simpleFacebook.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Null when onResume never ran, as when onCreate forwarded a stored user and finished, so
        // clean is only called on an instance that was obtained.
        if (simpleFacebook != null) {
            simpleFacebook.clean();
        }
        super.onDestroy();
    }

    private void checkToEnableLoginButton() {
    }

    /**
     * Cross-fades over 1000 ms from the input form to the progress view. The keyboard is hidden
     * first, and the form becomes GONE only when its fade ends.
     */
    private void showProgressSpinner() {
        hideKeyboard();
        holdr.scrollView.animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                holdr.scrollView.setVisibility(View.GONE);
            }
        });
        holdr.progress.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 before fading in, so the progress view always fades in from fully
        // transparent.
        holdr.progress.setAlpha(0);
        holdr.progress.animate().setDuration(1000).alpha(1);


    }

    /**
     * Reverse cross-fade over 1000 ms; the progress view is set to GONE only after its fade to 0
     * completes.
     */
    private void hideProgressSpinner() {
        holdr.scrollView.animate().alpha(1).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                holdr.scrollView.setVisibility(View.VISIBLE);
            }
        });
        holdr.progress.animate().alpha(0).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                holdr.progress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so at most one field error is
     * set. For example, username "ab" gives "Username too short" and the password is never
     * checked. A length of 3 passes both checks.
     */
    private boolean validateFields() {
        String username = holdr.loginInput.usernameEditText.getText().toString();
        if (TextUtils.isEmpty(username)) {
            holdr.loginInput.usernameTextInputLayout.setError("Username required");
            return false;
        }
        if (username.length() < 3) {
            holdr.loginInput.usernameTextInputLayout.setError("Username too short");
            return false;
        }
        String password = holdr.loginInput.passwordEditText.getText().toString();
        if (TextUtils.isEmpty(password)) {
            holdr.loginInput.passwordTextInputLayout.setError("Password required");
            return false;
        }
        if (password.length() < 3) {
            holdr.loginInput.passwordTextInputLayout.setError("Password too short");
            return false;
        }
        return true;
    }

    /**
     * Public entry point used both by the login button and after a successful registration, where
     * it reads the same username and password fields again.
     */
    public void doLogin() {

        if (validateFields()) {
            showProgressSpinner();
            // The credentials are read from the fields at call time and handed to
            // LoginImplementation, which returns the request as an Observable.
            Observable<LoginResponse> observable = loginImplementation.doLogin(
                    holdr.loginInput.usernameEditText.getText().toString(),
                    holdr.loginInput.passwordEditText.getText().toString()
            );
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LoginResponse>() {
                        @Override
                        public void call(LoginResponse loginResponse) {
                            // Only the exact status "ok" counts as success. Any other status is
                            // treated as a rejection, and its error text is shown under the
                            // password field.
                            if (loginResponse.getStatus().equals("ok")) {
                                Answers.getInstance().logLogin(new LoginEvent()
                                        .putMethod("Email")
                                        .putSuccess(true));
                                saveNewUserAndStartMainActivity(loginResponse.getUser());
                            } else {
                                Answers.getInstance().logLogin(new LoginEvent()
                                        .putMethod("Email")
                                        .putSuccess(false));
                                holdr.loginInput.passwordTextInputLayout.setError(loginResponse.getError());
                                hideProgressSpinner();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // Reached on transport or parsing errors, as opposed to a server
                            // answer that rejects the login.
                            Snackbar.make(findViewById(android.R.id.content), "Error logging in", Snackbar.LENGTH_SHORT).show();
                            hideProgressSpinner();
                        }
                    });
        }
    }

    /**
     * Shared final step for email and Facebook login. The user must already carry an id, because
     * the purchase log is requested for that id. If the request fails, nothing is written to Realm
     * and the screen stays open.
     */
    private void saveNewUserAndStartMainActivity(final User user) {
        PurchaseLogApiService.create()
                .loadPurchases(new PurchaseLogRequest(user.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PurchaseLogResponse>() {
                    @Override
                    public void call(PurchaseLogResponse response) {
                        // Runs on the main thread after observeOn, so it opens its own default
                        // Realm instance and closes it before leaving.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Existing User rows are cleared inside the same transaction, so exactly
                        // one user remains; onCreate's count check relies on this.
                        realm.clear(User.class);
                        realm.copyToRealm(user);
                        // The purchase log is committed in the same transaction as the user, so
                        // both are stored or neither is.
                        realm.copyToRealm(response);
                        realm.commitTransaction();
                        realm.close();
                        startMainActivity();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Snackbar.make(findViewById(android.R.id.content),
                                "Error contacting Example Studio server", Snackbar.LENGTH_SHORT).show();
                        hideProgressSpinner();
                    }
                });
    }

    /**
     * Username and password are validated before the dialog opens, because doActualRegistration
     * sends them together with the email address.
     */
    private void doRegister() {
        if (validateFields()) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("Enter Email Address for Registration")
                    .customView(R.layout.dialog_request_email_address, true)
                    .positiveText(R.string.login_register)
                    .negativeText("Cancel")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            final Holdr_DialogRequestEmailAddress dialogHoldr =
                                    new Holdr_DialogRequestEmailAddress(dialog.getCustomView());
                            String emailAddress = dialogHoldr.emailAddress.getText().toString();
                            if (Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                                doActualRegistration(emailAddress);
                                dialog.dismiss();
                            } else {
                                dialogHoldr.emailAddressLayout.setError("Enter a valid email address");
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            // Cancelling has to dismiss explicitly, because autoDismiss is off and
                            // cancelable(false) also blocks back-press and outside taps.
                            dialog.dismiss();
                        }
                    })
                    .cancelable(false)
                    .autoDismiss(false)
                    .build();
            // A second holder over the same custom view is used to clear the email error whenever
            // its text changes.
            final Holdr_DialogRequestEmailAddress dialogHoldr = new Holdr_DialogRequestEmailAddress(dialog.getCustomView());
            RxTextView.textChanges(dialogHoldr.emailAddress).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence charSequence) {
                    dialogHoldr.emailAddressLayout.setError("");
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the username and password from the login form together with the email address taken
     * from the dialog.
     */
    private void doActualRegistration(CharSequence emailAddress) {
        showProgressSpinner();
        Observable<RegistrationResponse> observable = loginImplementation.doRegistration(
                holdr.loginInput.usernameEditText.getText().toString(),
                holdr.loginInput.passwordEditText.getText().toString(),
                emailAddress.toString()
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RegistrationResponse>() {
                    @Override
                    public void call(RegistrationResponse registrationResponse) {
                        // As with login, only status "ok" counts as success; anything else shows
                        // the server's error text in a long Snackbar.
                        if (registrationResponse.getStatus().equals("ok")) {
                            Answers.getInstance().logSignUp(new SignUpEvent()
                                    .putMethod("Email")
                                    .putSuccess(true)
                            );
                            Snackbar.make(findViewById(android.R.id.content), "Registered successfully", Snackbar.LENGTH_INDEFINITE).show();
                            // After registering, the user is logged in with the same credentials;
                            // doLogin validates again and leads to
                            // saveNewUserAndStartMainActivity.
                            doLogin();
                        } else {
                            Answers.getInstance().logSignUp(new SignUpEvent()
                                    .putMethod("Email")
                                    .putSuccess(false)
                            );
                            Snackbar.make(findViewById(android.R.id.content), registrationResponse.getError(), Snackbar.LENGTH_LONG).show();
                            hideProgressSpinner();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Snackbar.make(findViewById(android.R.id.content), "Error registering", Snackbar.LENGTH_LONG).show();
                        hideProgressSpinner();
                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Email")
                                .putSuccess(false)
                        );
                    }
                });
    }

    /**
     * Used both for a stored user in onCreate and after saving a new user; it finishes this
     * activity so Back leaves the app rather than returning here.
     */
    private void startMainActivity() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.animation_zoom_and_fade_in, R.anim.animation_zoom_and_fade_out);
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Receives the SimpleFacebook login outcome. On success it fetches the profile, exchanges the
     * access token with the app's server for a user id, and hands a newly built User to
     * saveNewUserAndStartMainActivity.
     */
    private class MyOnLoginListener implements OnLoginListener {

        @Override
        public void onLogin(final String accessToken, List<Permission> acceptedPermissions,
                            List<Permission> declinedPermissions) {
            Toast.makeText(LoginActivity.this, "Success",
                    Toast.LENGTH_SHORT).show();

            // The profile picture is requested as the LARGE type at 500 by 500.
            PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
            pictureAttributes.setHeight(500);
            pictureAttributes.setWidth(500);
            pictureAttributes.setType(PictureAttributes.PictureType.LARGE);

            Profile.Properties properties = new Profile.Properties.Builder()
                    .add(Profile.Properties.ID)
                    .add(Profile.Properties.FIRST_NAME)
                    .add(Profile.Properties.LAST_NAME)
                    .add(Profile.Properties.EMAIL)
                    .add(Profile.Properties.PICTURE, pictureAttributes)
                    .build();

            // The profile is fetched before the server call, so its name, email and picture are
            // available when the server responds.
            simpleFacebook.getProfile(properties, new OnProfileListener() {
                @Override
                public void onComplete(final Profile profile) {
                    super.onComplete(profile);
                    AuthenticationApiService.create()
                            .registerWithFacebook(accessToken)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<FacebookRegistrationResponse>() {
                                @Override
                                public void call(FacebookRegistrationResponse response) {
                                    if (response.isOkResponse()) {
                                        User newUser = new User();
                                        // The display name joins first and last name with one
                                        // space, e.g. "Ana" and "Lee" become "Ana Lee".
                                        newUser.setDisplayname(profile.getFirstName() + " " + profile.getLastName());
                                        newUser.setAvatar(profile.getPicture());
                                        newUser.setEmail(profile.getEmail());
                                        // The id comes from the server response, not from the
                                        // Facebook profile, because the purchase log request needs
                                        // this id.
                                        newUser.setId(response.getWp_user_id());
                                        Answers.getInstance().logLogin(new LoginEvent()
                                                .putMethod("Facebook")
                                                .putSuccess(true));
                                        saveNewUserAndStartMainActivity(newUser);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    Toast.makeText(LoginActivity.this, "Error registering with Example Studio server", Toast.LENGTH_SHORT).show();
                                    hideProgressSpinner();
                                    Answers.getInstance().logLogin(new LoginEvent()
                                            .putMethod("Facebook")
                                            .putSuccess(false));
                                }
                            });
                }
            });
        }

        /**
         * The user backed out of the Facebook dialog; the spinner is hidden so the form returns.
         */
        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "Cancel",
                    Toast.LENGTH_SHORT).show();
            hideProgressSpinner();
        }

        /**
         * Raised for errors while talking to Facebook; the message is generic and the throwable is
         * not shown.
         */
        @Override
        public void onException(Throwable throwable) {
            Toast.makeText(LoginActivity.this, "Error connecting to Facebook",
                    Toast.LENGTH_SHORT).show();
            hideProgressSpinner();
        }

        @Override
        public void onFail(String reason) {
            Toast.makeText(LoginActivity.this, "Error connecting to Facebook: " + reason,
                    Toast.LENGTH_SHORT).show();
            hideProgressSpinner();
        }
    }
}
