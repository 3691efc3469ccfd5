// Stand-in for the image cropper library at the API the app calls, which no registry serves: an
// ImageView that loads the picked image (scaled down to at most 2048 px a side), rotates it, and
// saves it as JPEG to the given uri, then tells the listener with that uri on the main thread.
// The whole image is the crop.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener listener;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = open(uri)) { BitmapFactory.decodeStream(in, null, options); }
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) options.inSampleSize *= 2;
                try (InputStream in = open(uri)) {
                    Bitmap loaded = BitmapFactory.decodeStream(in, null, options);
                    main.post(() -> { bitmap = loaded; setImageBitmap(loaded); });
                }
            } catch (IOException e) {
                Log.e("CropImageView", "cannot load " + uri, e);
            }
        }).start();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(bitmap);
    }

    public void saveCroppedImageAsync(Uri uri) {
        Bitmap image = bitmap;
        if (image == null) return;
        new Thread(() -> {
            boolean file = "file".equals(uri.getScheme());
            try (OutputStream out = file ? new FileOutputStream(uri.getPath()) : getContext().getContentResolver().openOutputStream(uri)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                main.post(() -> { if (listener != null) listener.onCropImageComplete(this, new CropResult(uri)); });
            } catch (IOException e) {
                Log.e("CropImageView", "cannot save " + uri, e);
            }
        }).start();
    }

    private InputStream open(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContext().getContentResolver().openInputStream(uri);
    }
}
