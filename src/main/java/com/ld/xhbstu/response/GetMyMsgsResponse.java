/*
 * Holds one reply that combines totals for several message kinds with a nested invitation block,
 * as plain fields read and written only through getters and setters. The outer object carries Flag
 * and Desc plus count strings, and invited points to an InvitedBean whose Lists holds one
 * ListsBean per entry. None of the classes validate, convert or copy anything; every value is kept
 * exactly as handed to its setter.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetMyMsgsResponse {

    private String Flag;
    private String Desc;
    /**
     * All the counts are kept as strings, so callers must parse them before doing arithmetic, and
     * an unset one is null rather than zero.
     */
    private String allCount;
    private String sysMsgCount;
    private String sysMsgT;
    private String noticeCount;
    private String noticeT;

    /**
     * Stays null until setInvited is called, so readers must check it before reaching Count or
     * Lists.
     */
    private InvitedBean invited;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(String sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public String getSysMsgT() {
        return sysMsgT;
    }

    public void setSysMsgT(String sysMsgT) {
        this.sysMsgT = sysMsgT;
    }

    public String getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(String noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getNoticeT() {
        return noticeT;
    }

    public void setNoticeT(String noticeT) {
        this.noticeT = noticeT;
    }

    public InvitedBean getInvited() {
        return invited;
    }

    public void setInvited(InvitedBean invited) {
        this.invited = invited;
    }

    public static class InvitedBean {
        private String Count;
        private String Desc;

        /**
         * The setter stores the caller's list reference and the getter returns that same
         * reference, so a change made through either side is visible to the other; nothing keeps
         * Count equal to the list size.
         */
        private List<ListsBean> Lists;

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public List<ListsBean> getLists() {
            return Lists;
        }

        public void setLists(List<ListsBean> Lists) {
            this.Lists = Lists;
        }

        public static class ListsBean {
            /**
             * ID is a primitive int, so an entry whose ID was never set reads as 0, while the
             * string fields read as null.
             */
            private int ID;
            private String NK;
            private String logo;
            private String IDForDF;
            /**
             * Unlike the outer Flag, this one is an int, so an entry whose flag was never set
             * reads as 0 rather than null.
             */
            private int Flag;
            private String msg;
            private String createtime;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getNK() {
                return NK;
            }

            public void setNK(String NK) {
                this.NK = NK;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getIDForDF() {
                return IDForDF;
            }

            public void setIDForDF(String IDForDF) {
                this.IDForDF = IDForDF;
            }

            public int getFlag() {
                return Flag;
            }

            public void setFlag(int Flag) {
                this.Flag = Flag;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}
