/*
 * Keeps an ordered list of command-builder batches that were sent and still await an ack. Batches
 * are added at the tail and removed either by object, when their ack arrives, or by position.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

import org.norletia.common.util.util.ALog;

public class WhiteboardSendCache {
    private static final String TAG = "WhiteboardSendCache";

    /**
     * mIndex is the list size when the batch was added and is never updated, so after adding A (0)
     * and B (1) and removing A, B still holds 1 at position 0.
     */
    public class WhiteboardCommand {
        public ArrayList<WbProto3.WLNewCommand.Builder> mCmd;
        public int mIndex = -1;

        public WhiteboardCommand(ArrayList<WbProto3.WLNewCommand.Builder> cmd, int index) {
            mCmd = cmd;
            mIndex = index;
        }
    }

    private ArrayList<WhiteboardCommand> commands = new ArrayList<>();
    public void add(ArrayList<WbProto3.WLNewCommand.Builder> commands) {
        WhiteboardCommand wbCommand = new WhiteboardCommand(commands, this.commands.size());
        this.commands.add(wbCommand);
    }
    public void remove(WhiteboardCommand command) {
        // Removal uses the default object equality, so only the same instance that was added is
        // removed.
        this.commands.remove(command);
    }
    public void remove(int index) {
        this.commands.remove(index);
        ALog.e(TAG, "remove size= " + commands.size());
    }
    public int size() {
        return this.commands.size();
    }
    public void clear() {
        commands.clear();
    }
    public ArrayList<WhiteboardCommand> getCommands() {
        // Returns the internal list itself, so callers see and can change the live contents.
        return (ArrayList<WhiteboardCommand>) this.commands;
    }
    public WhiteboardCommand getLast() {
        // Returns null when the cache is empty.
        return this.commands.size() >= 1 ? commands.get(commands.size() - 1) : null;
    }
}
