package indicator.android.port.utils;

/**
 * One row of the country table. keyID mirrors the id column, and keyCID is the key used for
 * lookups, updates and deletes.
 */
public class CountryId {

    private int keyID;
    private String keyCID;
    private String keyName;

    public CountryId(int keyID, String keyCID, String keyName) {
        this.keyID = keyID;
        this.keyCID = keyCID;
        this.keyName = keyName;
    }

    /**
     * Leaves keyID at 0, for rows not inserted yet and for the not-found placeholder.
     */
    public CountryId(String keyCID, String keyName) {
        this.keyCID = keyCID;
        this.keyName = keyName;
    }

    public CountryId() {
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public String getKeyCID() {
        return keyCID;
    }

    public void setKeyCID(String keyCID) {
        this.keyCID = keyCID;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
