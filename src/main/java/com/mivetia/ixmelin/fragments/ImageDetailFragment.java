/*
 * Shows one image full-screen, taking its URL from the fragment arguments. newInstance stores the
 * URL under "url", and onCreate reads it back. onCreateView binds the still-image and GIF views
 * and sets tap-to-close and long-press-to-save on the zoom attacher. onActivityCreated then picks
 * a loader: URLs ending in ".gif" go to AlxGifHelper, and all others are fetched as bitmaps with
 * Volley and kept in mBitmap for the save dialog. A missing or empty URL shows a failure toast and
 * loads nothing.
 */
package com.mivetia.ixmelin.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.mivetia.ixmelin.gif.AlxGifHelper;
import com.mivetia.ixmelin.photoview.PhotoViewAttacher;
import com.mivetia.ixmelin.ui.ShowImageSaveDialog;
import com.mivetia.ixmelin.utils.ShowToast;

import ixmelin.ixmelin.R;

import pl.droidsonroids.gif.GifImageView;

public class ImageDetailFragment extends Fragment {

    private String mImageUrl;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private Activity activity;
    private ProgressBar progressBar;
    private Bitmap mBitmap;//显示着的图片，长按保存它


    private GifImageView gifImageView;
    private ProgressWheel progressWheel;
    private TextView tv_progress;
    private LinearLayout llGifDeta;


    public static ImageDetailFragment newInstance(String imageUrl, Activity conntext) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        Log.i("oye", "args::" + imageUrl);
        // The key "url" must match the one onCreate reads back.
        args.putString("url", imageUrl);
        f.setArguments(args);
        f.setActivity(conntext);
        return f;
    }

    public void setActivity(Activity conntext) {
        this.activity = conntext;
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mImageUrl stays null, and onActivityCreated then treats it as a load
        // failure.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);

        gifImageView = (GifImageView) v.findViewById(R.id.gif_iamge_detail);
        progressWheel = (ProgressWheel) v.findViewById(R.id.progress_wheel_iamge_detail);
        tv_progress = (TextView) v.findViewById(R.id.tv_progress_iamge_detail);
        llGifDeta = (LinearLayout) v.findViewById(R.id.ll_iamge_detail);

        // The attacher wraps mImageView for zooming, so the tap and long-press listeners are
        // registered on it rather than on the view.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                // A single tap on the photo closes the hosting activity.
                getActivity().finish();
            }
        });
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ShowImageSaveDialog showImageSaveDialog = new ShowImageSaveDialog();
                // mBitmap is still null before getBatMap succeeds and in GIF mode, so the dialog
                // can receive null.
                showImageSaveDialog.show(getActivity(), mBitmap);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mImageUrl == null || "".equals(mImageUrl)) {
            ShowToast.show("图片加载失败", getActivity());
            return;
        }
        // The suffix check is case-sensitive and exact. For example, "a.GIF" or "a.gif?s=1" takes
        // the bitmap path.
        if (mImageUrl.endsWith(".gif")) {
            Log.i("oye", "gif:" + mImageUrl);
            llGifDeta.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            getGif();
        } else {
            Log.i("oye", "bm:" + mImageUrl);
            llGifDeta.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            getBatMap();
        }
    }

    private void getBatMap() {
        // A new queue is created for each load and stopped in both callbacks, so it serves only
        // this one request.
        final RequestQueue queue = Volley.newRequestQueue(getActivity());
        Response.Listener<Bitmap> listener3 = new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bm) {
                queue.stop();
                progressBar.setVisibility(View.GONE);
                if (bm != null) {
                    mImageView.setImageBitmap(bm);
                    mBitmap = bm;
                    // update() lets the attacher recompute its zoom bounds for the new drawable.
                    mAttacher.update();
                } else {
                    mImageView.setImageResource(R.drawable.batmap_error_one);
                    ShowToast.show("图片加载失败", getActivity());
                }
            }
        };
        Response.ErrorListener errorListener3 = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                queue.stop();
                progressBar.setVisibility(View.GONE);
                mImageView.setImageResource(R.drawable.batmap_error_one);
                ShowToast.show("图片加载失败", getActivity());
            }
        };
        // A max width and height of 0 ask Volley not to downscale. RGB_565 uses 2 bytes per pixel
        // and no alpha, so a 1000×1000 image needs about 2 MB.
        ImageRequest image = new ImageRequest(mImageUrl, listener3, 0, 0, Bitmap.Config.RGB_565, errorListener3);
        // A 20000 ms timeout with 2 retries and a backoff multiplier of 1.0 gives up to three
        // attempts of 20 s each.
        image.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0f));
        // The spinner is shown before the request is queued, and both the success and error
        // callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        queue.add(image);
    }

    private void getGif() {
        Log.i("oye", "gif:getGif");
        // The helper receives the same progressBar as the bitmap path, together with the wheel and
        // text views inside llGifDeta.
        AlxGifHelper.displayImage(progressBar, mImageUrl, gifImageView, progressWheel, tv_progress, 0);
    }
}
