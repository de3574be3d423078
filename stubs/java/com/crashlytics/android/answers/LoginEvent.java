// Stand-in for the Fabric/Crashlytics analytics service (a service these machines lack), written from the app's calls:
// a login, with its method and whether it succeeded.
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
    public LoginEvent putMethod(String method) {
        return put("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
