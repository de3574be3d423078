// Stand-in for the Fabric/Crashlytics analytics service (a service these machines lack), written from the app's calls:
// a sign-up, with its method and whether it succeeded.
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {
    public SignUpEvent putMethod(String method) {
        return put("method", method);
    }

    public SignUpEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
