package indicator.android.port.utils;

/**
 * One "who we are" entry; terms holds HTML.
 */
public class GetAboutusId {

    private String terms;

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
