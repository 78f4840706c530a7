// Stand-in for the dm7 barcodescanner library's ZXingScannerView, written for this project.
package me.dm7.barcodescanner.zxing;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/** A camera view that hands each zxing result, in the formats set, to its ResultHandler. */
public class ZXingScannerView extends BarcodeScannerView {

    private ResultHandler mResultHandler;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        setDecodeFormats(formats);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    @Override
    protected void onDecoded(Result result) {
        if (mResultHandler != null)
            mResultHandler.handleResult(result);
    }
}
