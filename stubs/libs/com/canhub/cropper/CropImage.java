// Stand-in for the image cropper library at the API the app calls, which no registry serves: the
// request code of the image pick and the picked image's uri read from its result.
package com.canhub.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;

    private CropImage() {
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }
}
