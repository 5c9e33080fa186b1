/*
 * A container that inflates view_preview, holds a GestureImageView and loads images into it with
 * Glide from a PhotoModel's original path or from a plain path. Listeners set on this view are not
 * registered with the platform. They are kept and called only when the inner image is clicked, by
 * way of onClick.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PhotoModel;

import com.bumptech.glide.Glide;
import com.vellevik.uikit.polites.GestureImageView;

public class PhotoView extends LinearLayout implements View.OnClickListener {
    private GestureImageView ivContent;
    private View.OnClickListener listener;
    private Context ctv;

    public void loadImg(PhotoModel photoModel) {
        // Only the model's original path is used; other fields are ignored.
        loadImg(photoModel.getOriginalPath());
    }

    public void loadImg(String path) {
        // Glide shows the loading placeholder until the image arrives, and it switches to the
        // failure image if the load fails.
        Glide.with(ctv)
                .load(path)
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .into(ivContent);
    }

    public PhotoView(Context context) {
        super(context);
        ctv = context;
        // attachToRoot true adds the inflated children straight into this LinearLayout, so
        // findViewById can find giv_photo on this view.
        LayoutInflater.from(ctv).inflate(R.layout.view_preview, this, true);
        ivContent = (GestureImageView) findViewById(R.id.giv_photo);
        ivContent.setOnClickListener(this);

    }

    /**
     * The three-argument constructor does not inflate the layout; views built through it leave ctv
     * and ivContent null, so loadImg would fail.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctv = context;
        LayoutInflater.from(ctv).inflate(R.layout.view_preview, this, true);
        ivContent = (GestureImageView) findViewById(R.id.giv_photo);
        ivContent.setOnClickListener(this);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is only stored, so clicks on the container itself do nothing; it fires
        // through onClick when the image is clicked.
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // The id check limits forwarding to clicks that come from the photo view.
        if (v.getId() == R.id.giv_photo) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
