package com.jaldedex.childfolio;

import org.junit.Before;

/** A test against the stand-in server, signed in as sign-in does for the seed's teacher (t1). */
public abstract class SignedInTest extends ServerTest {
    @Before
    public void signInAsTeacher() throws Exception {
        signIn();
    }
}
