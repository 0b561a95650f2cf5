package k1;

/**
 * One app of the more-apps list: its image (an asset path when offline, an address when online),
 * title and store link.
 */
public class MoreApplicationImgItm {
    private String img;
    private String title;
    private String playStore;
    private boolean offline;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayStore() {
        return playStore;
    }

    public void setPlayStore(String playStore) {
        this.playStore = playStore;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
