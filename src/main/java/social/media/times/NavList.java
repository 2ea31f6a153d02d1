/*
 * Holds one drawer entry. The two-argument constructor makes a menu item with a drawable id, and
 * the three-argument one makes a bookmark with a url and favicon bytes.
 */
package social.media.times;

public class NavList {

    String type, title, url;
    int imageicon;
    byte[] favicon;

    public NavList(String title, int icon) {
        this.type = "item";
        this.title = title;
        this.imageicon = icon;
    }

    public NavList(String title, String url, byte[] favicon) {
        this.type = "bookmark";
        this.title = title;
        this.url = url;
        this.favicon = favicon;
    }

}
