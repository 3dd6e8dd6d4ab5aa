/*
 * Displays one image that Glide loads from the string given to newInstance. It writes the loaded
 * bitmap to a file in external storage and reports that file's absolute path to the host activity
 * through OnDataPass. The host must implement OnDataPass, because onAttach casts the context to
 * it. The string travels through the fragment arguments: newInstance stores it, and onCreateView
 * reads it back.
 */
package com.Ralviro.CRM.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class UnlimitedImageFragment extends Fragment {

    private static final String TAG = "UnlimitedImageFragment";

    private static final String IMAGE_DATA = "IMAGE_DATA";

    private static final String DESCRIPTION = "DESCRIPTION";

    /**
     * Set in onAttach; storeImage calls it with the path of each file it writes.
     */
    OnDataPass dataPasser;

    /**
     * Nested CRMFile/CRMFile folder under the external storage root. createDir creates it.
     */
    public static File dir = new File(new File(Environment.getExternalStorageDirectory(), "CRMFile"),
            "CRMFile");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement OnDataPass.
        dataPasser = (OnDataPass) context;
    }

    public interface OnDataPass {
        public void onDataPass(String data);
    }

    public static final UnlimitedImageFragment newInstance(String imageData) {
        UnlimitedImageFragment f = new UnlimitedImageFragment();
        // The bundle is sized for its single entry, the image string.
        Bundle bdl = new Bundle(1);
        bdl.putString(IMAGE_DATA, imageData);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String image = getArguments().getString(IMAGE_DATA);
        // The argument must be present, or length() throws on null.
        Log.d(TAG, "String Length : " + image.length());

        View v = inflater.inflate(R.layout.fragment_unlimited_image, container, false);

        ImageView image1 = (ImageView) v.findViewById(R.id.unlimitedImage);

        // Glide's asBitmap and SimpleTarget hand over the decoded bitmap, so the view is set
        // manually. DiskCacheStrategy.SOURCE caches the original data rather than resized copies.
        Glide.with(getActivity())
                .load(image)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Log.d("Size ", "width :" + resource.getWidth()
                                + " height :" + resource.getHeight());
                        image1.setImageBitmap(resource);
                        // Each time the resource is ready, a new file is written and its path is
                        // passed to the host.
                        storeImage(resource);
                    }
                });

        return v;

    }

    /**
     * On Android 11 and later, without all-files access, this opens the settings screen and does
     * not wait for a result. createDir runs only when access is already granted. Below Android 11,
     * nothing happens.
     */
    public void askForPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(intent);
            } else {
                createDir();
            }
        }
    }

    public void createDir() {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns null when the view holds no BitmapDrawable, or when writing the file throws.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image to default external storage directory
        Uri bmpUri = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + " \"share_image_\" + System.currentTimeMillis() + \".png\"");
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // The PNG format is lossless, so the quality value 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Decodes Base64 text to bytes and then to a bitmap. Invalid Base64 throws and returns null;
     * bytes that are not an image make decodeByteArray return null.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Log.d(TAG, encodeByte.length + "");
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            Log.d(TAG, "Exception in converting string to image data.");
            return null;
        }
    }

    /**
     * The path reaches the host only after the file is written and closed. Failures are only
     * logged.
     */
    private void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            Log.d(TAG, "img dir: " + pictureFile);
            dataPasser.onDataPass(pictureFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
    }

    /**
     * Returns null only when the ShowcaseFiles folder is missing and cannot be created.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/ShowcaseFiles");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        // Create a media file name
        String mImageName = "Image-" + new Random().nextInt(1000) + ".jpg";
        File mediaFile;
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
}
