/*
 * Carries one answer-card message per instance through the event bus. Each constructor sets the
 * inherited action code and exactly one payload field, leaving the other six null, so a subscriber
 * must read the field that matches the payload type it expects. toString labels the event by the
 * action code alone, for logging.
 */
package com.norletia.core.event.bus.event;

import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;

/**
 * 答题卡推送 EventBus Event
 */
public class ABCAnswerEvent extends ABCBaseEvent {

    /**
     * At most one of these payload fields is non-null, namely the one set by the constructor that
     * built the event.
     */
    public DispatchQuestionCardRsp dispatchQuestionCardRsp;
    public NewQuestionCard newQuestionCard;
    public AnswerQuestionRsp answerQuestionRsp;
    public AnswerQuestionNotify answerQuestionNotify;
    public StopAnswerRsp stopAnswerRsp;
    public StopAnswerNotify stopAnswerNotify;
    /**
     * Holds answer statistics; only the GetAnswerStatsRsp constructor fills it.
     */
    public GetAnswerStatsRsp answerStats;


    /**
     * The overload is picked by the payload's static type, so a call with a bare null payload will
     * not compile because it is ambiguous among the seven constructors.
     */
    public ABCAnswerEvent(int action, AnswerQuestionRsp answerQuestionRsp) {
        this.action = action;
        this.answerQuestionRsp = answerQuestionRsp;
    }

    public ABCAnswerEvent(int action, AnswerQuestionNotify answerQuestionNotify) {
        this.answerQuestionNotify = answerQuestionNotify;
        this.action = action;

    }

    public ABCAnswerEvent(int action, GetAnswerStatsRsp rsp){
        this.action = action ;
        this.answerStats = rsp ;
    }

    public ABCAnswerEvent(int action, NewQuestionCard newQuestionCard) {
        this.action = action;
        this.newQuestionCard = newQuestionCard;
    }

    public ABCAnswerEvent(int action, DispatchQuestionCardRsp dispatchQuestionCardRsp) {
        this.action = action;
        this.dispatchQuestionCardRsp = dispatchQuestionCardRsp;
    }

    public ABCAnswerEvent(int action, StopAnswerRsp stopAnswerRsp) {
        this.action = action;
        this.stopAnswerRsp = stopAnswerRsp;
    }

    public ABCAnswerEvent(int action, StopAnswerNotify stopAnswerNotify) {
        this.action = action;
        this.stopAnswerNotify = stopAnswerNotify;
    }

    @Override
    public String toString() {
        String str;
        // The payload fields are never inspected here, so the label follows the action code even
        // if it disagrees with the populated field; codes outside 1 to 6 get the default label.
        switch (action) {
            case 1:
                str = "发卡 DISPATCH_QUESTION_CARD";
                break;
            case 2:
                str = "发布答题卡 NewQuestionCard";
                break;
            case 3:
                str = "回答问题 ANSWER_QUESTION";
                break;
            case 4:
                str = "新建答题卡 AnswerQuestionNotify";
                break;
            case 5:
                str = "停止答题 StopAnswerNotify";
                break;
            case 6:
                str = "停止答题结果 STOP_ANSWER_RESP";
                break;
            default:
                str = "ABCAnswerEvent noting event";
                break;
        }
        return str;
    }
}
