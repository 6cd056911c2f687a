package com.elvotia.gametools.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvotia.gametools.R;

/**
 * The bottom bar of MainFragment: four tabs, one of them selected. A tap selects the tab and hands
 * its view id to the listener, the host activity.
 */
public class BottomFragment extends Fragment {

    /**
     * Time of the last accepted tap; BottomFragmentClickListener drops taps within 100 ms of it.
     */
    long lastClickTime;

    /**
     * The host activity when it listens for tabs; otherwise taps only change the selection.
     */
    OnTabSelectedListener listener = new NoOpTabListener();

    private View[] tabs;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the listener keeps the no-op, so a tap never reaches
        // null.
        if (activity instanceof OnTabSelectedListener) {
            listener = (OnTabSelectedListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom, container, false);
        tabs = new View[] { view.findViewById(R.id.fragment_bottom_mygame), view.findViewById(R.id.fragment_bottom_hot),
                view.findViewById(R.id.fragment_bottom_backup), view.findViewById(R.id.fragment_bottom_manage) };
        // One listener serves all four tabs, so the 100 ms guard on lastClickTime also covers
        // quick taps on different tabs.
        View.OnClickListener clickListener = new BottomFragmentClickListener(this);
        for (View tab : tabs) {
            tab.setOnClickListener(clickListener);
        }
        // The host opens My games first.
        selectTab(R.id.fragment_bottom_mygame);
        return view;
    }

    /**
     * Marks the tab with this view id as selected and the others as not.
     */
    public void selectTab(int viewId) {
        // tabs is null until onCreateView runs, so a call before then throws NullPointerException.
        for (View tab : tabs) {
            tab.setSelected(tab.getId() == viewId);
        }
    }
}
