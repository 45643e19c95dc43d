/*
 * Shows the device's default camera in a focusable popup centred on the screen. show inflates the
 * layout and then waits for the preview surface. The camera opens when that surface becomes
 * available, and it is released when the surface is destroyed or the window is dismissed. Pressing
 * the close view grabs the current preview frame, dismisses the window, and only then passes the
 * frame, or null, to the listener.
 */
package com.obnetec.umind.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obnetec.umind.databinding.CameraViewWindowsBinding;

/**
 * A window with the camera's picture. Closing it hands the last frame on, so it can be put on the
 * board; rotate turns the picture by a quarter.
 */
public class CameraView {

    public interface OnCameraListener {
        void onCamera(Bitmap bitmap);
    }

    private final Context context;
    private PopupWindow window;
    private CameraViewWindowsBinding binding;
    private Camera camera;

    public CameraView(Context context) {
        this.context = context;
    }

    public void show(OnCameraListener listener) {
        // A call made while the window is showing is ignored, so only one window and one open
        // camera exist at a time.
        if (window != null && window.isShowing()) {
            return;
        }
        binding = CameraViewWindowsBinding.inflate(LayoutInflater.from(context));
        window = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                closeCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Only the view is turned; the camera's own orientation stays as it is. 270 + 90 wraps to
        // 0.
        binding.rotate.setOnClickListener(v -> binding.texture.setRotation((binding.texture.getRotation() + 90) % 360));
        binding.closView.setOnClickListener(v -> {
            // The frame is read before dismiss, because dismiss releases the camera. Without a
            // camera or an available surface, the listener gets null.
            Bitmap frame = camera != null && binding.texture.isAvailable() ? binding.texture.getBitmap() : null;
            dismiss();
            listener.onCamera(frame);
        });
        // The popup is anchored on the activity's decor view when the context is an activity, and
        // otherwise on its own root.
        View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : binding.getRoot();
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void openCamera(SurfaceTexture surface) {
        try {
            // Camera.open() with no id opens the first back-facing camera, or returns null when
            // there is none. Any failure while opening or starting the preview releases what was
            // opened.
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewTexture(surface);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    /**
     * The field is cleared after release, so a second call, from the surface callback or from
     * dismiss, finds null and does nothing.
     */
    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void dismiss() {
        closeCamera();
        if (window != null) {
            window.dismiss();
        }
    }
}
