// Stand-in for Fragmentation's SupportFragment (me.yokeyword): opens a page over this one on the support FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment implements ISupportFragment {

    /**
     * Pops the pages opened over the page of class popTo (and that page too when includePopTo),
     * then opens toFragment in this page's container over the page left on top; back pops it.
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> popTo, boolean includePopTo) {
        FragmentManager fm = getFragmentManager();
        int containerId = getId();
        fm.popBackStackImmediate(popTo.getName(), includePopTo ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        Fragment fragment = (Fragment) toFragment;
        Fragment top = fm.findFragmentById(containerId);
        String name = fragment.getClass().getName();
        FragmentTransaction transaction = fm.beginTransaction();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.add(containerId, fragment, name).addToBackStack(name).commit();
    }
}
