// Stand-in for the mvbarcodereader library's BarcodeCaptureFragment, written for this project
// (it decodes with zxing through the shared scanner view).
package devliving.online.mvbarcodereader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * Reads codes of the formats asked from the back camera while resumed and reports each as a
 * Barcode to its listener.
 */
public class BarcodeCaptureFragment extends Fragment {

    private static final String FORMATS = "FORMATS";
    private static final int[] BARCODE_FORMATS = {Barcode.CODE_128, Barcode.PDF417, Barcode.QR_CODE, Barcode.CODE_39};
    private static final BarcodeFormat[] ZXING_FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39};

    private BarcodeScannerView mScannerView;
    private BarcodeScanningListener mListener;

    public interface BarcodeScanningListener {
        void onBarcodeScanned(Barcode barcode);

        void onBarcodesScanned(List<Barcode> barcodes);

        void onBarcodeScanningFailed(String reason);
    }

    /**
     * The mode argument is ignored in this stub, unlike the library's fragment, which keeps it and
     * scans according to it.
     */
    public static BarcodeCaptureFragment instantiate(MVBarcodeScanner.ScanningMode mode, int... formats) {
        BarcodeCaptureFragment fragment = new BarcodeCaptureFragment();
        Bundle args = new Bundle();
        args.putIntArray(FORMATS, formats);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BarcodeScanningListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new BarcodeScannerView(getActivity()) {
            @Override
            protected void onDecoded(Result result) {
                if (mListener != null)
                    mListener.onBarcodeScanned(toBarcode(result));
            }

            @Override
            protected void onCameraError(String message) {
                if (mListener != null)
                    mListener.onBarcodeScanningFailed(message);
            }
        };
        List<BarcodeFormat> formats = new ArrayList<>();
        int[] asked = getArguments() != null ? getArguments().getIntArray(FORMATS) : null;
        for (int i = 0; asked != null && i < BARCODE_FORMATS.length; i++) {
            for (int format : asked) {
                if (format == BARCODE_FORMATS[i])
                    formats.add(ZXING_FORMATS[i]);
            }
        }
        mScannerView.setDecodeFormats(formats);
        return mScannerView;
    }

    private static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        barcode.rawValue = result.getText();
        barcode.displayValue = result.getText();
        // valueFormat is always TEXT here and no corner points or bounding box are set, unlike
        // Mobile Vision, which sets the value format from the content and records where the code
        // lies.
        barcode.valueFormat = Barcode.TEXT;
        for (int i = 0; i < ZXING_FORMATS.length; i++) {
            if (ZXING_FORMATS[i] == result.getBarcodeFormat())
                barcode.format = BARCODE_FORMATS[i];
        }
        return barcode;
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.startCamera(-1);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }
}
