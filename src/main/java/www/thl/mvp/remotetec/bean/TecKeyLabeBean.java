/*
 * Plain id and name pair; unlike the similar beans, it is not Serializable.
 */
package www.thl.mvp.remotetec.bean;

public class TecKeyLabeBean {

    public int id;
    public String name;
}
