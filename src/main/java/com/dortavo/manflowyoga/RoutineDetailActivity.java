/*
 * Detail screen for one routine, looked up by the id carried in the launching intent. onCreate
 * injects the id, opens a Realm that is kept for the activity's lifetime, loads the routine, and
 * fills the title, difficulty rating and a pager of its ordered poses. onResume recomputes the
 * start button each time, so coming back from the purchase screen can turn Unlock into Start. The
 * Realm is closed in onDestroy.
 */
package com.dortavo.manflowyoga;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.dortavo.manflowyoga.core.models.PoseWithSubtitle;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.core.utils.AccountUtils;
import com.dortavo.manflowyoga.holdr.Holdr_ActivityRoutineDetail;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import io.realm.Realm;

import java.util.List;

public class RoutineDetailActivity extends AppCompatActivity {
    /**
     * routine is a Realm-managed object read through this instance, so it is only usable between
     * onCreate and the close in onDestroy.
     */
    private Realm realm;
    private Routine routine;
    private Holdr_ActivityRoutineDetail holdr;

    /**
     * Filled by Dart.inject from the "routineId" extra that getIntent stores; the extra key must
     * keep matching the field name.
     */
    @InjectExtra
    long routineId;

    public static Intent getIntent(Context context, long routineId) {
        Intent intent = new Intent(context, RoutineDetailActivity.class);
        intent.putExtra("routineId", routineId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the query below, otherwise routineId would still be 0.
        Dart.inject(this);

        realm = Realm.getDefaultInstance();

        setContentView(R.layout.activity_routine_detail);
        holdr = new Holdr_ActivityRoutineDetail(findViewById(android.R.id.content));


        //Set routine
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // findFirst returns the routine with this id or null; everything after this line assumes
        // it was found.
        routine = realm.where(Routine.class).equalTo("id", routineId).findFirst();
        showDetails();

        setRating(routine.getDifficulty());

        List<PoseWithSubtitle> orderedPoses = Routine.getOrderedPoses(realm, routine);
        RoutineDetailsViewPagerAdapter adapter = new RoutineDetailsViewPagerAdapter(orderedPoses);
        holdr.pager.setAdapter(adapter);
    }

    private void showDetails() {
        // For example, a routine named Warmup lasting 20 minutes shows as two lines, "Warmup" and
        // then "20 minutes".
        holdr.title.setText(routine.getName() + "\n" + routine.getDurationInMinutes() + " minutes");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupButton();
    }

    private void setupButton() {
        // A routine is locked only when it is premium and AccountUtils reports no subscription;
        // non-premium routines always show Start.
        final boolean available = !(routine.isPremium() && !AccountUtils.isSubscribed(this));
        holdr.buttonStart.setText(available ? "Start" : "Unlock");
        // The listener captures the value computed on this resume, which is why it is set again on
        // every onResume.
        holdr.buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (available) {
                    Intent intent = RoutinePlayerActivity.getIntent(RoutineDetailActivity.this, routineId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.animation_zoom_and_fade_in, R.anim.animation_zoom_and_fade_out);
                } else {
                    startActivity(PurchaseActivity.getIntent(RoutineDetailActivity.this));
                    overridePendingTransition(R.anim.animation_up_from_bottom, 0);
                }
            }
        });
    }

    private void setRating(int numberOfStars) {
        int primaryColor = getResources().getColor(R.color.manflowyoga_red);
        Drawable doneImage = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_star)
                .color(primaryColor)
                .sizeDp(24);
        doneImage = DrawableCompat.wrap(doneImage);
        DrawableCompat.setTint(doneImage, primaryColor);

        Drawable todoImage = new IconicsDrawable(this, GoogleMaterial.Icon.gmd_star_border)
                .color(primaryColor)
                .sizeDp(24);
        todoImage = DrawableCompat.wrap(todoImage);
        DrawableCompat.setTint(todoImage, primaryColor);

        // The rating view receives the difficulty directly as its progress, e.g. difficulty 3 sets
        // progress 3.
        holdr.rating.setProgress(numberOfStars);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.animation_in_from_left, R.anim.animation_out_to_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back and the up button share the same exit animation pair.
        overridePendingTransition(R.anim.animation_in_from_left, R.anim.animation_out_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the Realm here ends access to routine, so nothing may read it after onDestroy.
        realm.close();
    }
}
