package www.romateck.com.x.bean;

/**
 * @Description: Emoji遥控器的Bean
 *
 */
public class PairRemoteBean {
}
