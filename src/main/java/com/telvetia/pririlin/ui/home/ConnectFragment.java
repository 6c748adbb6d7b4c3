package com.telvetia.pririlin.ui.home;

import androidx.fragment.app.Fragment;

/**
 * Screen for a side-menu tag that has no screen of its own: an empty page in the content frame.
 */
public class ConnectFragment extends Fragment {
}
