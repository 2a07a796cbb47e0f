/*
 * Holds mutable public settings for an image crop and optional compression. The constructor fills
 * every field with a default, and callers then change the fields directly. The output URI comes
 * from CropHelper.generateUri, once in the constructor and again each time refreshUri is called.
 */
package com.cyrelin.wisdombookstore.locally.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * CropParams which contains intent params and output params
 *
 */
public class CropParams {
    
    public static final String CROP_TYPE = "image/*";
    /**
     * An enum's toString gives the constant name, so this holds the text JPEG, not a MIME type.
     */
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();
    public static final int DEFAULT_ASPECT = 1;
    public static final int DEFAULT_OUTPUT = 300;
    public static final int DEFAULT_COMPRESS_WIDTH = 640;
    public static final int DEFAULT_COMPRESS_HEIGHT = 854;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    
    public boolean enable;

    public Uri uri;

    public Context context;

    //set the crop params
    public String type;
    public String outputFormat;
    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;
    public String crop;

    public boolean rotateToCorrectDirection;
    public boolean scale;
    public boolean returnData;
    public boolean noFaceDetection;
    public boolean scaleUpIfNeeded;

    public boolean compress;
    public int compressWidth;
    public int compressHeight;
    public int compressQuality;

    public CropParams(Context context) {
        this.context = context;
        this.type = CROP_TYPE;
        this.outputFormat = OUTPUT_FORMAT;
        // Kept as the string true rather than a boolean.
        this.crop = "true";
        
        this.scale = true;
        this.returnData = false;
        this.noFaceDetection = true;
        this.scaleUpIfNeeded = true;
        this.enable = true;
        this.rotateToCorrectDirection=false;

        // Compression starts off; its defaults are 640 by 854 at quality 90.
        this.compress = false;
        this.compressQuality = DEFAULT_COMPRESS_QUALITY;
        this.compressWidth = DEFAULT_COMPRESS_WIDTH;
        this.compressHeight = DEFAULT_COMPRESS_HEIGHT;

        // Aspect 1 to 1 gives a square crop, with a default output of 300 by 300.
        this.aspectX = DEFAULT_ASPECT;
        this.aspectY = DEFAULT_ASPECT;
        this.outputX = DEFAULT_OUTPUT;
        this.outputY = DEFAULT_OUTPUT;

        // Runs last, so each new instance starts with a URI from CropHelper.generateUri.
        refreshUri();
    }
    
    public void refreshUri() {
        this.uri = CropHelper.generateUri();
    }
}
