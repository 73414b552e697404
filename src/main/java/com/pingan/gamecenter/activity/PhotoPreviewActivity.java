/*
 * Gets an image from the gallery or the camera, crops it to a 300x300 square with the system crop
 * activity, and uploads it with a user token. setupContent resolves the token and launches the
 * camera (request code 0) or the gallery (1). handleActivityResult passes either image to
 * startCrop, which corrects the EXIF rotation and launches the crop (2). The crop result is then
 * uploaded from a fixed cache file. photoUri and token are saved so they survive recreation while
 * another app is in front, and callers receive the outcome under request code 1003.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameFileUploadRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResources;
import com.pingan.gamecenter.view.BitmapImageView;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.util.BitmapUtil;
import com.pingan.jkframe.util.CacheDirs;
import com.pingan.jkframe.util.Logger;
import com.pingan.jkframe.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * 照片上传类Activity, 依次判断照片来源为图库还是相机，然后获取bitmap并上传。
 *
 */
public class PhotoPreviewActivity extends BaseGameActivity {
    private final static String extra_type_name = "INT_TYPE_NAME",
            extra_token = "STRING_TOKEN";
    /**
     * Values of the type extra. setupContent falls back to TYPE_TAKE when the extra is missing.
     */
    private final static int TYPE_TAKE = 0, TYPE_PICK = 1;
    /**
     * Token sent with the upload: the one the caller passed, or the logged-in user's token when
     * none was given.
     */
    private String token;

    private BitmapImageView photoView;
    /**
     * File URI the camera writes to. It is restored from the saved state so the camera result can
     * still be found after recreation.
     */
    private Uri photoUri;
    private RequestListener uploadCallback = new PhotoUploadCallback(this, this);

