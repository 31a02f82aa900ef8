/*
 * Serializable survey model holding an id, a type code, a title, a message and the list of
 * SurveyQuestion items that belong to it. The scalar fields are public, but questions is private
 * and reached only through getQuestions and setQuestions.
 */
package www.romateck.com.u.bean.survey;

import java.io.Serializable;
import java.util.List;

public class Survey implements Serializable{

    public long surveyId;
    public int type;
    public String title;
    public String msg;
    private List<SurveyQuestion> questions;

    public String getMsg() {
        return msg;
    }

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQuestions(List<SurveyQuestion> questions) {
        this.questions = questions;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the number of questions, so setQuestions must have been called first; a null
        // list makes questions.size() throw a NullPointerException.
        return "Survey{" +
                "surveyId=" + surveyId +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", msg='" + msg + '\'' +
                ", questions=" + questions.size() +
                '}';
    }
}
