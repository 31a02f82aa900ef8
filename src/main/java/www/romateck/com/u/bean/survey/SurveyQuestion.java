/*
 * Serializable survey question holding its survey id, its own id, a nextQuestionId, the int codes
 * qtype, type, optionFormat and titleFormat, a sort key, a title, a message and its list of
 * SurveyOption items. Each SurveyOption also has a nextQuestionId, so both a question and each of
 * its options carry a next-question id. As in Survey, the list field is private and used through
 * getOptions and setOptions, while every other field is public.
 */
package www.romateck.com.u.bean.survey;

import java.io.Serializable;
import java.util.List;

public class SurveyQuestion implements Serializable{

    /**
     * surveyId ties this question back to its Survey. Like every id here it is a primitive and
     * reads 0 when never set.
     */
    public long surveyId;
    public long nextQuestionId;
    public long questionId;
    public int qtype;
    public int type;
    public int optionFormat;
    public int titleFormat;
    public int sort;
    public String title;
    public String msg;
    /**
     * Stays null until setOptions is called. The setter stores the given list itself, so the
     * caller and this question share one list.
     */
    private List<SurveyOption> options;

    public String getMsg() {
        return msg;
    }

    public long getNextQuestionId() {
        return nextQuestionId;
    }

    public int getOptionFormat() {
        return optionFormat;
    }

    public List<SurveyOption> getOptions() {
        return options;
    }

    public int getQtype() {
        return qtype;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getSort() {
        return sort;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleFormat() {
        return titleFormat;
    }

    public int getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNextQuestionId(long nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }

    public void setOptionFormat(int optionFormat) {
        this.optionFormat = optionFormat;
    }

    public void setOptions(List<SurveyOption> options) {
        this.options = options;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleFormat(int titleFormat) {
        this.titleFormat = titleFormat;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the number of options, so setOptions must have been called first; a null
        // list makes options.size() throw a NullPointerException.
        return "SurveyQuestion{" +
                "surveyId=" + surveyId +
                ", nextQuestionId=" + nextQuestionId +
                ", questionId=" + questionId +
                ", qtype=" + qtype +
                ", type=" + type +
                ", optionFormat=" + optionFormat +
                ", titleFormat=" + titleFormat +
                ", sort=" + sort +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                ", options=" + options.size() +
                '}';
    }
}
