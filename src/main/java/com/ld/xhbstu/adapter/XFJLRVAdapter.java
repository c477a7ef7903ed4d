package com.ld.xhbstu.adapter;

import android.content.Context;

import com.ld.xhbstu.response.GetSysMsg2Response;

import java.util.List;

/**
 * Spending records: rows like the recharge records'.
 */
public class XFJLRVAdapter extends CZJLRVAdapter {

    public XFJLRVAdapter(Context context, List<GetSysMsg2Response.ListsBean> list) {
        super(context, list);
    }
}
