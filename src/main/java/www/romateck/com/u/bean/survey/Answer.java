/*
 * Serializable reply to one survey question: the question id, the chosen options held as a single
 * string, and a message typed as Object, each exposed through plain getters and setters.
 */
package www.romateck.com.u.bean.survey;

import java.io.Serializable;

public class Answer implements Serializable{

    public long questionId;
    public String optionIds;
    public Object msg;


    public Object getMsg() {
        return msg;
    }

    public String getOptionIds() {
        return optionIds;
    }

    public long getQuestionId() {
        return questionId;
    }


    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setOptionIds(String optionIds) {
        this.optionIds = optionIds;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }
}
