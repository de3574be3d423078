/*
 * Screen that sells the two premium subscriptions through a BillingProcessor and records each
 * successful purchase on the app's server. onCreate builds the processor with this activity as its
 * handler. Once the processor reports it is initialized, the price buttons are filled from its
 * listing details, and a tap starts the store flow. The store result comes back through
 * onActivityResult to the processor, which then calls onProductPurchased or onBillingError. A
 * purchase is turned into a day count and posted with the logged-in user's id. Only after the
 * server answers is it consumed, stored in Realm, reported to Answers and broadcast on the
 * EventBus, and then the screen closes.
 */
package com.dortavo.manflowyoga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.dortavo.manflowyoga.core.api.PurchaseLogApiService;
import com.dortavo.manflowyoga.core.events.PurchasesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogRequest;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;
import com.dortavo.manflowyoga.holdr.Holdr_ActivityPurchase;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.math.BigDecimal;
import java.util.Currency;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PurchaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private Holdr_ActivityPurchase holdr;
    /**
     * Created in onCreate and released in onDestroy; every price lookup, purchase, consume and
     * activity-result hand-off goes through this one instance.
     */
    private BillingProcessor bp;

    /**
     * Takes no extras; everything the screen shows comes from the billing listing details.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PurchaseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);
        holdr = new Holdr_ActivityPurchase(findViewById(android.R.id.content));

        setSupportActionBar(holdr.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Premium Content");

        holdr.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Setup in app billing
        bp = new BillingProcessor(this, BaseApplication.getPublicKey(), this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of flows started by bp.purchase come back here; the processor claims the ones it
        // recognises and calls onProductPurchased or onBillingError, so only unclaimed results
        // fall through to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate never got as far as creating the
        // processor.
        if (bp != null)
            bp.release();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // An enter animation of 0 keeps the screen underneath still while this one slides
            // down; back uses the same pair.
            overridePendingTransition(0, R.anim.animation_down_to_bottom);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.animation_down_to_bottom);
    }

    @Override
    public void onProductPurchased(final String sku, TransactionDetails transactionDetails) {
        Toast.makeText(this, "Purchase successful. Thanks!", Toast.LENGTH_SHORT).show();
        // Swapping the scroll view for the progress indicator keeps the price buttons out of reach
        // while the server call below runs.
        showProgress();

        //Determine number of days
        int numberOfDays = 0;
        // Each SKU maps to the days of premium sent to the server, e.g. premium_sub_1_year gives
        // 365; any other SKU keeps 0 and skips the server log entirely.
        if (sku.equals("premium_sub_1")) {
            numberOfDays = 30;
        } else if (sku.equals("premium_sub_1_year")) {
            numberOfDays = 365;
        }

        if (numberOfDays > 0) {

            //Upload to man flow yoga server
            Realm realm = Realm.getDefaultInstance();
            // The id is copied into a String before the Realm is closed, so the request built
            // below never touches the Realm-managed user object.
            String loggedInUserId = User.getLoggedInUser(realm).getId();
            realm.close();

            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so the callbacks below can open a Realm there, show toasts and finish the activity.
            PurchaseLogApiService.create().updateLog(new PurchaseLogRequest(loggedInUserId, numberOfDays, false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PurchaseLogResponse>() {
                        @Override
                        public void call(PurchaseLogResponse response) {
                            //Consume to let more purchases to go through
                            boolean consumed = bp.consumePurchase(sku);
                            Log.d("purchase", "consumed:" + consumed + "response: " + response.getSubscription());

                            //Save purchase log response to realm
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            // copyToRealmOrUpdate writes the server's response over any stored
                            // object with the same primary key, so a later purchase replaces it
                            // rather than adding a duplicate.
                            realm.copyToRealmOrUpdate(response);
                            realm.commitTransaction();
                            realm.close();

                            //Update analytics
                            Answers.getInstance().logPurchase(new PurchaseEvent()
                                    .putItemId(sku)
                                    .putSuccess(true));


                            //Notify listeners that purchases have changed
                            EventBus.getDefault().post(new PurchasesUpdatedEvent());

                            //Exit
                            finish();
                        }


                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // On failure nothing is consumed, stored or posted and the activity is
                            // not finished; the stack trace and this toast are the only output.
                            Toast.makeText(PurchaseActivity.this, "Error updating Man Flow Yoga server", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable throwable) {
        if (throwable != null)
            throwable.printStackTrace();
        // Error code 1 gets the Cancelled toast; any other code is shown as is, e.g. "Error
        // purchasing: 5".
        if (errorCode == 1) {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Error purchasing: " + errorCode, Toast.LENGTH_SHORT).show();
        }

        // Every billing error, cancellations included, is logged to Answers as a failed purchase;
        // the message attribute becomes the text "null" when there is no throwable or no message.
        Answers.getInstance().logPurchase(new PurchaseEvent()
                .putSuccess(false)
                .putCustomAttribute("error code", errorCode)
                .putCustomAttribute("error throwable", throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "null"));
    }

    @Override
    public void onBillingInitialized() {
        // The buttons appear only now, because setupPrices reads listing details that the
        // processor can only provide once it is ready.
        hideProgress();
        setupPrices();
    }

    private void setupPrices() {
        //Setting subscriptions up
        final SkuDetails purchaseListingDetails1 = bp.getPurchaseListingDetails("premium_sub_1");
        // The label joins a fixed period with the store's formatted price, e.g. "1 month - "
        // followed by priceText.
        holdr.oneMonth.setText("1 month" + " - " + purchaseListingDetails1.priceText);
        holdr.oneMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bp.purchase(PurchaseActivity.this, "premium_sub_1");

                // The checkout event reuses the listing details captured above, turning priceValue
                // into a BigDecimal and the currency code into a Currency; it is logged as soon as
                // the flow is launched, whatever its outcome.
                Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                        .putTotalPrice(BigDecimal.valueOf(purchaseListingDetails1.priceValue))
                        .putCurrency(Currency.getInstance(purchaseListingDetails1.currency))
                        .putItemCount(1));
            }
        });

        final SkuDetails purchaseListingDetails12 = bp.getPurchaseListingDetails("premium_sub_1_year");
        // Same pattern as the monthly button, keyed on premium_sub_1_year, the SKU that
        // onProductPurchased maps to 365 days.
        holdr.twelveMonths.setText("12 months" + " - " + purchaseListingDetails12.priceText);
        holdr.twelveMonths.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bp.purchase(PurchaseActivity.this, "premium_sub_1_year");

                Answers.getInstance().logStartCheckout(new StartCheckoutEvent()
                        .putTotalPrice(BigDecimal.valueOf(purchaseListingDetails12.priceValue))
                        .putCurrency(Currency.getInstance(purchaseListingDetails12.currency))
                        .putItemCount(1));
            }
        });
    }

    /**
     * hideProgress and showProgress always flip both views together, so exactly one of the scroll
     * view and the progress indicator is visible.
     */
    private void hideProgress() {
        holdr.scrollView.setVisibility(View.VISIBLE);
        holdr.progress.setVisibility(View.GONE);
    }

    private void showProgress() {
        holdr.scrollView.setVisibility(View.GONE);
        holdr.progress.setVisibility(View.VISIBLE);
    }


}
