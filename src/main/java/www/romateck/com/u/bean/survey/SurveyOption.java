/*
 * Serializable option of a survey question. It holds its own id, the questionId of the question it
 * belongs to and a nextQuestionId, plus a type code, a sort key, a title, a message, extra info
 * text and a mutable isChoose flag. toString dumps every field.
 */
package www.romateck.com.u.bean.survey;

import java.io.Serializable;

public class SurveyOption implements Serializable{

    /**
     * All ids are primitive longs, so an id that was never set reads as 0 and cannot be told apart
     * from a real id of 0.
     */
    public long optionId;
    public long nextQuestionId;
    public long questionId;
    public int type;
    public int sort;
    public String title;
    public String msg;
    /**
     * The public field is named isChoose, but its accessors are isChoose() and setChoose(boolean),
     * so code that maps by accessor name sees a property called choose.
     */
    public boolean isChoose;
    public String info;

    public String getInfo() {
        return info;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public String getMsg() {
        return msg;
    }

    public long getNextQuestionId() {
        return nextQuestionId;
    }

    public long getOptionId() {
        return optionId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }


    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNextQuestionId(long nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Unlike the Survey and SurveyQuestion versions, this reads no collection, so it works on
        // a fresh object; unset strings print as null.
        return "SurveyOption{" +
                "optionId=" + optionId +
                ", nextQuestionId=" + nextQuestionId +
                ", questionId=" + questionId +
                ", type=" + type +
                ", sort=" + sort +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                ", isChoose=" + isChoose +
                ", info='" + info + '\'' +
                '}';
    }
}
