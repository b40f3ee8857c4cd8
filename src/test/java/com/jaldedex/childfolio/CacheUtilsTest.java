/*
 * Saves a user through CacheUtils and reads it back after clearing the in-memory copy, so the
 * value must come from storage rather than the static field.
 */
package com.jaldedex.childfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.User;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void theSignedInUserIsRestoredFromTheDatabase() {
        CacheUtils.mCurrentUser = null;
        assertNull(CacheUtils.getCurrentUser(RuntimeEnvironment.getApplication()));

        // The JSON keys map onto User's fields, such as UserId to objectID and CustomerId to
        // customerID, as the assertions read them.
        User user = new Gson().fromJson("{\"UserId\":\"t1\",\"LogonName\":\"teacher@example.com\","
                + "\"FirstName\":\"Ann\",\"Status\":1,\"CustomerId\":7}", User.class);
        CacheUtils.setCurrentUser(user);
        // Clearing the static again forces getCurrentUser to restore the user.
        CacheUtils.mCurrentUser = null;

        User restored = CacheUtils.getCurrentUser(RuntimeEnvironment.getApplication());
        assertEquals("t1", restored.objectID);
        assertEquals("Ann", restored.firstName);
        assertEquals(1, restored.status);
        assertEquals(7, restored.customerID);
    }
}
