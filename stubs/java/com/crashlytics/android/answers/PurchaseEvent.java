// Stand-in for the Fabric/Crashlytics analytics service (a service these machines lack), written from the app's calls:
// a purchase, with its item and whether it succeeded.
package com.crashlytics.android.answers;

public class PurchaseEvent extends AnswersEvent<PurchaseEvent> {
    public PurchaseEvent putItemId(String itemId) {
        return put("itemId", itemId);
    }

    public PurchaseEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
