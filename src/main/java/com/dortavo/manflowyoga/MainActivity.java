/*
 * Hosts the app's main screen: a toolbar, a navigation drawer, a three-tab pager and a frame that
 * shows one fragment at a time. onCreate binds the views, builds the drawer, attaches the tabs to
 * the pager and, on a fresh start, puts the Pose of the Day fragment in the frame. After that,
 * drawer clicks and the back key swap fragments through showFragment. While building the drawer it
 * fills the header from the first stored user. For an unsubscribed new user with no trial yet, it
 * also logs a trial with the server and stores the reply. A background update is requested on
 * every resume.
 */
package com.dortavo.manflowyoga;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavo.manflowyoga.core.api.PurchaseLogApiService;
import com.dortavo.manflowyoga.core.events.PurchasesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogRequest;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.models.authentication.User;
import com.dortavo.manflowyoga.core.services.UpdateService;
import com.dortavo.manflowyoga.core.utils.AccountUtils;
import com.dortavo.manflowyoga.holdr.Holdr_ActivityMain;
import com.dortavo.manflowyoga.holdr.Holdr_NavigationDrawerHeader;
import com.dortavo.manflowyoga.settings.Settings;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import jonathanfinerty.once.Once;

import net.orange_box.storebox.StoreBox;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MainActivity extends AppCompatActivity {

    /**
     * Drawer item identifiers; showFragment switches on the same values, so a new drawer item
     * needs a matching case there or clicking it changes nothing.
     */
    private static final int POSE_OF_THE_DAY = 1000;
    private static final int ROUTINES = 1001;
    private static final int POSES = 1002;
    private static final int COMMUNITY = 1003;
    private static final int ACCOUNT = 1004;
    /**
     * Views of activity_main, bound once in onCreate and used by the toolbar, drawer, tabs and
     * showcase.
     */
    private Holdr_ActivityMain holdr;

    /**
     * Built in setupNavigationDrawer; the item click listener and onBackPressed both read it.
     */
    private Drawer drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        holdr = new Holdr_ActivityMain(findViewById(android.R.id.content));

        setSupportActionBar(holdr.toolbar);
        setupNavigationDrawer();

        holdr.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        holdr.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        holdr.pager.setAdapter(new MainAdapter(getSupportFragmentManager()));

        holdr.tabLayout.setupWithViewPager(holdr.pager);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment that was in the frame, and calling showFragment here would replace it with Pose
        // of the Day.
        if (savedInstanceState == null) {
            showFragment(POSE_OF_THE_DAY);
        }

        showTutorialOnce();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an update each time the activity comes to the foreground, not only when it is
        // created.
        UpdateService.startActionUpdate(this, false);
    }

    private void setupNavigationDrawer() {
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(holdr.toolbar)
                .withHeader(R.layout.navigation_drawer_header)
                .withActionBarDrawerToggle(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Pose of the Day").withIdentifier(POSE_OF_THE_DAY),
                        new PrimaryDrawerItem().withName("Routines").withIdentifier(ROUTINES),
                        new PrimaryDrawerItem().withName("Poses").withIdentifier(POSES),
                        new PrimaryDrawerItem().withName("Community").withIdentifier(COMMUNITY),
                        new PrimaryDrawerItem().withName("Account").withIdentifier(ACCOUNT)
                )
                .withDelayOnDrawerClose(100)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The identifier is one of the constants above, so it picks the fragment
                        // directly; true is returned after closing the drawer to report the click
                        // as handled.
                        showFragment(drawerItem.getIdentifier());
                        drawer.closeDrawer();
                        return true;
                    }
                })
                .build();
        // A User must already be stored, since the result of findFirst is read below without a
        // null check.
        Realm realm = Realm.getDefaultInstance();
        final User user = realm.where(User.class).findFirst();
        Holdr_NavigationDrawerHeader headerHoldr = new Holdr_NavigationDrawerHeader(drawer.getHeader());
        headerHoldr.accountHeaderDrawerName.setText(user.getDisplayname());
        Picasso.with(this).
                load(user.getAvatar()).fit().centerCrop().
                into(headerHoldr.accountHeaderDrawerCurrent);

        final Settings settings = StoreBox.create(this, Settings.class);
        // The trial request is sent only when all three hold: not subscribed, no trial recorded in
        // settings, and a new user. The user id is read here, while realm is still open.
        if (!AccountUtils.isSubscribed(this) && !settings.hasHadTrial() && AccountUtils.isNewUser(this)) {
            PurchaseLogApiService.create().updateLog(
                    new PurchaseLogRequest(user.getId(),7,false)
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PurchaseLogResponse>() {
                        @Override
                        public void call(PurchaseLogResponse response) {
                            // The reply is delivered on the main thread after
                            // setupNavigationDrawer has returned and closed its realm, so this
                            // callback opens and closes its own instance.
                            Realm realm = Realm.getDefaultInstance();
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(response);
                            realm.commitTransaction();
                            realm.close();

                            // Posted after the reply is committed, so subscribers that read
                            // purchases from Realm see the new data.
                            EventBus.getDefault().post(new PurchasesUpdatedEvent());

                            // The trial flag is set only on success, so after a failure the
                            // request is sent again the next time the drawer is built, if the
                            // other conditions still hold.
                            settings.setHadTrial(true);
                            new MaterialDialog.Builder(MainActivity.this)
                                    .title("Free Trial")
                                    .content("Welcome to Man Flow Yoga! Your 7 day free premium trial has been activated. Enjoy!")
                                    .positiveText("Get Started!")
                                    .cancelable(false)
                                    .show();
                        }
                    },
                    new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            // A failure leaves Realm and settings untouched and only shows a short
                            // toast.
                            throwable.printStackTrace();
                            Toast.makeText(MainActivity.this,
                                    "Error updating Man Flow Yoga server", Toast.LENGTH_SHORT).show();
                        }
                    }
                    );
        }


        // Closed while the request may still be pending; nothing after this line reads user.
        realm.close();
    }

    private void showTutorialOnce() {
        final String SHOW_TUTORIAL = "show_tutorial";
        // Scoped to this install, so the tutorial opens once after installation and is marked done
        // right after it is started.
        if (!Once.beenDone(Once.THIS_APP_INSTALL, SHOW_TUTORIAL)) {
            startActivity(WebViewActivity.getTutorialIntent(this));
            Once.markDone(SHOW_TUTORIAL);
        }

        final String SHOWCASE_MENU_BUTTON = "showcase_menu_button";
        // singleUse keys the showcase by SHOWCASE_MENU_BUTTON, so the library shows the menu hint
        // only once for that key.
        new MaterialShowcaseView.Builder(this)
                .setTarget(holdr.showcaseMenuButton)
                .setDismissText("GOT IT")
                .setContentText("Access the menu by pressing here")
                .setMaskColour(getResources().getColor(R.color.manflowyoga_red_transparent))
                .setContentTextColor(Color.WHITE)
                .singleUse(SHOWCASE_MENU_BUTTON)
                .show();
    }

    private void showFragment(int identifier) {

        // Identifiers without a case leave fragment null, and the frame keeps its current
        // fragment.
        Fragment fragment = null;
        switch (identifier) {
            case POSE_OF_THE_DAY:
                fragment = new PoseOfTheDayFragment();
                break;
            case POSES:
                fragment = new PosesFragment();
                break;
            case ROUTINES:
                fragment = new RoutinesFragment();
                break;
            case ACCOUNT:
                fragment = new AccountFragment();
                break;
            case COMMUNITY:
                fragment = new CommunityFragment();
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace removes whatever the frame held, so only one drawer fragment is attached at
            // a time. The transaction is not added to the back stack, so the back key is handled
            // by onBackPressed below.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns to Pose of the Day from any selected
        // position other than 1, and only leaves the activity when position 1 is selected.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (drawer.getCurrentSelectedPosition() != 1) {
            drawer.setSelection(POSE_OF_THE_DAY);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Supplies the three tab pages; getItem builds a new fragment whenever the pager asks for a
     * page, and getPageTitle lists the titles in the same order.
     */
    public class MainAdapter extends FragmentStatePagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions outside 0 to 2 return null, but getCount limits the pager to those three.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PoseOfTheDayFragment();
                    break;
                case 1:
                    fragment = new RoutinesFragment();
                    break;
                case 2:
                    fragment = new PosesFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "POSE OF THE DAY";
                case 1:
                    return "ROUTINES";
                case 2:
                    return "POSES";
            }
            return "";
        }
    }
}
