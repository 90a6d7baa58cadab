/*
 * Shows a centred, untitled window listing other apps fetched from a server. onCreate sizes the
 * window, initialises the image loader, and then sets up the list, whose adapter starts empty. A
 * Retrofit callback fills it later. The first fetched entry becomes the featured star button, and
 * the rest become list rows. Taps on the star button or a row open that app's store page, trying
 * the store app first and then the web page.
 */
package lockapp.ourAppsLibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import java.util.ArrayList;
import java.util.List;

import lockapp.adapter.AppsListAdapter;
import lockapp.adapter.AppsListBean;
import lockapp.server.LockscreenApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppsActivity extends Activity {

    /**
     * Views below are looked up in setupAppsList, and the fetch callbacks use them later.
     */
    ListView appList;
    ArrayList<AppsListBean> appsListBeanArrayList;
    AppsListAdapter appsListAdapter;
    TextView waitText;
    ProgressBar progressBar ,progressStar;
    RelativeLayout exitButton;
    LinearLayout starAppButton;
    TextView starAppTitle;
    ImageView starAppIcon;

    /**
     * The full server response, index 0 included, kept so row clicks can map back to entries.
     */
    List<AppsListBean> fetchedAppsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_activity);
        // Full width and content height, centred, give the activity a dialog-like window.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // The loader is set up here because both the adapter and the star icon call displayImage
        // on the singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        setupStarAppOfTheWeek();
        setupAppsList();
        exitButton = findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    private void setupStarAppOfTheWeek() {
    }

    private void setupAppsList() {
        appList = findViewById(R.id.appsList);
        appsListBeanArrayList = new ArrayList<>();
        waitText = findViewById(R.id.waitText);
        progressBar = findViewById(R.id.progressBar);
        progressStar = findViewById(R.id.progressStar);
        starAppButton = findViewById(R.id.starAppButton);
        starAppIcon = findViewById(R.id.starAppIcon);
        starAppTitle = findViewById(R.id.starAppText);
        // The adapter is bound to an empty list and is filled only after the server responds.
        appsListAdapter = new AppsListAdapter(getApplicationContext(),appsListBeanArrayList);
        appList.setAdapter(appsListAdapter);
        appsListAdapter.notifyDataSetChanged();
        LockscreenApiClient lockscreenApiClient = new LockscreenApiClient();
        // The request runs asynchronously, and exactly one of success or failure is called with
        // the outcome.
        lockscreenApiClient.getApi().GetAppList(new Callback<List<AppsListBean>>() {
            @Override
            public void success(final List<AppsListBean> appsListBean, Response response) {
                fetchedAppsList = appsListBean;
                // An empty response skips the star setup and adds no rows, but the loading views
                // below are still hidden.
                if(appsListBean.size()>0) {
                    progressStar.setVisibility(View.GONE);
                    starAppButton.setVisibility(View.VISIBLE);
                    starAppButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The market scheme opens the store app; if no activity can handle
                                // it, the exception sends the user to the web URL instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appsListBean.get(0).getApp_url())));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appsListBean.get(0).getApp_url())));
                            }
                        }
                    });
                    starAppTitle.setText(appsListBean.get(0).getApp_name());
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(appsListBean.get(0).getApp_icon(), starAppIcon);

                    // The loop starts at 1 because entry 0 is the star app; for example, 5 fetched
                    // entries give 4 list rows.
                    for (int i = 1; i < appsListBean.size(); i++) {
                        appsListBeanArrayList.add(new AppsListBean(appsListBean.get(i).getApp_icon(), appsListBean.get(i).getApp_name(), appsListBean.get(i).getApp_url()));
                        appsListAdapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not entries arrived, so the empty list replaces the spinner.
                waitText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                appList.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure only hides the progress views; the list's visibility is left as it was.
                progressStar.setVisibility(View.INVISIBLE);
                waitText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                System.out.println("ERROR ============== >>   "+error.getMessage());
            }
        });

        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first fetched entry is shown as the star app, so list rows are offset by one
                try {
                    // For example, tapping row 2 opens fetched entry 3; rows exist only after
                    // success has set fetchedAppsList.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fetchedAppsList.get(position+1).getApp_url())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fetchedAppsList.get(position+1).getApp_url())));
                }
            }
        });

    }
}
