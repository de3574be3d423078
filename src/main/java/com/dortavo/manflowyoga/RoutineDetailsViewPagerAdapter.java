/*
 * Pager adapter that builds one page per pose of a routine, in list order. Each page shows the
 * pose name, its duration in this routine and an optional side subtitle. It loads the pose image
 * once the image view has a size, and opens the pose's detail screen on tap.
 */
package com.dortavo.manflowyoga;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dortavo.manflowyoga.core.models.PoseWithSubtitle;
import com.dortavo.manflowyoga.core.utils.GlideCropTransformation;
import com.dortavo.manflowyoga.holdr.Holdr_ItemRoutineDetail;
import com.dortavo.manflowyoga.util.ViewPagerAdapter;

import java.util.List;

public class RoutineDetailsViewPagerAdapter extends ViewPagerAdapter {
    /**
     * Kept as the caller's list itself; getCount and getView both index straight into it.
     */
    private final List<PoseWithSubtitle> poses;

    public RoutineDetailsViewPagerAdapter(List<PoseWithSubtitle> poses) {
        super();
        this.poses = poses;
    }

    @Override
    public int getCount() {
        return poses.size();
    }

    @Override
    public View getView(int position, final ViewPager pager) {
        // Passing false keeps the page unattached here; the pager is used only to get layout
        // params, and the view is returned to the caller.
        View view = LayoutInflater.from(pager.getContext()).inflate(R.layout.item_routine_detail, pager, false);
        final Holdr_ItemRoutineDetail holdr = new Holdr_ItemRoutineDetail(view);

        final PoseWithSubtitle poseWithSubtitle = poses.get(position);
        holdr.poseNameLabel.setText(poseWithSubtitle.getPose().getName());
        holdr.durationLabel.setText(poseWithSubtitle.getDurationForThisRoutine() + " seconds");

        // An empty or null subtitle hides the side card and sets its label to an empty string.
        holdr.sideCard.setVisibility(TextUtils.isEmpty(poseWithSubtitle.getSubtitle()) ? View.GONE : View.VISIBLE);
        holdr.sideLabel.setText(TextUtils.isEmpty(poseWithSubtitle.getSubtitle()) ? "" : poseWithSubtitle.getSubtitle());

        // The load waits for the first layout pass because GlideCropTransformation is given the
        // view's width and height, which are 0 before layout; the listener removes itself so the
        // load runs only once.
        holdr.image.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                holdr.image.removeOnLayoutChangeListener(this);
                Glide.with(pager.getContext())
                        .load(poseWithSubtitle.getPose().getImage_url())
                        .centerCrop()
                        .bitmapTransform(new GlideCropTransformation(Glide.get(pager.getContext()).getBitmapPool(), holdr.image.getWidth(), holdr.image.getHeight()))
                        .into(holdr.image);
            }
        });

        holdr.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this page's pose, using the pager's context to start
                // it.
                pager.getContext().startActivity(PoseDetailActivity.getIntent(pager.getContext(), poseWithSubtitle.getPose().getId()));
            }
        });

        return view;
    }
}
