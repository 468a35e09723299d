/*
 * An empty android.app.Fragment subclass with no view, state or behavior.
 */
package com.lornelor.dxyshn.dxyshn.fragment;

import android.app.Fragment;

public class ProgramFragment extends Fragment {
}
