/*
 * Fills a list of recommended posts with each poster's avatar, name, VIP mark and at most one
 * identity badge. The constructor wires a Volley ImageLoader to a process-wide queue and to
 * MyImageCache. getView reuses rows through a holder kept in each view's tag. For every row, the
 * avatar URL is resolved through UserImageDbUtilts from the user's id, image name and image
 * version and the post's parsed time, then loaded into the circular image view. The list passed in
 * is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mivetia.ixmelin.bean.TwgoodData;
import com.mivetia.ixmelin.sqlitedata.UserImageDbUtilts;
import com.mivetia.ixmelin.ui.CircleImageView;
import com.mivetia.ixmelin.utils.DataUstils;
import com.mivetia.ixmelin.utils.MyImageCache;

import ixmelin.ixmelin.R;

import java.text.ParseException;
import java.util.List;

/**
 * 广场推荐
 */
public class DynaRecommAdapter extends BaseAdapter {
    /**
     * Static, so it outlives any single adapter; getSharedQueue builds it lazily from the
     * application context rather than the Activity.
     */
    private static RequestQueue sharedQueue;
    private RequestQueue queue;
    private ImageLoader loader;
    private Activity context;
    private List<TwgoodData> listData;
    private UserImageDbUtilts userImageDbUtilts;

    public DynaRecommAdapter(List<TwgoodData> listData, Activity context) {
        this.listData = listData;
        this.context = context;
        // All instances share one Volley queue. The image loader uses the shared
        // MyImageCache instance, so bitmaps already cached by other screens are reused.
        queue = getSharedQueue(context);
        loader = new ImageLoader(queue, MyImageCache.getInstance());
        userImageDbUtilts = new UserImageDbUtilts(context);
    }

    /**
     * Synchronized so that two adapters constructed at the same moment still end up with one
     * queue; the argument is only used on the first call and ignored afterwards.
     */
    private static synchronized RequestQueue getSharedQueue(Activity activity) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps the list from calling getView or getItem
        // on it.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {

        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommViewHodler viewHodler;
        // Views are looked up only when a row is first inflated; recycled rows take their holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lvdyna_recomm, null);
            viewHodler = new RecommViewHodler();
            viewHodler.civHand = (CircleImageView) convertView.findViewById(R.id.iv_recomm_hand);
            viewHodler.tvNekeName = (TextView) convertView.findViewById(R.id.tv_recomm_nekname);
            viewHodler.ivVIP = (ImageView) convertView.findViewById(R.id.iv_recomm_vip);

            viewHodler.ivSenset = (ImageView) convertView.findViewById(R.id.iv_comm_follow_sensat);
            viewHodler.ivZuozhe = (ImageView) convertView.findViewById(R.id.iv_comm_follow_zuozhe);
            viewHodler.ivBeiby = (ImageView) convertView.findViewById(R.id.iv_comm_follow_beiby);
            viewHodler.ivorstart = (ImageView) convertView.findViewById(R.id.iv_comm_follow_orstart);
            viewHodler.ivbiggood = (ImageView) convertView.findViewById(R.id.iv_comm_follow_biggood);
            viewHodler.iv11guanf = (ImageView) convertView.findViewById(R.id.iv_comm_follow_11guanf);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (RecommViewHodler) convertView.getTag();
        }
        // Only a value of exactly 1 shows the VIP mark. Both branches set visibility because a
        // recycled row may still show the previous user's mark.
        if (listData.get(position).getUserInfo().getIsVip() == 1) {
            viewHodler.ivVIP.setVisibility(View.VISIBLE);
        } else {
            viewHodler.ivVIP.setVisibility(View.GONE);
        }
        viewHodler.tvNekeName.setText(listData.get(position).getUserInfo().getUserName());
        // If the date string cannot be parsed, the time stays 0 and that 0 is still passed on to
        // the avatar lookup.
        long time = 0l;
        try {
            time = DataUstils.stringToLong(listData.get(position).getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String handurl = userImageDbUtilts.dbgetUserHandUurl(listData.get(position).getUserInfo().getUserId(), listData.get(position).getUserInfo().getUserImage(),listData.get(position).getUserInfo().getUserImageVer(),time);
        //复用的条目先隐藏所有身份标识
        viewHodler.ivBeiby.setVisibility(View.GONE);
        viewHodler.ivZuozhe.setVisibility(View.GONE);
        viewHodler.ivorstart.setVisibility(View.GONE);
        viewHodler.ivbiggood.setVisibility(View.GONE);
        viewHodler.ivSenset.setVisibility(View.GONE);
        viewHodler.iv11guanf.setVisibility(View.GONE);
        try {
            // Status ids 70001 to 70006 each reveal one badge. Any other id, or an exception while
            // reading it, leaves every badge hidden by the reset above.
            switch (listData.get(position).getUserInfo().getStatusId()) {
                case 70001:
                    viewHodler.ivBeiby.setVisibility(View.VISIBLE);
                    break;
                case 70002://作者
                    viewHodler.ivZuozhe.setVisibility(View.VISIBLE);
                    break;
                case 70003:
                    viewHodler.ivorstart.setVisibility(View.VISIBLE);
                    break;
                case 70004:
                    viewHodler.ivbiggood.setVisibility(View.VISIBLE);
                    break;
                case 70005:
                    viewHodler.ivSenset.setVisibility(View.VISIBLE);
                    break;
                case 70006:
                    viewHodler.iv11guanf.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {

        }
        // The adapter's loader routes the request through the shared queue and MyImageCache, so a
        // recycled row can be served a bitmap that was already fetched.
        viewHodler.civHand.setImageUrl(handurl, loader);
        //初始化图片的默认资源(加载失败的默认资源)
        viewHodler.civHand.setErrorImageResId(R.drawable.frag_munit_itme_hand);
        //初始化图片的默认资源(加载时的默认资源)
        viewHodler.civHand.setDefaultImageResId(R.drawable.frag_munit_itme_hand);
        return convertView;
    }

    /**
     * One instance per inflated row, stored in that row's tag by getView.
     */
    private class RecommViewHodler {
        private TextView tvNekeName;
        private CircleImageView civHand;
        private ImageView ivVIP, ivSenset, ivZuozhe, ivBeiby, ivorstart, ivbiggood, iv11guanf, ivFlowers;
    }
}
