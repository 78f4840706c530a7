// Stand-in for the dm7 barcodescanner library's ZBarScannerView, written for this project
// (it decodes with zxing).
package me.dm7.barcodescanner.zbar;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/** A camera view that hands each code read, in the formats set, to its ResultHandler. */
public class ZBarScannerView extends BarcodeScannerView {

    private ResultHandler mResultHandler;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        List<com.google.zxing.BarcodeFormat> zxingFormats = new ArrayList<>();
        for (BarcodeFormat format : formats)
            zxingFormats.add(format.zxingFormat);
        setDecodeFormats(zxingFormats);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    @Override
    protected void onDecoded(com.google.zxing.Result result) {
        if (mResultHandler != null)
            mResultHandler.handleResult(new Result(result.getText()));
    }
}
