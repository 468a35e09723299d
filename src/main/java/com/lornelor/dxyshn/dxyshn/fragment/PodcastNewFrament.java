package com.lornelor.dxyshn.dxyshn.fragment;

import android.support.v4.app.Fragment;

/**
 * a simple {@link Fragment} subclass.
 */
public class PodcastNewFrament extends Fragment {


    /**
     * An empty public constructor lets the framework re-create this fragment.
     */
    public PodcastNewFrament() {
        // Required empty public constructor
    }

}
