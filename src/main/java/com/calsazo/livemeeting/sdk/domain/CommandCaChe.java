/*
 * Holds one list of whiteboard commands together with a sequence number, a screen id and a role.
 * Every list operation also locks on the class, so all instances share one lock. getCommands
 * returns the live list, not a copy.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandCaChe {
    private List<WbProto3.WLNewCommand> commands = Collections.synchronizedList(new ArrayList<WbProto3.WLNewCommand>());
    public int seq = -1;
    public int screenId = 0;
    public int roleType = 1;


    public void clearCmds() {
        synchronized (CommandCaChe.class) {
            commands.clear();
        }
    }

    public List<WbProto3.WLNewCommand> getCommands() {
        synchronized (CommandCaChe.class) {
            return commands;
        }
    }

    public void addCommand(WbProto3.WLNewCommand command) {
        synchronized (CommandCaChe.class) {
            commands.add(command);
        }
    }
}
