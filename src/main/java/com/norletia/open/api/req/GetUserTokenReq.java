/*
 * Public fields matching getUserToken's form fields one for one, by name and type.
 */
package com.norletia.open.api.req;

public class GetUserTokenReq extends BaseReq {
    public String appid;
    public long expireTime;
    public String uid;
    public String nonceStr;
    public String sign;
    public String nickName;
    public String avatarUrl;
    public int type;
}
