package com.jaldedex.childfolio.fragment.child;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;

/**
 * A student's sign-in with e-mail, shown when the QR scan returns no code.
 */
public class ChildLoginWithEmailFragment extends BaseFragment {

    public static ChildLoginWithEmailFragment newInstance() {
        return new ChildLoginWithEmailFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_login_with_email;
    }
}
