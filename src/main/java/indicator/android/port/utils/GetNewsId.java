/*
 * Carries one news item from the parsed answer to the news list as four plain strings with no
 * checks, so any field is null until set.
 */
package indicator.android.port.utils;

/**
 * One news entry as the server sends it; news holds HTML.
 */
public class GetNewsId {

    /**
     * Kept as text, as the server sends it.
     */
    private String id;
    private String date;
    private String source;
    private String news;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }
}
