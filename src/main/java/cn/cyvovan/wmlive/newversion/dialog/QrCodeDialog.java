/*
 * A dialog that shows a QR code image loaded with Glide from a URL. A long press on the image
 * passes that URL back through QrCodeInterFace.sendNetPath. Two small helpers cut a URL into the
 * part after its last '?' and its last path segment.
 */
package cn.cyvovan.wmlive.newversion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class QrCodeDialog extends Dialog{
    /**
     * The themed constructor runs first, while interFace is still null; the long-press listener
     * reads the field only at press time, so it sees the value set here.
     */
    public QrCodeDialog(Context context, QrCodeInterFace interFace) {
        this(context, R.style.dialog_common);
        this.interFace = interFace;
    }

    public QrCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(R.layout.dialog_qrcode, null);
        ivQrcode = (ImageView) view.findViewById(R.id.qrcode);
        ivQrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns false when no listener is set, which leaves the long press unconsumed.
                // pathUrl is null until setPhotoPath gets a non-empty URL.
                if (interFace != null)
                {
                   interFace.sendNetPath(pathUrl);
                    return true;
                }
                return false;
            }
        });
        super.setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    QrCodeInterFace interFace;
    public interface QrCodeInterFace
    {
        void sendPathUrl(String urlPath);
        void sendNetPath(String netPath);
    }

    private String getTag(String url)
    {
        // For example, "a/b.png?v=2" gives index 6 and returns "v=2".
        int index = url.lastIndexOf("?")+1;
        if(index == -1)
        {
            return "";
        }else {
            return url.substring(index,url.length());
        }
    }

    private String getFileName(String url)
    {
        int startIndex = url.lastIndexOf("/")+1;
        int endIndex = url.lastIndexOf("?");
        if(startIndex == -1)
        {
            return System.currentTimeMillis()+".jpeg";
        }
        else
        {
            return url.substring(startIndex,endIndex==-1?url.length():endIndex);
        }
    }


    ImageView ivQrcode;
    String pathUrl;

    /**
     * 加载二维码图片
     *
     * @param pathUrl 二维码图片地址
     */
    public void setPhotoPath(String photoPath,final String pathUrl){
        // A null or empty URL returns before anything is stored, so the earlier URL and image stay
        // in place.
        if(TextUtils.isEmpty(pathUrl))
        {
            return;
        }
        this.pathUrl = pathUrl;
        // The loading drawable serves as both placeholder and error image; DiskCacheStrategy.ALL
        // keeps both the source and the transformed image on disk.
        if (ivQrcode!=null)
            Glide.with(getContext()).load(pathUrl).placeholder(R.mipmap.ic_picture_loading).error(R.mipmap.ic_picture_loading).diskCacheStrategy(
                    DiskCacheStrategy.ALL).into(ivQrcode);
    }
}
