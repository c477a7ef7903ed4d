/*
 * Response carrying an Agora token and app ID in data.
 */
package com.norletia.open.api.resp;

public class ABCAgoraTokenResp extends BaseResponse{
    public DataBean data;
    public static class DataBean{
        public String agoraToken;
        public String agoraAppId;
    }

}
