/*
 * Shows a pose chosen by id: getIntent stores the id as a long extra, onCreate has Dart copy it
 * into poseId and then passes it to the layout's PoseView.
 */
package com.dortavo.manflowyoga;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.dortavo.manflowyoga.holdr.Holdr_FragmentPoseDetails;

/**
 * Shows one stored pose in a PoseView. Its images do not open this screen again.
 */
public class PoseDetailActivity extends AppCompatActivity {

    @InjectExtra
    long poseId;

    public static Intent getIntent(Context context, long poseId) {
        Intent intent = new Intent(context, PoseDetailActivity.class);
        // The key must match the "poseId" the injector reads, and a long value boxes to the Long
        // it casts to.
        intent.putExtra("poseId", poseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before poseId is read; it throws when the intent lacks the extra.
        Dart.inject(this);

        setContentView(R.layout.fragment_pose_details);
        Holdr_FragmentPoseDetails holdr = new Holdr_FragmentPoseDetails(findViewById(android.R.id.content));
        holdr.poseView.setPose(poseId, false);
    }
}
