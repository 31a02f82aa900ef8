/*
 * Wraps a single int count, set when the object is built.
 */
package www.romateck.com.x.bean;

/**
 * 编辑按键，上传全部图标到服务器的编辑界面
 */
public class NumBean {
    public int num;

    public NumBean(int num) {
        this.num = num;
    }
}
