package com.ld.xhbstu.response;

import java.util.List;

/**
 * Reply of GetSysMsg.ashx with t=2. Count is a String and is not kept in step with Lists.
 */
public class GetSysMsg2Response {

    private String Flag;
    private String Count;
    private String Desc;
    private List<ListsBean> Lists;

    public String getFlag() {
        return Flag;
    }

    public String getCount() {
        return Count;
    }

    public String getDesc() {
        return Desc;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    /**
     * One line: a spending record, with its title and time.
     */
    public static class ListsBean {
        private String Title;
        private String CreateTime;

        public String getTitle() {
            return Title;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
