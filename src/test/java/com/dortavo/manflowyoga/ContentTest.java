/*
 * Exercises the content screens after UpdateService has imported poses and routines from the
 * StandInServer. It covers the pose-of-the-day fragment, the routine and pose lists with sticky
 * headers, both detail activities and Routine.getOrderedPoses. show hosts each fragment in a bare
 * FragmentActivity kept in host, which tearDown pauses, stops and destroys. importContent forces
 * an update and waits until the Realm holds the expected data. Several tests edit Realm rows and
 * then post an update event or rebuild the activity, checking that screens reread the data.
 */
package com.dortavo.manflowyoga;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortavo.manflowyoga.core.events.PosesUpdatedEvent;
import com.dortavo.manflowyoga.core.events.RoutinesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.core.models.PoseWithSubtitle;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;
import com.dortavo.manflowyoga.core.services.UpdateService;
import com.dortavo.manflowyoga.util.ViewPagerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by show, so it stays null in tests that build activities directly, and tearDown
     * then has nothing to destroy.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void poseOfTheDayAppearsWhenPosesArriveAndItsImagesScroll() throws Exception {
        Fragment fragment = new PoseOfTheDayFragment();
        View view = show(fragment);
        // Before any poses exist the content layout is INVISIBLE rather than GONE, so it still
        // takes its space.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.content_layout).getVisibility());
        importContent();
        TextView label = (TextView) view.findViewById(R.id.pose_name_label);
        // The label is filled only once poses arrive, so the wait doubles as proof that the
        // fragment reacts to the import.
        AppTestSupport.idleUntil(() -> label.getText().toString().equals("Pose of the Day: Downward Dog"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.content_layout).getVisibility());
        ViewPager pager = (ViewPager) view.findViewById(R.id.auto_pager);
        // Two images in the pager and one indicator dot per image.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) view.findViewById(R.id.indicator)).getChildCount());
        // Advancing the main looper's clock by 3.1 seconds must move the pager on its own from
        // item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());

        // Back from the back stack: the fragment survives, its view is new.
        FragmentManager fragments = host.get().getSupportFragmentManager();
        // Detaching and attaching destroys and recreates the fragment's view while keeping the
        // fragment instance, as returning from the back stack does, so the new view must be filled
        // again.
        fragments.beginTransaction().detach(fragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(fragment).commit();
        fragments.executePendingTransactions();
        assertEquals("Pose of the Day: Downward Dog", text(fragment.getView(), R.id.pose_name_label));
        assertEquals(2, ((ViewPager) fragment.getView().findViewById(R.id.auto_pager)).getAdapter().getCount());
    }

    @Test
    public void routinesAreGroupedByMinutesUnderHeadersAndOpenTheirDetails() throws Exception {
        View view = show(new RoutinesFragment());
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        importContent();
        // Four routines in the adapter means the import reached the list.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Renaming routine 4 and moving routine 1 to 5 minutes changes the sorting: routine 1
            // ends up alone in the last group, and the renamed routine sorts first among the
            // 4-minute ones.
            realm.where(Routine.class).equalTo("id", 4L).findFirst().setName("A Power Flow");
            realm.where(Routine.class).equalTo("id", 1L).findFirst().setDurationInMinutes(5);
            realm.commitTransaction();
        }
        // Posting the event makes the fragment reload from Realm; the decoration count must still
        // be two afterwards, so a reload does not add another decoration.
        EventBus.getDefault().post(new RoutinesUpdatedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, decorations(list));
        assertEquals(asList("Standing Strength", "A Power Flow", "Deep Stretch", "Gentle Start"), texts(list));
        // Rows are sorted by minutes, then by name within equal minutes, giving headers 3, 4, 4,
        // 5.
        assertEquals(asList("3 minutes", "4 minutes", "4 minutes", "5 minutes"), headers(list));
        // Rows 1 and 2 share a header, so the gap between them is smaller than the gap between
        // rows 0 and 1, where a header is drawn.
        assertTrue(gapAbove(list, 2) < gapAbove(list, 1));
        // The premium token is visible only on the two middle routines.
        assertEquals(asList(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), tokens(list));
        // Row 2 is routine 3, so its click must open RoutineDetailActivity with routineId 3.
        list.getChildAt(2).performClick();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(RoutineDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3L, started.getLongExtra("routineId", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void posesAreGroupedByFirstMuscleAndOpenTheirDetails() throws Exception {
        // Here the import comes before the fragment exists, so its first load already has data;
        // the later event must leave the decoration count at two.
        importContent();
        RecyclerView list = (RecyclerView) show(new PosesFragment()).findViewById(R.id.list);
        EventBus.getDefault().post(new PosesUpdatedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, decorations(list));
        assertEquals(asList("Crow", "Cobra", "Downward Dog", "Seated Forward Bend", "Mountain Pose", "Warrior II"), texts(list));
        // Poses are grouped by their first muscle, with groups in alphabetical order.
        assertEquals(asList("Arms", "Back", "Hamstrings", "Hamstrings", "Legs", "Legs"), headers(list));
        // Rows 2 and 3 share the Hamstrings header, so their gap is smaller than the one above row
        // 2, where the header changes.
        assertTrue(gapAbove(list, 3) < gapAbove(list, 2));
        // Drawing the list runs the sticky-header drawing path, which must not throw.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // Row 1 is Cobra, pose id 4, which becomes the poseId extra.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PoseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4L, started.getLongExtra("poseId", 0));
    }

    @Test
    public void poseDetailsShowNameImagesDurationAndFormattedDescription() throws Exception {
        importContent();
        // Pose 1 is read from the imported data, and the activity formats its raw description.
        Activity activity = Robolectric.buildActivity(PoseDetailActivity.class, PoseDetailActivity.getIntent(app, 1)).setup().get();
        assertEquals("Mountain Pose", text(activity, R.id.pose_name_label));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.auto_pager)).getAdapter().getCount());
        assertEquals("DURATION: 30 seconds", text(activity, R.id.duration_text));
        Spanned description = (Spanned) ((TextView) activity.findViewById(R.id.instructions_text)).getText();
        // Each heading is set off by blank lines and followed by a space, and each numbered step
        // starts its own paragraph.
        assertEquals("The base of every standing pose. \n\nPractical Benefits Improves posture and balance and calms the breath."
                + " \n\nTarget Area Legs, core and spine. \n\nTechnique \n\n1. Stand with your feet together and your arms at your sides."
                + " \n\n2. Press evenly through both feet and lift the kneecaps. \n\n3. Lengthen the spine and relax the shoulders."
                + " \n\nTips Keep the chin level and breathe slowly through the nose.", description.toString());
        // Every heading must carry exactly one colour span and one bold span, and the bold span
        // must end exactly where the heading ends.
        for (String heading : asList("Practical Benefits", "Target Area", "Technique", "Tips")) {
            int start = description.toString().indexOf(heading);
            ForegroundColorSpan[] colours = description.getSpans(start, start + heading.length(), ForegroundColorSpan.class);
            StyleSpan[] styles = description.getSpans(start, start + heading.length(), StyleSpan.class);
            assertEquals(heading, "1/1", colours.length + "/" + styles.length);
            assertEquals(0xFFC62828, colours[0].getForegroundColor());
            assertEquals(Typeface.BOLD, styles[0].getStyle());
            assertEquals(start + heading.length(), description.getSpanEnd(styles[0]));
        }

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // A description with multi-digit step numbers checks that 10. and 11. start paragraphs
            // as whole numbers; leading text before Technique is absent, so the result opens with
            // the blank-line separator.
            realm.where(Pose.class).equalTo("id", 1L).findFirst().setDescription("Technique 9. Sit. 10. Bow. 11. Rise.");
            realm.commitTransaction();
        }
        // A new activity is built because the first one already formatted the old description.
        activity = Robolectric.buildActivity(PoseDetailActivity.class, PoseDetailActivity.getIntent(app, 1)).setup().get();
        assertEquals("\n\nTechnique \n\n9. Sit. \n\n10. Bow. \n\n11. Rise.", text(activity, R.id.instructions_text));
    }

    @Test
    public void routineDetailsShowPosesAndStartOrUnlock() throws Exception {
        importContent();
        Activity activity = Robolectric.buildActivity(RoutineDetailActivity.class, RoutineDetailActivity.getIntent(app, 2)).setup().get();
        // The title is the name and the minutes on two lines.
        assertEquals("Standing Strength\n3 minutes", text(activity, R.id.title));
        assertEquals(2f, ((RatingBar) activity.findViewById(R.id.rating)).getRating(), 0f);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Each page is built through the adapter rather than read from the pager, so all five
            // are checked whether or not the pager has laid them out.
            View page = ((ViewPagerAdapter) pager.getAdapter()).getView(i, pager);
            pages.add(text(page, R.id.pose_name_label) + "/" + (page.findViewById(R.id.side_card).getVisibility() == View.VISIBLE
                    ? text(page, R.id.side_label) : "") + "/" + text(page, R.id.duration_label));
            // Page 3 is Downward Dog, pose id 2, which its click must pass as poseId.
            if (i == 3) {
                page.findViewById(R.id.click_layout).performClick();
            }
        }
        // Poses with sides appear twice, as Left Side and Right Side, each with the full duration;
        // the side card is hidden for the others.
        assertEquals(asList("Mountain Pose//30 seconds", "Warrior II/Left Side/60 seconds", "Warrior II/Right Side/60 seconds",
                "Downward Dog//45 seconds", "Cobra//45 seconds"), pages);
        Intent pose = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoseDetailActivity.class.getName(), pose.getComponent().getClassName());
        assertEquals(2L, pose.getLongExtra("poseId", 0));
        assertEquals(2L, assertStartOpens(activity, "Start", RoutinePlayerActivity.class).getLongExtra("routineId", 0));

        // Routine 3 is premium, so without a purchase log its button reads Unlock and opens
        // PurchaseActivity.
        ActivityController<RoutineDetailActivity> premium = Robolectric.buildActivity(RoutineDetailActivity.class, RoutineDetailActivity.getIntent(app, 3)).setup();
        assertStartOpens(premium.get(), "Unlock", PurchaseActivity.class);
        // A stored purchase log whose subscription ends 30 days from now counts as an active
        // purchase.
        try (Realm realm = Realm.getDefaultInstance()) {
            PurchaseLogResponse log = new PurchaseLogResponse();
            log.setRemote_id("12");
            log.setSubscription(Instant.now().plus(Duration.ofDays(30)).toString());
            log.setCreated_at(Instant.now().toString());
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(log);
            realm.commitTransaction();
        }
        // Pausing and resuming makes the screen check purchases again, so the button turns into
        // Start.
        premium.pause().resume();
        assertStartOpens(premium.get(), "Start", RoutinePlayerActivity.class);
    }

    @Test
    public void orderedPosesFollowTheDurationsWithBothSidesAndSkipUnknownPoses() throws Exception {
        importContent();
        // The routine is never saved; durations is a list of pose id and seconds pairs, and the
        // poses are looked up in the imported Realm.
        Routine routine = new Routine();
        // Pose 99 does not exist and is skipped; pose 3 yields a left and a right entry of 20
        // seconds each; pose 1 has no subtitle and keeps its 30 seconds.
        routine.setDurations("99:10,3:20,1:30");
        try (Realm realm = Realm.getDefaultInstance()) {
            List<String> poses = new ArrayList<>();
            for (PoseWithSubtitle pose : Routine.getOrderedPoses(realm, routine)) {
                poses.add(pose.getPose().getName() + "/" + pose.getSubtitle() + "/" + pose.getDurationForThisRoutine());
            }
            assertEquals(asList("Warrior II/Left Side/20", "Warrior II/Right Side/20", "Mountain Pose/null/30"), poses);
        }
    }

    /** Fetches poses and routines from the stand-in server through a forced UpdateService update. */
    private void importContent() throws Exception {
        // Startup intents are cleared so runStartedServices only runs the forced update started
        // next.
        shadowOf(app).clearStartedServices();
        UpdateService.startActionUpdate(app, true);
        AppTestSupport.runStartedServices();
        // The wait checks for six poses and routine 1 at 2 minutes, the state after the import,
        // and it also covers writes that finish off the test thread.
        AppTestSupport.idleUntil(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Routine first = realm.where(Routine.class).equalTo("id", 1L).findFirst();
                return realm.where(Pose.class).count() == 6 && first != null && first.getDurationInMinutes() == 2;
            }
        });
    }

    private View show(Fragment fragment) {
        // Each call replaces host, so only the latest host activity is torn down.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        // Idling lets the fragment's posted work run before its view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /**
     * Checks the start button's label, clicks it and returns the started intent so callers can
     * check its extras.
     */
    private static Intent assertStartOpens(Activity activity, String label, Class<?> screen) {
        TextView button = (TextView) activity.findViewById(R.id.button_start);
        assertEquals(label, button.getText().toString());
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.text));
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static List<String> headers(RecyclerView list) {
        // A fresh header holder is bound for every adapter position, so each row reports its own
        // header text, even where one header covers several rows on screen.
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter = (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(header, i);
            headers.add(text(header.itemView, R.id.text));
        }
        return headers;
    }

    private static int decorations(RecyclerView list) throws Exception {
        // The item decoration list is private in RecyclerView, so it is read reflectively to count
        // how many decorations were added.
        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        return ((List<?>) decorations.get(list)).size();
    }

    /**
     * The space between a row's top and the previous row's bottom; row must be at least 1.
     */
    private static int gapAbove(RecyclerView list, int row) {
        return list.getChildAt(row).getTop() - list.getChildAt(row - 1).getBottom();
    }

    /**
     * Collects the premium token's visibility for each laid-out row, in screen order.
     */
    private static List<Integer> tokens(RecyclerView list) {
        List<Integer> tokens = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            tokens.add(list.getChildAt(i).findViewById(R.id.premium_token).getVisibility());
        }
        return tokens;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
