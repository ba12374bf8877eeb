/*
 * Mutable holder for three strings, each null until its setter is called.
 */
package indicator.android.port.utils;

public class GetDetailId {

    private String sid;
    private String attributename;
    private String variablename;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAttributename() {
        return attributename;
    }

    public void setAttributename(String attributename) {
        this.attributename = attributename;
    }

    public String getVariablename() {
        return variablename;
    }

    public void setVariablename(String variablename) {
        this.variablename = variablename;
    }
}
