package com.norletia.core.control;

import com.norletia.open.api.model.ABCUserMo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users of the room known to this client, by uid. The cached objects are the ones the room
 * handler updates in place.
 */
public class UserCache {

    private final Map<String, ABCUserMo> users = Collections.synchronizedMap(new HashMap<String, ABCUserMo>());

    public ABCUserMo getUser(String uid) {
        return users.get(uid);
    }

    public void putUser(ABCUserMo userMo) {
        if (userMo != null) {
            users.put(userMo.uid, userMo);
        }
    }

    public void putUsers(List<ABCUserMo> userMos) {
        if (userMos != null) {
            for (ABCUserMo userMo : userMos) {
                putUser(userMo);
            }
        }
    }

    /**
     * Takes a list of uids (String) or of users (ABCUserMo); both kinds of caller exist.
     */
    public void removeUsers(List<?> uidsOrUsers) {
        if (uidsOrUsers != null) {
            for (Object item : uidsOrUsers) {
                users.remove(item instanceof ABCUserMo ? ((ABCUserMo) item).uid : item);
            }
        }
    }
}
