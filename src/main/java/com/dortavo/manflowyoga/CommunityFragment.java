/*
 * Inflates the community layout, loads a fixed members-site page into its web view once the view
 * exists, and sets the host activity's title to "Community".
 */
package com.dortavo.manflowyoga;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavo.manflowyoga.holdr.Holdr_FragmentCommunity;

/**
 * Shows the community web page. It has no event methods, so it is not a BaseFragment.
 */
public class CommunityFragment extends Fragment {
    private static final String COMMUNITY_URL = "https://www.members.example/community/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a recreated view reloads the page from the start.
        new Holdr_FragmentCommunity(view).webview.loadUrl(COMMUNITY_URL);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("Community");
    }
}
