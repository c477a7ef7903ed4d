/*
 * Response that adds the teacher record in data to the base code and message fields.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import com.calsazo.livemeeting.sdk.model.TeacherMo;

public class GetTeacherInfoResp extends BaseResponse{
    public TeacherMo data;
}
