/*
 * Holds one question, its answer, its ID and its add time, all as strings.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

public class FqsBean implements Serializable {
    public String question;//问题
    public String answer;//答案
    public String commonproblem_id;//id
    public String add_time;//时间
}
