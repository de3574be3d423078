/*
 * Lists every stored pose grouped under its first muscle, with sticky group headers and dividers,
 * and a tap that opens the pose's detail screen. The Realm instance is opened in onCreate and
 * closed in onDestroy. displayPoses first runs from onActivityCreated, after onViewCreated has
 * bound the list. It runs again on each PosesUpdatedEvent, building a new adapter, new decorations
 * and a new click listener each time.
 */
package com.dortavo.manflowyoga;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavo.manflowyoga.core.events.PosesUpdatedEvent;
import com.dortavo.manflowyoga.core.models.Muscle;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.holdr.Holdr_FragmentPoses;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PosesFragment extends BaseFragment {
    private Realm realm;
    private Holdr_FragmentPoses holdr;
    /**
     * Both decorations are kept so the next displayPoses can remove the ones it added before.
     */
    private RecyclerView.ItemDecoration dividerDecoration;
    private StickyRecyclerHeadersDecoration headersDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poses, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holdr = new Holdr_FragmentPoses(view);
        holdr.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that changes to its items do not change its own size.
        holdr.list.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Poses");
        displayPoses();
    }

    private void displayPoses() {
        // Sorted by name first; Collections.sort is stable, so the second sort by first muscle
        // keeps names in order within each muscle. Example: Crow (Arms), Boat (Core) and Bridge
        // (Arms) sort by name to Boat, Bridge, Crow, and then to Bridge, Crow under Arms followed
        // by Boat under Core.
        final RealmResults<Pose> poses = realm.where(Pose.class).findAllSorted("name");
        List<Pose> sortedPoses = new ArrayList<>();
        sortedPoses.addAll(poses);
        Collections.sort(sortedPoses, new Comparator<Pose>() {
            @Override
            public int compare(Pose lhs, Pose rhs) {
                // Every pose needs at least one muscle, since get(0) is read for each; muscle
                // names are compared ignoring case.
                return lhs.getMuscles().get(0).getName().compareToIgnoreCase(rhs.getMuscles().get(0).getName());
            }
        });
        final PosesAdapter adapter = new PosesAdapter(sortedPoses);
        holdr.list.setAdapter(adapter);
        // The previous list's decorations are replaced, not drawn again beside the new ones.
        holdr.list.removeItemDecoration(dividerDecoration);
        holdr.list.removeItemDecoration(headersDecoration);
        dividerDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.BLACK)
                        .marginResId(R.dimen.routines_divider_margin, R.dimen.routines_divider_margin)
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                return position != adapter.getItemCount() - 1 &&
                                        adapter.getHeaderId(position) != adapter.getHeaderId(position + 1);
                            }
                        })
                        .build();
        holdr.list.addItemDecoration(dividerDecoration);
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        holdr.list.addItemDecoration(headersDecoration);
        // The listener reads the adapter built in this call, so after a refresh a tap maps to the
        // new list's positions.
        ItemClickSupport.addTo(holdr.list).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The detail activity slides in from the right while this screen slides
                        // out to the left; only the pose id is passed in the intent.
                        Bundle options = ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                                R.anim.animation_in_from_right, R.anim.animation_out_to_left).toBundle();
                        getActivity().startActivity(
                                PoseDetailActivity.getIntent(getActivity(),adapter.getItem(position).getId()),
                                options);
                    }
                });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(PosesUpdatedEvent event) {
        displayPoses();
    }

    /**
     * Binds the row layout's views once per recycled row view.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final Holdr_RowTextAndTokenChild holdr;

        public ViewHolder(View itemView) {
            super(itemView);
            this.holdr = new Holdr_RowTextAndTokenChild(itemView);
        }
    }

    /**
     * Serves rows from a fixed list and implements the sticky-header adapter. Rows with the same
     * header id share one header, so the list must keep each muscle's poses together, as the sort
     * in displayPoses does.
     */
    private static class PosesAdapter extends RecyclerView.Adapter<ViewHolder> implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {

        private final List<Pose> poses;

        public PosesAdapter(List<Pose> poses) {
            this.poses = poses;
        }

        public Pose getItem(int position) {
            return poses.get(position);
        }

        @Override
        public long getHeaderId(int position) {
            // The first muscle's id groups rows, while the sort and the header text use that
            // muscle's name.
            return poses.get(position).getMuscles().get(0).getId();
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_text_and_token_header, parent, false);
            // R.id.text names the view in the header layout that render fills.
            return new HeaderViewHolder(view, R.id.text);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            // The header text is the name of the first muscle of the pose at that position.
            holder.render(poses.get(position).getMuscles().get(0).getName());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_text_and_token_child, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.holdr.text.setText(poses.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return poses.size();
        }
    }
}
