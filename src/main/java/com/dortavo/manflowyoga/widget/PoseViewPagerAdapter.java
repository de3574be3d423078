/*
 * Supplies one pager page per pose image: the pose's main image first, then each of its pictures
 * in list order. Each page inflates its own item layout, loads its URL with Picasso and, when
 * clickToShowDetails is set, opens PoseDetailActivity for the pose when the image is tapped.
 */
package com.dortavo.manflowyoga.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dortavo.manflowyoga.PoseDetailActivity;
import com.dortavo.manflowyoga.R;
import com.dortavo.manflowyoga.core.models.Picture;
import com.dortavo.manflowyoga.core.models.Pose;
import com.dortavo.manflowyoga.holdr.Holdr_ItemViewPosePager;
import com.dortavo.manflowyoga.util.ViewPagerAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PoseViewPagerAdapter extends ViewPagerAdapter {

    private final Context context;
    /**
     * Index 0 is the main image, so the page count is one more than the number of pictures.
     */
    private final List<String> urls = new ArrayList<>();
    private Pose pose;
    private boolean clickToShowDetails;

    public PoseViewPagerAdapter(Context context, Pose pose, boolean clickToShowDetails) {
        this.context = context;
        this.pose = pose;
        this.clickToShowDetails = clickToShowDetails;

        urls.add(pose.getImage_url());
        List<Picture> pictures = pose.getPictures();
        // With an empty pictures list only the main image page exists, and PoseViewPager then
        // skips auto-scroll.
        for (Picture picture : pictures) {
            urls.add(picture.getImage_url());
        }
    }

    @Override
    public View getView(int position, ViewPager pager) {
        // Inflated with attachToRoot false, so the view is not added to the pager here.
        View view = LayoutInflater.from(pager.getContext())
                .inflate(R.layout.item_view_pose_pager, pager, false);
        Holdr_ItemViewPosePager holdr = new Holdr_ItemViewPosePager(view);

        // fit() waits for the image view's size and centerInside scales the image down to fit it
        // without cropping.
        Picasso.with(context).load(urls.get(position)).fit().centerInside().into(holdr.image);

        if (clickToShowDetails) {
            holdr.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new screen slides in from the right while the current one leaves to the
                    // left, through the options bundle passed to startActivity.
                    Bundle options = ActivityOptionsCompat.makeCustomAnimation(context,
                            R.anim.animation_in_from_right, R.anim.animation_out_to_left).toBundle();
                    context.startActivity(
                            PoseDetailActivity.getIntent(context, pose.getId()),
                            options);
                }
            });
        }

        return view;
    }

    @Override
    public int getCount() {
        return urls.size();
    }
}
