/*
 * Checks that UserCache.removeUsers accepts either a list of uid strings or a list of ABCUserMo,
 * and that it removes only the named users from those stored by putUsers.
 */
package com.norletia.core.control;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.norletia.open.api.model.ABCUserMo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UserCacheTest {

    private static ABCUserMo user(String uid) {
        ABCUserMo userMo = new ABCUserMo();
        userMo.uid = uid;
        return userMo;
    }

    /** Leave messages name users by id, kicks by user object: both remove them. */
    @Test
    public void removeUsersTakesIdsOrUsers() {
        UserCache cache = new UserCache();
        cache.putUsers(Arrays.asList(user("a"), user("b"), user("c")));

        cache.removeUsers(Collections.singletonList("a"));
        // This is a new object that only shares uid "b" with the one stored, so removal matches by
        // uid and not by identity.
        cache.removeUsers(Collections.singletonList(user("b")));

        assertNull(cache.getUser("a"));
        assertNull(cache.getUser("b"));
        assertNotNull(cache.getUser("c"));
    }
}
