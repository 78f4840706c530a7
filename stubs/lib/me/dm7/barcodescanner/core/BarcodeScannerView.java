// Stand-in for the core scanner view of the dm7 barcodescanner library, written for this project:
// the camera and decoding part shared by ZXingScannerView, ZBarScannerView and
// BarcodeCaptureFragment.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Opens the camera, shows its preview and decodes each preview frame (NV21, its luminance plane
 * at the camera's preview size) with zxing. The first code found stops the decoding and reaches
 * onDecoded on the main thread; startCamera arms it again.
 */
public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final SurfaceView mSurface;
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Collection<BarcodeFormat> mFormats;
    private boolean mFlash;
    private boolean mAutoFocus = true;

    public BarcodeScannerView(Context context) {
        super(context);
        mSurface = new SurfaceView(context);
        mSurface.getHolder().addCallback(this);
        addView(mSurface);
    }

    protected abstract void onDecoded(Result result);

    protected void onCameraError(String message) {
        Log.e("BarcodeScannerView", "camera: " + message);
    }

    public void setDecodeFormats(Collection<BarcodeFormat> formats) {
        mFormats = EnumSet.noneOf(BarcodeFormat.class);
        mFormats.addAll(formats);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, mFormats);
        mReader.setHints(hints);
    }

    /** The open camera, null when stopped. */
    public Camera getCamera() {
        return mCamera;
    }

    /** Opens camera cameraId (-1: the default back camera) and starts decoding its preview. */
    public void startCamera(int cameraId) {
        // This stub opens and starts the camera on the calling thread, while the library's view
        // opens it on a background handler thread.
        stopCamera();
        try {
            mCamera = cameraId < 0 ? Camera.open() : Camera.open(cameraId);
            if (mCamera == null) {
                onCameraError("no camera");
                return;
            }
            mCamera.setPreviewCallback(this);
            if (mHolder != null)
                mCamera.setPreviewDisplay(mHolder);
            applyParameters();
            mCamera.startPreview();
        } catch (Exception e) {
            stopCamera();
            onCameraError(e.getMessage());
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setFlash(boolean flag) {
        mFlash = flag;
        applyParameters();
    }

    public void setAutoFocus(boolean state) {
        mAutoFocus = state;
        applyParameters();
    }

    private void applyParameters() {
        if (mCamera == null)
            return;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFlashModes() != null)
                parameters.setFlashMode(mFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            String focus = mAutoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(focus))
                parameters.setFocusMode(focus);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w("BarcodeScannerView", "parameters: " + e.getMessage());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (data == null || size == null || data.length < size.width * size.height)
            return;
        // The whole frame is decoded as the camera delivers it, with no rotation for a portrait
        // display, unlike the library's ZXingScannerView, which rotates the frame data first when
        // in portrait.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        final Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            mReader.reset();
        }
        if (mFormats != null && !mFormats.contains(result.getBarcodeFormat()))
            return;
        camera.setPreviewCallback(null);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDecoded(result);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
                onCameraError(e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }
}
