/*
 * Mutable holder for nine vessel-related strings. It has no explicit constructor, so an instance
 * starts with every field null and is filled through setters.
 */
package indicator.android.port.utils;

public class GetVisselId {

    private String vid;
    private String visselname;
    private String eta;
    private String etd;
    private String rno;
    private String imgno;
    private String cutoff;
    private String vno;
    /**
     * Kept apart from cutoff: setting one leaves the other unchanged.
     */
    private String cutofftime;

    public String getCutofftime() {
        return cutofftime;
    }

    public void setCutofftime(String cutofftime) {
        this.cutofftime = cutofftime;
    }

    public String getRno() {
        return rno;
    }

    public void setRno(String rno) {
        this.rno = rno;
    }

    public String getImgno() {
        return imgno;
    }

    public void setImgno(String imgno) {
        this.imgno = imgno;
    }

    public String getCutoff() {
        return cutoff;
    }

    public void setCutoff(String cutoff) {
        this.cutoff = cutoff;
    }

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVisselname() {
        return visselname;
    }

    public void setVisselname(String visselname) {
        this.visselname = visselname;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }
}
