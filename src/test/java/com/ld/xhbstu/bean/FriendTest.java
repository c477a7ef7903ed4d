package com.ld.xhbstu.bean;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The friend list's letter groups: a Chinese name files under the first letter of its pinyin, a
 * Latin name under its own, anything else under "#", which sorts first.
 */
public class FriendTest {

    @Test
    public void friendsSortIntoLetterGroupsByPinyin() {
        List<Friend> friends = new ArrayList<>();
        for (String name : new String[]{"张三", "bob", "李四", "9号", "阿明"}) {
            friends.add(new Friend(name, "", "", 0, "", 0, ""));
        }
        Collections.sort(friends);
        StringBuilder letters = new StringBuilder();
        for (Friend friend : friends) {
            letters.append(friend.pinYin.charAt(0));
        }
        assertEquals("#ABLZ", letters.toString());
        assertEquals("ZHANGSAN", friends.get(4).pinYin);
    }
}
