/*
 * Shows all routines stored in Realm as a list grouped by duration, with a sticky header per group
 * and dividers only inside a group. displayRoutines runs when the activity is created and again on
 * every RoutinesUpdatedEvent; each time it builds a new adapter and header decoration and sets a
 * click handler. Clicking a row opens that routine's detail screen with a slide-in animation. The
 * Realm opened in onCreate serves every query and is closed in onDestroy.
 */
package com.dortavo.manflowyoga;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavo.manflowyoga.core.events.RoutinesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.Routine;
import com.dortavo.manflowyoga.holdr.Holdr_FragmentRoutines;
import com.dortavo.manflowyoga.holdr.Holdr_RowTextAndTokenChild;
import com.dortavo.manflowyoga.util.ItemClickSupport;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.truizlop.sectionedrecyclerview.HeaderViewHolder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RoutinesFragment extends BaseFragment {
    private Realm realm;
    private Holdr_FragmentRoutines holdr;
    private StickyRecyclerHeadersDecoration headersDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_routines, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        holdr = new Holdr_FragmentRoutines(view);

        holdr.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size is declared because the rows do not change the list's own dimensions.
        holdr.list.setHasFixedSize(true);
        holdr.list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.BLACK)
                .marginResId(R.dimen.routines_divider_margin, R.dimen.routines_divider_margin)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Reads whichever adapter is current at draw time, so the rule follows
                        // each new list set by displayRoutines.
                        RoutinesAdapter adapter = (RoutinesAdapter) holdr.list.getAdapter();
                        // Hides the divider after a row when the next row starts a new duration
                        // group, because a header separates them. For durations 10, 10, 20, the
                        // divider after index 1 is hidden; the last row keeps its divider.
                        return position != adapter.getItemCount() - 1 && adapter.getHeaderId(position) != adapter.getHeaderId(position + 1);
                    }
                })
                .build());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Routines");

        displayRoutines();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Delivered on the main thread because the handler replaces the RecyclerView's adapter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RoutinesUpdatedEvent event) {
        displayRoutines();
    }

    private void displayRoutines() {
        // The results are sorted by duration after the name sort, which puts equal durations next
        // to each other; the sticky headers and divider rule need that.
        final RealmResults<Routine> routines = realm.where(Routine.class).findAllSorted("name");
        routines.sort("durationInMinutes");

        final RoutinesAdapter adapter = new RoutinesAdapter(routines);
        holdr.list.setAdapter(adapter);

        // The previous list's header decoration is replaced, not drawn again beside the new one.
        holdr.list.removeItemDecoration(headersDecoration);
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        holdr.list.addItemDecoration(headersDecoration);

        // Looks up the clicked routine in the results captured by this call, which are the same
        // ones the current adapter shows.
        ItemClickSupport.addTo(holdr.list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = RoutineDetailActivity.getIntent(getActivity(), routines.get(position).getId());
                Bundle options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.animation_in_from_right, R.anim.animation_out_to_left)
                        .toBundle();
                getActivity().startActivity(intent, options);
            }
        });
    }

    /**
     * Binds routine rows and also supplies sticky headers, whose header id is a routine's duration
     * in minutes. Consecutive rows with the same duration therefore share one header.
     */
    private static class RoutinesAdapter extends RecyclerView.Adapter<ViewHolder> implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {
        private final List<Routine> routines;

        public RoutinesAdapter(List<Routine> routines) {
            this.routines = routines;
        }

        @Override
        public long getHeaderId(int position) {
            return routines.get(position).getDurationInMinutes();
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_and_token_header, parent, false);
            return new HeaderViewHolder(view, R.id.text);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            // Header text is the duration followed by " minutes", for example "15 minutes".
            holder.render(routines.get(position).getDurationInMinutes() + " minutes");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_and_token_child, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.holdr.text.setText(routines.get(position).getName());
            // The premium token is shown only for premium routines; other rows remove it from
            // layout instead of leaving a blank space.
            holder.holdr.premiumToken.setVisibility(routines.get(position).isPremium() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return routines.size();
        }
    }

    /**
     * Keeps the row's holdr view bindings, created once per inflated row, so binding does not look
     * the views up again.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final Holdr_RowTextAndTokenChild holdr;

        public ViewHolder(View itemView) {
            super(itemView);
            holdr = new Holdr_RowTextAndTokenChild(itemView);
        }
    }
}
