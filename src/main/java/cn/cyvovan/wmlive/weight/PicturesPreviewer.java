package cn.cyvovan.wmlive.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import cn.cyvovan.wmlive.adapter.SelectPicturesAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The grid of pictures picked for a post: up to nine pictures and an add cell, reordered by a
 * long-press drag. A tap on the add cell opens the system image picker in an activity host,
 * with REQUEST_CODE_PICK.
 */
public class PicturesPreviewer extends RecyclerView implements SelectPicturesAdapter.Callback {

    /**
     * The host activity's onActivityResult must check this code. The request is sent only when the
     * view's context is an Activity.
     */
    public static final int REQUEST_CODE_PICK = 0x0301;

    private SelectPicturesAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private RequestManager mImgLoader;

    public PicturesPreviewer(Context context) {
        super(context);
        init();
    }

    public PicturesPreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicturesPreviewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mAdapter = new SelectPicturesAdapter(this);
        // Three columns.
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(mAdapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mItemTouchHelper = new ItemTouchHelper(new PicturesPreviewerItemTouchCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(this);
    }

    /**
     * Shows these pictures in place of the ones shown.
     */
    public void set(String[] paths) {
        // Null paths leave the grid with no pictures.
        mAdapter.clear();
        if (paths != null) {
            for (String path : paths) {
                mAdapter.add(path);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Paths of the pictures in their order, or null when there is none.
     */
    public String[] getPaths() {
        return mAdapter.getPaths();
    }

    @Override
    public RequestManager getImgLoader() {
        // Created once from the view's context and shared by every cell.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(getContext());
        }
        return mImgLoader;
    }

    @Override
    public void onStartDrag(ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onLoadMoreClick() {
        // A context that is not itself an Activity, such as a wrapper, makes the tap do nothing.
        if (getContext() instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_PICK);
        }
    }
}