    /**
     * 获取图片上的旋转角度
     *
     * @param filePath
     * @return 角度degrees
     */
    private int readExifRotation(String filePath) {
        // Only the three pure rotations map to an angle. Flipped or transposed orientations hit
        // the default and, like an unreadable file, yield 0.
        try {
            // Read exif orientation.
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Convert orientation to our angle.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private Bitmap loadBitmap(Uri photoUri, Context context) {
        Bitmap photoBitmap = null;
        // Any failure, such as an unreadable URI or a decoding error, is swallowed and yields
        // null, which the crop branch checks for.
        try {
            photoBitmap = MediaStore.Images.Media
                    .getBitmap(context.getContentResolver(), photoUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoBitmap;
    }

    public static void startPickPhoto(Activity activity) {
        // A null token makes setupContent use the logged-in user's token.
        startPickPhotoForToken(activity, null);
    }

    /**
     * @param activity
     * @param token    上传用户头像的{@code GameUser#getToken}，为空时使用当前登录用户的token。
     */
    public static void startPickPhotoForToken(Activity activity, String token) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(extra_type_name, TYPE_PICK);
        intent.putExtra(extra_token, token);
        // Both start methods use request code 1003, so the caller cannot tell picking from
        // capturing by the code alone.
        activity.startActivityForResult(intent, 1003);
    }

    public static void startCapturePhoto(Activity activity) {
        startCapturePhotoForToken(activity, null);
    }

    /**
     * @param activity
     * @param token    上传用户头像的{@code GameUser#getToken}，为空时使用当前登录用户的token。
     */
    public static void startCapturePhotoForToken(Activity activity, String token) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(extra_type_name, TYPE_TAKE);
        intent.putExtra(extra_token, token);
        activity.startActivityForResult(intent, 1003);
    }

    private void rotateImageFile(Uri uri) {
        // The URI path is read as a local file path. If that path names no existing file, as with
        // a content URI's path, no rotation is applied.
        File file = new File(uri.getPath());
        if (file.exists()) {
            String path = file.getAbsolutePath();
            int degree = readExifRotation(path);
            // For a 90-degree EXIF tag the bitmap is rotated by 90 and written back over the same
            // file. A 0 angle leaves the file untouched.
            if (degree > 0) {
                Bitmap map = BitmapUtil.rotate(BitmapUtil.loadBitmap(path), degree);
                BitmapUtil.saveBitmap(map, path);
            }
        }
    }

    private boolean checkSdCard() {
        // When updateAvailableSpace reports false, a storage error toast is shown and the caller
        // stops before writing any temp file.
        if (!CacheDirs.updateAvailableSpace()) {
            ToastUtil.showToast(PhotoPreviewActivity.this.getApplicationContext(),
                    StringResources.getString(StringId.error_sdcard_error));
            return false;
        }
        return true;
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 检测返回的结果码
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case 0: // 来自照相机 TAKE_PICTURE
                // The camera wrote its photo to photoUri, so that file is cropped and the intent
                // data is not used.
                startCrop(photoUri);
                break;
            case 1: // 来自相册 PICTURE
                // The gallery returns the chosen image's URI in the result intent.
                startCrop(data.getData());
                break;
            case 2: // 来自裁剪 CROP_PICTURE
                // Must match the output file given to the crop activity in startCrop: both are the
                // cache directory plus the same name.
                String path = CacheDirs.getCacheDir() + "photo_temp_crop"; // 截图保存的路径
                // When the crop app returns a URI, its bitmap is re-saved over the crop file.
                // Without data, the file the crop app wrote through its output extra is used as
                // is. The upload below runs in both cases.
                if (data != null) {
                    Bitmap photo = loadBitmap(data.getData(),
                            PhotoPreviewActivity.this);
                    if (photo != null) {// 判断照片是否存在
                        Logger.info(path);
                        BitmapUtil.saveBitmap(photo, path);// 保存Bitmap图片
                    }
                }
                // 上传服务器
                RequestManager.INSTANCE.startRequest(uploadCallback, new GameFileUploadRequest(
                                token, path),
                        ProgressConfig.forContext(PhotoPreviewActivity.this));

                break;
        }
    }

    public void startCrop(Uri uri) {
        // If storage is not available, nothing is launched.
        if (!checkSdCard()) {
            return;
        }
        // Rotation is applied to the source file before cropping, so the crop works on an upright
        // image.
        rotateImageFile(uri);
        // 启动系统图片截取程序
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 force a square selection, which outputX and outputY scale to
        // 300x300.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the cropped image is written to the output file below rather
        // than returned inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(
                "output",
                Uri.fromFile(new File(CacheDirs.getCacheDir()
                        + "photo_temp_crop")));
        // 返回启动截取程序的RequestCode CROP_PICTURE
        startActivityForResult(intent, 2);

    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Marking initialized here skips the base class's login redirect. A missing user is
        // handled below by finishing instead.
        markInitialized();
        photoView = new BitmapImageView(this);
        setContentView(photoView);

        if (savedInstanceState != null) {
            // On recreation, the saved path is turned back into a file URI. A missing path makes
            // new File throw a NullPointerException, which is caught and leaves photoUri null.
            String uriString = savedInstanceState.getString("photoUri");
            try {
                photoUri = Uri.fromFile(new File(uriString));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            token = savedInstanceState.getString("userToken");
        } else if (photoUri == null) {
            int type = getIntent().getIntExtra(extra_type_name, TYPE_TAKE);
            token = getIntent().getStringExtra(extra_token);
            // With no token from the caller and no logged-in user there is no token to upload
            // with, so the activity finishes.
            if (token == null) {
                GameUser user = GameUserManager.INSTANCE.getUser();
                if (user == null) {
                    finish();
                    return;
                }
                token = user.getToken();
            }
            if (type == TYPE_TAKE) {
                // The camera is launched only when storage is available. It writes to the fixed
                // photo_temp cache file, which handleActivityResult later crops.
                if (checkSdCard()) {
                    // 拍照保存路径
                    photoUri = Uri.fromFile(new File(CacheDirs.getCacheDir()
                            + "photo_temp"));
                    // 启动相机程序
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 0);
                }
            } else {
                // 启动图库
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The pick is limited to images in the external media collection.
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // photoUri is always built with Uri.fromFile, so saving its path and rebuilding it the
        // same way in setupContent restores it.
        if (photoUri != null) {
            outState.putString("photoUri", photoUri.getPath());
        }
        // The token is saved even when null, and setupContent reads it back the same way.
        outState.putString("userToken", token);
        super.onSaveInstanceState(outState);
    }
}
