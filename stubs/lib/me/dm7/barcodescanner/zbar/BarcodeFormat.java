// Stand-in for the dm7 barcodescanner library's ZBar BarcodeFormat, written for this project.
package me.dm7.barcodescanner.zbar;

/** The symbologies that ZBarScannerView can be limited to, each with its zxing format. */
public enum BarcodeFormat {
    CODE128(com.google.zxing.BarcodeFormat.CODE_128),
    PDF417(com.google.zxing.BarcodeFormat.PDF_417),
    QRCODE(com.google.zxing.BarcodeFormat.QR_CODE),
    CODE39(com.google.zxing.BarcodeFormat.CODE_39);

    final com.google.zxing.BarcodeFormat zxingFormat;

    BarcodeFormat(com.google.zxing.BarcodeFormat zxingFormat) {
        this.zxingFormat = zxingFormat;
    }
}
