package lockapp.adapter;

/**
 * One app of the server's list. Gson fills the fields from the JSON keys of the same names.
 */
public class AppsListBean {

    /**
     * Each field name must match its JSON key exactly, or the field stays null after parsing.
     */
    private String app_icon;
    private String app_name;
    private String app_url;

    public AppsListBean(String app_icon, String app_name, String app_url) {
        this.app_icon = app_icon;
        this.app_name = app_name;
        this.app_url = app_url;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_url() {
        return app_url;
    }
}
