package indicator.android.port.utils;

/**
 * One load-from entry as the server sends it: cid from lfid, catname from lfname.
 */
public class GetLoadFormId {

    private String cid;
    private String catname;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
