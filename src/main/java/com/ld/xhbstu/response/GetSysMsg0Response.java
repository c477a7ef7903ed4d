package com.ld.xhbstu.response;

import java.util.List;

/**
 * Reply of GetSysMsg.ashx with t=0. Count is a String and is not kept in step with Lists.
 */
public class GetSysMsg0Response {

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
     * One line: a system notice, with its title, time, picture and page.
     */
    public static class ListsBean {
        private String PUrl;
        private String Title;
        private String CreateTime;
        private String HeadPic;
        private String Viewed;

        public String getPUrl() {
            return PUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public String getViewed() {
            return Viewed;
        }
    }
}
