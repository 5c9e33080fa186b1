/*
 * Starts the system camera or gallery picker from a host Activity and keeps the file URI the
 * camera should write to. openCamera checks camera and storage permissions with EasyPermissions;
 * when any is missing it only requests them under REQUEST_CAMERA_ACCESS_PERMISSION, so it must be
 * called again after the grant. Results return to the Activity under FLAG_CHOOSE_CAMERA or
 * FLAG_CHOOSE_IMG, and the captured file is then found through getImageUri. The Context must be an
 * Activity because each launch casts it.
 */
package cn.cyvovan.wmlive.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.FileDataHelper;
import com.vellevik.utils.L;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选取相册与拍照
 */
public class AlbumCameraManager {
    //授权请求的code
    public static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    public static final int REQUEST_CAMERA_ACCESS_PERMISSION = 111;

    public static final int FLAG_CHOOSE_IMG = 17;
    public static final int FLAG_CHOOSE_CAMERA = 18;
    /**
     * File URI of the photo target from the latest openCamera call; it stays null until the camera
     * has been opened with permissions granted.
     */
    Uri imageUri;
    private Context context;
    private static Object object=new Object();
    private AlbumCameraManager cameraManager;
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public AlbumCameraManager(Context context) {
        this.context = context;
    }

    public Uri getImageUri() {
        return imageUri;
    }


    /**
     * 打开相机
     */
    public void openCamera() {
        try {
            if (!EasyPermissions.hasPermissions(context, perms)) {
                // The host Activity is passed so that EasyPermissions can ask for the
                // permissions.
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.save_photo_need_permission),
                        REQUEST_CAMERA_ACCESS_PERMISSION, perms);
            } else {
                imageUri = imageStyle();
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (FileDataHelper.hasSdcard()) {
                            L.e(imageUri.toString());
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            openCameraIntent.putExtra("return-data", true);
                        }
                        ((Activity) context).startActivityForResult(openCameraIntent, FLAG_CHOOSE_CAMERA);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String packageName = this.context.getPackageName();
                        File imagePath = getImagePath();
                        Uri uri = FileProvider.getUriForFile(this.context,
                                context.getPackageName() + ".fileprovider",
                                imagePath);
                        // The camera writes through the content URI, but the caller gets the plain
                        // file URI of the same path so it can open the file directly.
                        imageUri = Uri.fromFile(imagePath);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        ((Activity) context).startActivityForResult(intent, FLAG_CHOOSE_CAMERA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, context.getResources().getString(R.string.open_fail));
                }
            }
        } catch (Exception e) {
            // The outer catch also covers the permission request, for example a ClassCastException
            // when the context is not an Activity.
            ToastUtils.show(context, e.toString());
        }
    }


    public void getAlbum() {
        Uri phoneImage = imageStyle();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Picks from the shared external image store; the chosen item's URI arrives in the result
        // intent, not in imageUri.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//相片类型
        ((Activity)context).startActivityForResult(intent, FLAG_CHOOSE_IMG);
    }

    /**
     * 相册获得uri
     *
     * @return uri
     */
    private Uri imageStyle() {
        // The file name carries the current time to the second, and the folder is created first so
        // the camera can write into it.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "vlive" + "_" + timeStamp + ".jpg";
        String filePath = FileDataHelper.getFilePath("/vzan/images/temp");
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Uri.fromFile(new File(filePath, imageFileName));
    }

    private File getImagePath() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "vlive" + "_" + timeStamp + ".jpg";
        String filePath = FileDataHelper.getFilePath("/DCIM");
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(filePath, imageFileName);
    }
}
