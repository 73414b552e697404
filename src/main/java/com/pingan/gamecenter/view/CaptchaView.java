/*
 * Shows a captcha image with a spinner over it, fetched from the login service picked by
 * loginType. loadCaptcha records the type and asks that service for an image, passing this view as
 * the LoginCallback. onImageLoaded or onFailure then updates the display. The timestamp, cookies
 * and image id from the last accepted image are kept and read back through the getters.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pingan.gamecenter.login.LoginCallback;
import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.jkframe.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class CaptchaView extends FrameLayout implements LoginCallback {

    private ImageView imageView;
    private ProgressBar progressBar;
    private String validateImageCookies;
    private String imageId;
    private long timestamp;
    /**
     * Package-visible so CaptchaClickListener can reload with the same type; it is null until
     * loadCaptcha runs, and taps do nothing while it is null.
     */
    Type loginType;

    public CaptchaView(Context context) {
        super(context);

        imageView = new ImageView(context);
        imageView.setOnClickListener(new CaptchaClickListener(this));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout = new LinearLayout(context);
        addView(linearLayout);

        linearLayout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The full-size LinearLayout laid over the image centres this 20 dp spinner.
        linearLayout.addView(progressBar, new LayoutParams(ViewUtil.dpToPx(20.0F), ViewUtil.dpToPx(20.0F)));
    }

    @Override
    public void onFailure(Type loginType) {
        progressBar.setVisibility(View.INVISIBLE);
        // The grey background marks the failed load; any earlier image stays in the ImageView.
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onImageLoaded(Type loginType, Bitmap bitmap, long timestamp, String validateImageCookies, String imageId) {
        // The background is cleared for every reply, even one for a stale type.
        setBackgroundColor(Color.TRANSPARENT);
        // Drops replies for any type but the latest request: an image for type A arriving after
        // loadCaptcha(B) leaves B's spinner running and the stored values unchanged.
        if (this.loginType == loginType) {
            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.INVISIBLE);
            this.timestamp = timestamp;
            this.validateImageCookies = validateImageCookies;
            this.imageId = imageId;
        }
    }

    public void loadCaptcha(Type loginType) {
        this.loginType = loginType;
        // The spinner stays up until onImageLoaded for this type, or any onFailure, hides it.
        progressBar.setVisibility(View.VISIBLE);
        LoginServiceManager.INSTANCE.getLoginServcie(loginType).requestValidateImage(this);
    }

    public String getImageId() {
        return imageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValidateImageCookies() {
        return validateImageCookies;
    }
}
