/*
 * Feeds a ListView with one row per entry of a list held by reference, showing each entry's name
 * and loading its icon through the shared ImageLoader.
 */
package lockapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cute.app.lockscreen.cute.little.hearts.cool.R;

import java.util.ArrayList;

public class AppsListAdapter extends BaseAdapter {

    /**
     * Only used to get the LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Not copied, so entries the caller adds show up after it calls notifyDataSetChanged.
     */
    private ArrayList<AppsListBean> mListData;
    public AppsListAdapter(Context context, ArrayList<AppsListBean> listData) {
       this.mContext = context;
       this.mListData = listData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when entries shift.
        return position;
    }

    private static class ViewHolder {
        TextView appTitle;
        ImageView appIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppsListBean app = (AppsListBean) getItem(position);
        // Every call inflates a fresh row and builds a new holder, whatever convertView holds.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_list_element,parent,false);
        holder.appIcon = view.findViewById(R.id.starAppIcon);
        holder.appTitle = view.findViewById(R.id.starAppText);
        view.setTag(holder);
        holder.appTitle.setText(app.getApp_name());
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The ImageLoader singleton must already be initialised, as the activity does in onCreate,
        // before rows are drawn.
        imageLoader.displayImage(app.getApp_icon(),holder.appIcon);
        return view;
    }
}
