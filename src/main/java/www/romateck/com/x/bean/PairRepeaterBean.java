package www.romateck.com.x.bean;

/**
 * @Description: Emoji转发器的Bean
 *
 */
public class PairRepeaterBean {
}
