/*
 * Hosts a camera barcode scanner view and passes each decoded result to a registered listener.
 * onCreateView builds the scanner view and restores torch, autofocus and camera id from saved
 * state. When nothing is saved it uses torch off, autofocus on and camera -1, and it limits
 * decoding to four formats. onResume registers the fragment as result handler, starts the camera
 * and applies torch and autofocus, and onPause stops the camera. toggleTorch flips the torch and
 * its button icon, and onSaveInstanceState writes the same keys that onCreateView reads.
 * onCreateView must run before onResume, toggleTorch or onPause, since they all use the view it
 * creates.
 */
package com.gardalio.barcode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ZxingFragment extends Fragment implements ZXingScannerView.ResultHandler {

    private ZXingScannerView    mScannerView;
    /**
     * Torch state. toggleTorch flips it, every resume reapplies it to the camera, and it is kept
     * across recreation through the saved bundle.
     */
    private boolean             mFlash;
    /**
     * Camera id handed to startCamera; -1 is used whenever no value has been saved.
     */
    private int                 mCameraId = -1;
    private boolean             mAutoFocus;
    private ArrayList<Integer>  mSelectedIndices;

    private ZxingScanningListener mListener;

    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreateView; renaming
     * one side alone loses that value on recreation.
     */
    private static final String FLASH_STATE         = "FLASH_STATE";
    private static final String AUTO_FOCUS_STATE    = "AUTO_FOCUS_STATE";
    private static final String SELECTED_FORMATS    = "SELECTED_FORMATS";
    private static final String CAMERA_ID           = "CAMERA_ID";

    public static ZxingFragment newInstance() {
        ZxingFragment fragment = new ZxingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ZxingFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());   // Programmatically initialize the scanner view
        // Saved state wins over the defaults. The fallbacks given to getBoolean and getInt match
        // the else branch, so a bundle missing a key behaves like a fresh start.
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
        // Only these four symbologies are decoded; any other barcode type is not reported.
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.PDF_417);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.CODE_39);
        mScannerView.setFormats(formats);
        return mScannerView;
    }

    public void setListener(ZxingScanningListener listener) {
        this.mListener = listener;
    }

    @Override
    public void handleResult(Result rawResult) {
        // A null result is not logged but is still passed on to the listener.
        if (rawResult != null) Log.d("ZxingFragment", rawResult.toString());
        if (mListener != null) mListener.onBarcodeScanned(rawResult);
    }

    /**
     * Flips the stored torch flag, shows the matching icon on the given button, then applies the
     * new flag to the running camera.
     */
    public void toggleTorch(FloatingActionButton fabTorch) {
        mFlash = !mFlash;
        if (mFlash)
            fabTorch.setImageDrawable(getResources().getDrawable(R.drawable.ic_torch_on));
        else
            fabTorch.setImageDrawable(getResources().getDrawable(R.drawable.ic_torch));

        mScannerView.setFlash(mFlash);
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);    // Register ourselves as a handler for scan results.
        mScannerView.startCamera(mCameraId);    // Start camera on resume
        // Flash and autofocus are reapplied after each camera start so the stored flags survive a
        // pause and resume.
        mScannerView.setFlash(mFlash);
        mScannerView.setAutoFocus(mAutoFocus);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();          // Stop camera on pause
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean(FLASH_STATE, mFlash);
        state.putBoolean(AUTO_FOCUS_STATE, mAutoFocus);
        state.putIntegerArrayList(SELECTED_FORMATS, mSelectedIndices);
        state.putInt(CAMERA_ID, mCameraId);
    }

    /**
     * Callback that receives every result passed to handleResult; it is registered through
     * setListener.
     */
    public interface ZxingScanningListener {
        void onBarcodeScanned(Result rawResult);
    }
}
