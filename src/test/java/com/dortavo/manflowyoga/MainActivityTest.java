/*
 * Robolectric tests that drive MainActivity, its drawer fragments, AccountFragment,
 * WebViewActivity and AccountUtils against users and purchase logs written straight into the
 * default Realm, some of them first fetched from the backend through PurchaseLogApiService. Each
 * test seeds records, runs an activity through its lifecycle, then idles the main looper so posted
 * work, animations and fragment transactions finish before it asserts. The test instance
 * subscribes to EventBus and counts PurchasesUpdatedEvent posts in purchaseEvents. tearDown undoes
 * the global changes some tests make: the compatibility delegate and the backend URL system
 * property.
 */
package com.dortavo.manflowyoga;

import android.app.Activity;
import android.app.Application;
import android.compat.Compatibility;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavo.manflowyoga.core.api.PurchaseLogApiService;
import com.dortavo.manflowyoga.core.events.PurchasesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogRequest;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;
import com.dortavo.manflowyoga.core.services.UpdateService;
import com.dortavo.manflowyoga.core.utils.AccountUtils;
import com.dortavo.manflowyoga.settings.Settings;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import im.delight.android.webview.AdvancedWebView;

import io.realm.Realm;
import io.realm.RealmObject;

import java.time.Duration;

import net.orange_box.storebox.StoreBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Application that the shadow lookups of started services and activities use, and the context
     * passed to AccountUtils, StoreBox and the default preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts at zero in every test because JUnit builds a new instance for each test method.
     */
    private int purchaseEvents;

    @Before
    public void setUp() {
        // Without this onEvent never runs; the matching unregister keeps instances from earlier
        // tests from staying on the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Drops the delegate that accountScreen installs, so later tests see default compatibility
        // behaviour.
        Compatibility.clearBehaviorChangeDelegate();
        // freeTrialServerErrorToastsAndRetries redirects this property to a failing path, and a
        // failed assertion there would skip its own restore, so it is reset after every test.
        System.setProperty("manflowyoga.backend.url", AppTestSupport.server().getUrl());
    }

    /**
     * MainThread delivery means the counter changes only when a test idles the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PurchasesUpdatedEvent event) {
        purchaseEvents++;
    }

    /** Header, tabs, Pose of the Day, tutorial and menu hint once, update on resume. */
    @Test
    public void mainScreenShowsUserTabsAndFirstRunHintsOnce() throws Exception {
        // Adding 30 days leaves the user subscribed, so the free-trial path stays out of this
        // test.
        signInOnServer(30);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Drops services started during create, so the next started service is the one started by
        // start or resume.
        shadowOf(app).clearStartedServices();
        MainActivity activity = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Child 0 of the drawer list is the header, which shows the stored user's display name.
        assertEquals("Ann Lee", ((TextView) find(drawerItems(activity).getChildAt(0), TextView.class)).getText().toString());
        TabLayout tabs = find(decor(activity), TabLayout.class);
        assertEquals(3, tabs.getTabCount());
        assertEquals("POSE OF THE DAY ROUTINES POSES", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertTrue(shownFragment(activity) instanceof PoseOfTheDayFragment);
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("http://www.app-home.example/tutorial/", tutorial.getStringExtra("url"));
        // The "GOT IT" button is reached by position, the second child of the showcase's first
        // child, so a change to the showcase layout breaks this lookup.
        TextView gotIt = (TextView) ((ViewGroup) find(decor(activity), MaterialShowcaseView.class).getChildAt(0)).getChildAt(1);
        assertEquals("GOT IT", gotIt.getText().toString());
        // Dismissing the hint records it, so the second open below starts neither the tutorial nor
        // the showcase.
        gotIt.performClick();

        MainActivity second = open();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(find(decor(second), MaterialShowcaseView.class));
    }

    /** The five drawer items fill frame_container; back closes the drawer, goes to Pose of the Day, then exits. */
    @Test
    public void drawerItemsAndBack() throws Exception {
        signInOnServer(30);
        MainActivity activity = open();
        // Expected fragment for drawer positions 1 to 5; position 0 is the header.
        Class<?>[] shown = {PoseOfTheDayFragment.class, RoutinesFragment.class, PosesFragment.class, CommunityFragment.class, AccountFragment.class};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], select(activity, i + 1).getClass());
        }
        DrawerLayout drawerLayout = find(decor(activity), DrawerLayout.class);
        drawerLayout.openDrawer(GravityCompat.START);
        // openDrawer only starts a slide; animate steps it to the end because nothing draws the
        // screen here.
        animate(drawerLayout);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press closes the drawer and leaves the account screen shown.
        activity.onBackPressed();
        animate(drawerLayout);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(shownFragment(activity) instanceof AccountFragment);
        activity.onBackPressed();
        // Gives the drawer item change time to commit before the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shownFragment(activity) instanceof PoseOfTheDayFragment);
        assertFalse(activity.isFinishing());
        // Back on Pose of the Day finishes the activity instead of switching fragments.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A new unsubscribed user gets 7 days from the server, stored, event, dialog; not asked again. */
    @Test
    public void freeTrialForNewUserOnce() throws Exception {
        // Zero added days and a log created just now make the user unsubscribed and new, which is
        // what triggers the trial request.
        PurchaseLogResponse before = signInOnServer(0);
        assertFalse(AccountUtils.isSubscribed(app));
        open();
        // The trial request completes asynchronously, so the test polls until the stored log shows
        // a subscription.
        AppTestSupport.idleUntil(() -> AccountUtils.isSubscribed(app));
        Realm realm = Realm.getDefaultInstance();
        Instant end = Instant.parse(realm.where(PurchaseLogResponse.class).findFirst().getSubscription());
        realm.close();
        long minutes = ChronoUnit.MINUTES.between(Instant.parse(before.getSubscription()), end);
        // Seven days is 10080 minutes; the extra 5 minutes allow for time that passes between the
        // two server calls.
        assertTrue(minutes >= 7 * 24 * 60 && minutes < 7 * 24 * 60 + 5);
        assertEquals(1, purchaseEvents);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Free Trial", dialog.getTitleView().getText().toString());
        // This stored flag is what keeps a later start from asking for another trial.
        assertTrue(StoreBox.create(app, Settings.class).hasHadTrial());

        open();
        // Ten rounds of idling and 20 ms sleeps give a second request time to run; the event count
        // and the latest dialog must stay unchanged.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, purchaseEvents);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** A server error shows a toast, stores nothing, and the next start asks again. */
    @Test
    public void freeTrialServerErrorToastsAndRetries() throws Exception {
        signInOnServer(0);
        // Points requests at a path the server does not serve, so the trial update fails.
        System.setProperty("manflowyoga.backend.url", AppTestSupport.server().getUrl() + "missing/");
        open();
        AppTestSupport.idleUntil(() -> "Error updating Man Flow Yoga server".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isSubscribed(app));
        assertEquals(0, purchaseEvents);

        System.setProperty("manflowyoga.backend.url", AppTestSupport.server().getUrl());
        // With the URL restored, a new start asks again, because the failure stored no
        // subscription.
        open();
        AppTestSupport.idleUntil(() -> AccountUtils.isSubscribed(app));
    }

    /** Subscription summary and subscribe, tutorial, share, about, log out. */
    @Test
    public void accountScreen() throws Exception {
        // Subscription ended a day ago and account created two days ago: not subscribed and no
        // longer new, so no trial request interferes.
        store(user("a1"), log("a1", Instant.now().minus(1, ChronoUnit.DAYS), Instant.now().minus(2, ChronoUnit.DAYS)));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Discards the tutorial start so click() later returns only the intents the list rows
        // start.
        shadowOf(app).getNextStartedActivity();
        AccountFragment account = (AccountFragment) select(activity, 5);
        assertEquals("Account", activity.getTitle().toString());
        ListView list = (ListView) account.getView();
        // Row 0 is the premium subscription item; its summary shows this text while the user is
        // not subscribed.
        assertEquals("Tap here to subscribe", account.findPreference(activity.getString(R.string.key_premium_subscription)).getSummary());
        assertEquals(PurchaseActivity.class.getName(), click(list, 0).getComponent().getClassName());

        // Replaces the stored log for the same user: 10 days and 1 hour remain, which shows as 10
        // whole days once pause and resume refresh the summary.
        store(log("a1", Instant.now().plus(10, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS), Instant.now().minus(2, ChronoUnit.DAYS)));
        controller.pause().resume();
        assertEquals("10 days remaining", account.findPreference(activity.getString(R.string.key_premium_subscription)).getSummary());
        assertEquals("http://www.app-home.example/tutorial/", click(list, 1).getStringExtra("url"));
        Intent invite = click(list, 2);
        assertEquals(AppInviteInvitation.ACTION_APP_INVITE, invite.getAction());
        assertEquals(activity.getString(R.string.invitation_message), invite.getStringExtra(AppInviteInvitation.EXTRA_MESSAGE));
        assertEquals(LibsActivity.class.getName(), click(list, 3).getComponent().getClassName());

        // Marker value that must be gone after logging out.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("kept", true).apply();
        // Robolectric sends clear()'s null-key callback whatever the target SDK; on the app's target (23) it is not sent.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != 119147584L;
            }
        });
        // Row 4 logs out: it starts LoginActivity, finishes, clears default preferences and
        // empties both Realm tables.
        assertEquals(LoginActivity.class.getName(), click(list, 4).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("kept"));
        Realm realm = Realm.getDefaultInstance();
        // A sum of zero means both tables are empty.
        assertEquals(0, realm.where(User.class).count() + realm.where(PurchaseLogResponse.class).count());
        realm.close();
    }

    /** An invite result that reaches a recreated account screen before its onResume. */
    @Test
    public void accountScreenTakesResultBeforeResume() {
        // The host is created and started but never resumed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        AccountFragment account = new AccountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, account).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // No assertion follows: the test passes if delivering a result before onResume throws
        // nothing.
        account.onActivityResult(1001, Activity.RESULT_OK, new Intent());
    }

    /** The community item loads the community page. */
    @Test
    public void communityLoadsItsPage() throws Exception {
        signInOnServer(30);
        MainActivity activity = open();
        Fragment community = select(activity, 4);
        assertEquals("Community", activity.getTitle().toString());
        assertEquals("https://www.members.example/community/",
                shadowOf(find(community.getView(), AdvancedWebView.class)).getLastLoadedUrl());
    }

    /** Title shown, page loaded, progress while loading. */
    @Test
    public void webPageShowsTitleAndProgress() {
        String url = AppTestSupport.server().getUrl() + "lost";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getIntent(app, "Lost password", url)).setup().get();
        assertEquals("Lost password", activity.getTitle().toString());
        AdvancedWebView webView = find(decor(activity), AdvancedWebView.class);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View progress = activity.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The client callbacks are called directly, so progress visibility is checked without real
        // page loading.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url + "/next", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    /** AccountUtils: subscribed or not, days-remaining wording, new user within the hour. */
    @Test
    public void accountUtilsRules() {
        assertFalse(AccountUtils.isSubscribed(app));
        Instant now = Instant.now();
        // Ended a minute ago and created 59 minutes ago: not subscribed, yet still new because
        // creation is under an hour old.
        store(log("u", now.minus(1, ChronoUnit.MINUTES), now.minus(59, ChronoUnit.MINUTES)));
        assertFalse(AccountUtils.isSubscribed(app));
        assertTrue(AccountUtils.isNewUser(app));
        // Ends in an hour and created 61 minutes ago: subscribed and past the one-hour new-user
        // window.
        store(log("u", now.plus(1, ChronoUnit.HOURS), now.minus(61, ChronoUnit.MINUTES)));
        assertTrue(AccountUtils.isSubscribed(app));
        assertFalse(AccountUtils.isNewUser(app));
        assertEquals("Subscription ends today!", AccountUtils.getSubscriptionDaysString(app));
        store(log("u", now.plus(25, ChronoUnit.HOURS), now));
        // Whole days round down: 25 hours gives 1 day, and 71 hours gives 2 days below.
        assertEquals("1 day remaining", AccountUtils.getSubscriptionDaysString(app));
        store(log("u", now.plus(71, ChronoUnit.HOURS), now));
        assertEquals("2 days remaining", AccountUtils.getSubscriptionDaysString(app));
    }

    private MainActivity open() {
        // setup() runs create, start, postCreate, resume and visible; idling then runs the work
        // they post.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Stores a new user "Ann Lee" and the purchase log the stand-in server gives after adding days. */
    private static PurchaseLogResponse signInOnServer(int days) {
        // nanoTime keeps ids unique, so each call starts from a user the server has not seen
        // before.
        String id = "main-" + System.nanoTime();
        AppTestSupport.server();
        PurchaseLogResponse log = PurchaseLogApiService.create().updateLog(new PurchaseLogRequest(id, days, false)).toBlocking().first();
        store(user(id), log);
        return log;
    }

    private static User user(String id) {
        User user = new User();
        user.setId(id);
        user.setDisplayname("Ann Lee");
        user.setAvatar(AppTestSupport.server().getUrl() + "images/avatar-grey.png");
        return user;
    }

    /**
     * Instant.toString writes ISO-8601, which the tests read back with Instant.parse.
     */
    private static PurchaseLogResponse log(String id, Instant subscription, Instant created) {
        PurchaseLogResponse log = new PurchaseLogResponse();
        log.setRemote_id(id);
        log.setSubscription(subscription.toString());
        log.setCreated_at(created.toString());
        return log;
    }

    /**
     * Writes everything in one transaction; copyToRealmOrUpdate replaces an existing record with
     * the same key, which lets tests overwrite a user's log.
     */
    private static void store(RealmObject... objects) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (RealmObject object : objects) {
            realm.copyToRealmOrUpdate(object);
        }
        realm.commitTransaction();
        realm.close();
    }

    private static View decor(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static RecyclerView drawerItems(MainActivity activity) {
        // Treats the DrawerLayout's second child as the drawer panel and takes the first
        // RecyclerView inside it.
        return find(find(decor(activity), DrawerLayout.class).getChildAt(1), RecyclerView.class);
    }

    private static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Taps the drawer item at this position (0 is the header) and returns what frame_container shows. */
    private static Fragment select(MainActivity activity, int position) {
        drawerItems(activity).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shownFragment(activity);
    }

    private Intent click(ListView list, int position) {
        // The row view comes from the adapter, so clicking does not depend on the list having laid
        // out its children; the result is the next started activity, or null if none was started.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the drawer's slide frame by frame, as drawing the screen would. */
    private static void animate(View view) {
        for (int i = 0; i < 30; i++) {
            view.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match; it returns null when nothing matches or the view is null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
