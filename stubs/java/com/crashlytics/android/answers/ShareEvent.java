// Stand-in for the Fabric/Crashlytics analytics service (a service these machines lack), written from the app's calls:
// a share, with the name of what was shared.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }
}
