/*
 * Serializable pair of an option id and a message string, both public and exposed through plain
 * getters and setters.
 */
package www.romateck.com.u.bean.survey;

import java.io.Serializable;

public class SurveyMsg implements Serializable{

    public long optionId;
    public String msg;


    public String getMsg() {
        return msg;
    }

    public long getOptionId() {
        return optionId;
    }




    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOptionId(long optionId) {
        this.optionId = optionId;
    }


}
