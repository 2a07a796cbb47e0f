/*
 * Callback contract for an image crop flow: it supplies CropParams and receives the cropped or
 * compressed image URI, a cancel, or a failure message.
 */
package com.cyrelin.wisdombookstore.locally.image;

import android.content.Intent;
import android.net.Uri;

/**
 *  action handler 
 */

public interface CropHandler {
    
    public CropParams getCropParams();
    
    public void onPhotoCropped(Uri uri);

    public void onCompressed(Uri uri);

    public void onCancel();
    
    public void onFailed(String message);
    
    public void handleIntent(Intent intent, int requestCode);
}
