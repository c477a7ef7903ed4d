/*
 * Receives the seven question-and-answer models, one method per class; each class is an empty
 * ABCSystemRoomActionModel subclass tagged RESP, so a call signals the event itself plus whatever
 * the base model holds.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;

public interface ABCLiveQAListener {
    void processAnswerQuestionRsp(AnswerQuestionRsp rsp);

    void processNewCard(NewQuestionCard card);

    void processGetAnswerResp(GetAnswerStatsRsp rsp);

    void processDispatchCardRsp(DispatchQuestionCardRsp rsp);

    void processAnswerNotify(AnswerQuestionNotify notify);

    void processStopAnswerNotify(StopAnswerNotify notify);

    void processStopAnswerRsp(StopAnswerRsp rsp);
}
