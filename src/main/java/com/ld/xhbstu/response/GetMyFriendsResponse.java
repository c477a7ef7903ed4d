/*
 * Holds a two-level list: the outer Lists contains ListsBeanX groups, each pairing an Alpha string
 * with its own list of ListsBean entries. Entries mix int ID and UID with strings such as
 * nickName, Logo, IDForDF and firstA. Flag, Desc and limitedTC apply to the whole response.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetMyFriendsResponse {

    private String Flag;
    private String Desc;
    private String limitedTC;
    /**
     * To reach a single entry, iterate Lists, then each group's getLists(); either level is null
     * until set.
     */
    private List<ListsBeanX> Lists;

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

    public String getLimitedTC() {
        return limitedTC;
    }

    public void setLimitedTC(String limitedTC) {
        this.limitedTC = limitedTC;
    }

    public List<ListsBeanX> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBeanX> Lists) {
        this.Lists = Lists;
    }

    /**
     * ListsBeanX and its inner ListsBean share simple names with nested classes in other response
     * types, so outside code must qualify them as GetMyFriendsResponse.ListsBeanX.ListsBean to
     * pick this one.
     */
    public static class ListsBeanX {

        /**
         * Nothing here requires each entry's firstA to match its group's Alpha, or the groups to
         * be sorted; they are stored as given.
         */
        private String Alpha;
        private List<ListsBean> Lists;

        public String getAlpha() {
            return Alpha;
        }

        public void setAlpha(String Alpha) {
            this.Alpha = Alpha;
        }

        public List<ListsBean> getLists() {
            return Lists;
        }

        public void setLists(List<ListsBean> Lists) {
            this.Lists = Lists;
        }

        public static class ListsBean {

            /**
             * ID and UID are int, so an unset one reads 0.
             */
            private int ID;
            private int UID;
            private String nickName;
            private String Logo;
            private String IDForDF;
            private String firstA;
            private int t;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getUID() {
                return UID;
            }

            public void setUID(int UID) {
                this.UID = UID;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public String getIDForDF() {
                return IDForDF;
            }

            public void setIDForDF(String IDForDF) {
                this.IDForDF = IDForDF;
            }

            public String getFirstA() {
                return firstA;
            }

            public void setFirstA(String firstA) {
                this.firstA = firstA;
            }

            public int getT() {
                return t;
            }

            public void setT(int t) {
                this.t = t;
            }
        }
    }
}
