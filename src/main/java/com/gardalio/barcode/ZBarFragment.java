/*
 * Hosts a ZBar camera scanner view that decodes only four barcode formats, and passes each decoded
 * result to a listener the host sets. The camera starts in onResume with the stored camera id,
 * flash and autofocus settings and stops in onPause. toggleTorch flips the flash. The settings are
 * written in onSaveInstanceState and read back in onCreateView, so they survive recreation.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ZBarFragment extends Fragment implements ZBarScannerView.ResultHandler {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private static final String FLASH_STATE = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS = "SELECTED_FORMATS";
    private static final String CAMERA_ID = "CAMERA_ID";
    private ZBarScannerView mScannerView;

    private ZBarScanningListener mListener;
    private boolean mFlash;
    private boolean mAutoFocus;
    private ArrayList<Integer> mSelectedIndices;
    /**
     * Defaults to -1, both here and when the saved state holds no value; it is passed unchanged to
     * startCamera.
     */
    private int mCameraId = -1;

    public static ZBarFragment newInstance() {
        ZBarFragment fragment = new ZBarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The scanner view is this fragment's whole layout; each onCreateView makes a new one.
        mScannerView = new ZBarScannerView(this.getActivity());    // Programmatically initialize the scanner view

        // Saved values are used when present. Otherwise flash starts off and autofocus on.
        if (savedInstanceState != null) {
            mFlash = savedInstanceState.getBoolean(FLASH_STATE, false);
            mAutoFocus = savedInstanceState.getBoolean(AUTO_FOCUS_STATE, true);
            mSelectedIndices = savedInstanceState.getIntegerArrayList(SELECTED_FORMATS);
            mCameraId = savedInstanceState.getInt(CAMERA_ID, -1);
        } else {
            mFlash = false;
            mAutoFocus = true;
            mSelectedIndices = null;
            mCameraId = -1;
        }

        // The scanner is limited to Code 128, PDF417, QR Code and Code 39.
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.CODE128);
        formats.add(BarcodeFormat.PDF417);
        formats.add(BarcodeFormat.QRCODE);
        formats.add(BarcodeFormat.CODE39);

        mScannerView.setFormats(formats);

        return mScannerView;
    }

    /**
     * Results that arrive before a listener is set are only logged.
     */
    public void setListener(ZBarScanningListener listener) {
        mListener = listener;
    }

    @Override
    public void handleResult(Result rawResult) {
        if (rawResult != null) {
            Log.d("ZBarFragment", rawResult.toString());
        }
        if (mListener != null) {
            mListener.onBarcodeScanned(rawResult);
        }
    }

    /**
     * Flips the stored flash flag, swaps the button icon to match, then applies the flag to the
     * running camera. onResume applies the same flag again.
     */
    public void toggleTorch(FloatingActionButton mTorchBtn) {
        mFlash = !mFlash;
        if (mFlash) {
            mTorchBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_torch_on));
        } else {
            mTorchBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_torch));
        }
        mScannerView.setFlash(mFlash);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera, handler, flash and autofocus are set up again on every resume, because onPause
        // stops the camera.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera(mCameraId);
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean(FLASH_STATE, mFlash);
        state.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        state.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
        state.putInt(CAMERA_ID, mCameraId);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    /**
     * Implemented by the host and passed in through setListener to receive each scan result.
     */
    public interface ZBarScanningListener {
        public void onBarcodeScanned(Result rawResult);
    }
}
