/*
 * Holds one page's commands split across a fixed set of MAX_USER CommandCaChe slots, plus a page
 * index that stays -1 until set and a refresh flag.
 */
package com.calsazo.livemeeting.sdk.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageCache {
    public static final int MAX_USER = 15;
    private List<CommandCaChe> cmdCaches = null;
    private boolean refresh = false;
    private int pageIndex = -1;

    public PageCache() {
        // The slots are built once and copied into a copy-on-write list whose length never
        // changes. clear empties each slot's commands but keeps all fifteen slots.
        List<CommandCaChe> cmdCaches = new ArrayList<>();
        for (int i = 0; i < MAX_USER; i++) {
            CommandCaChe cmd = new CommandCaChe();
            cmdCaches.add(cmd);
        }
        this.cmdCaches = new CopyOnWriteArrayList<>(cmdCaches);
    }

    //不支持移除 因为每次都是get和request中 list的长度不可变动
    public List<CommandCaChe> getCmdCaches() {
        return cmdCaches;
    }

    public int getPageindex() {
        return pageIndex;
    }

    public void setPageindex(int pageindex) {
        this.pageIndex = pageindex;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean getRefresh() {
        return refresh;
    }

    public void clear() {
        for (CommandCaChe c : cmdCaches) {
            c.clearCmds();
        }
    }
}
