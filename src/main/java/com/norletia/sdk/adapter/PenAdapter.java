/*
 * List adapter for scanned BLE devices. addItem appends a device unless its address is already
 * held, and getView shows each device under a label derived from its advertised name, using a view
 * holder so rows are reused.
 */
package com.norletia.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norletia.sdk.R;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.HashMap;

public class PenAdapter extends BaseAdapter {

    /**
     * Keyed by device address and used only to reject duplicates; mPenDevices keeps insertion
     * order, which sets the row positions.
     */
    HashMap<String,BluetoothLeDevice> dataCache = new HashMap<>();
    private ArrayList<BluetoothLeDevice> mPenDevices;

    public PenAdapter(Context context) {
        mPenDevices = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mPenDevices.size();
    }

    @Override
    public BluetoothLeDevice getItem(int i) {
        return mPenDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void addItem(BluetoothLeDevice gatt) {

        String macAddr = gatt.getAddress();
        // A device already seen under the same address is dropped, so repeated scan hits add no
        // rows and trigger no refresh.
        if(dataCache.get(macAddr) == null) {
            dataCache.put(macAddr, gatt);
            mPenDevices.add(gatt);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        // Both collections are emptied together so the duplicate check stays in step with the
        // list; no change notification is sent from here.
        dataCache.clear();
        mPenDevices.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageItem pageItem;
        // A recycled row carries its PageItem in the tag, so findViewById runs only once for each
        // inflated row.
        if (convertView != null) {
            pageItem = (PageItem) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pen_adapter_item,null);
            pageItem = new PageItem(convertView);
            convertView.setTag(pageItem);
        }

        BluetoothLeDevice bleDevice = getItem(position);
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getName())) {
            pageItem.deviceName.setText(R.string.un_know_pen);
            return convertView;
        }

        // Certain name prefixes map to fixed string resources; any other name is shown as
        // advertised.
        if (bleDevice.getName().startsWith("RobotPen") || bleDevice.getName().equalsIgnoreCase("AiBeeLive")) {
            pageItem.deviceName.setText(R.string.abc_robot_pen);
        } else if (bleDevice.getName().startsWith("T7A_")) {
            pageItem.deviceName.setText(R.string.abc_pen_pad_2);
        } else if (bleDevice.getName().startsWith("DGIDN")) {
            pageItem.deviceName.setText(R.string.abc_pen_pad);
        } else {
            pageItem.deviceName.setText(bleDevice.getName());
        }
        return convertView;
    }

    private class PageItem{

        public TextView deviceName;

        public PageItem(View convertView) {
            deviceName = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }
}
