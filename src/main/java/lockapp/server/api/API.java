/*
 * Declares the Retrofit endpoints for the app list and the star app, each returning its result
 * asynchronously through a Callback.
 */
package lockapp.server.api;

import java.util.List;

import lockapp.adapter.AppsListBean;

import retrofit.Callback;
import retrofit.http.GET;

public interface API {

    @GET("/appList")
    public void GetAppList(Callback<List<AppsListBean>> callback);

    @GET("/starApp")
    public void GetStarApp(Callback<AppsListBean> callback);
}
