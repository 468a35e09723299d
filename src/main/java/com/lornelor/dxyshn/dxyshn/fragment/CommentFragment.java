package com.lornelor.dxyshn.dxyshn.fragment;

import android.app.Fragment;

/**
 * Extends the platform android.app.Fragment, not the support-library Fragment the other fragments
 * use.
 */
public class CommentFragment extends Fragment {


    public CommentFragment() {
        // Required empty public constructor
    }


}
