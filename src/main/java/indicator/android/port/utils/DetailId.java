/*
 * Holds one details row. The five-argument constructor carries the database id when a row is read
 * back. The four-argument one leaves keyID at 0 and is used for the empty result when no row
 * matches. The no-argument one is filled by setters in the list readers.
 */
package indicator.android.port.utils;

public class DetailId {


    /**
     * Mirrors the id column that SQLite assigns. addDetail and updateDetail never write it.
     */
    private int keyID;
    private String keyVID;
    private String keyATID;
    private String keyATTRIBUTE;
    private String keyDETAIL;

    public DetailId(int keyID, String keyVID, String keyATID, String keyATTRIBUTE, String keyDETAIL) {
        this.keyID = keyID;
        this.keyVID = keyVID;
        this.keyATID = keyATID;
        this.keyATTRIBUTE = keyATTRIBUTE;
        this.keyDETAIL = keyDETAIL;
    }

    public DetailId(String keyVID, String keyATID, String keyATTRIBUTE, String keyDETAIL) {
        this.keyVID = keyVID;
        this.keyATID = keyATID;
        this.keyATTRIBUTE = keyATTRIBUTE;
        this.keyDETAIL = keyDETAIL;
    }

    public DetailId() {
    }


    public int getKeyID() {
        return keyID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public String getKeyVID() {
        return keyVID;
    }

    public void setKeyVID(String keyVID) {
        this.keyVID = keyVID;
    }

    public String getKeyATID() {
        return keyATID;
    }

    public void setKeyATID(String keyATID) {
        this.keyATID = keyATID;
    }

    public String getKeyATTRIBUTE() {
        return keyATTRIBUTE;
    }

    public void setKeyATTRIBUTE(String keyATTRIBUTE) {
        this.keyATTRIBUTE = keyATTRIBUTE;
    }

    public String getKeyDETAIL() {
        return keyDETAIL;
    }

    public void setKeyDETAIL(String keyDETAIL) {
        this.keyDETAIL = keyDETAIL;
    }
}
