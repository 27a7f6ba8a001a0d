/*
 * Inflates fragment_my as this fragment's view; the container is passed only for layout
 * parameters, and attaching is left to the fragment manager.
 */
package com.dorroren.pipcamera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * First panel of the blur screen.
 */
public class Myfragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }
}
