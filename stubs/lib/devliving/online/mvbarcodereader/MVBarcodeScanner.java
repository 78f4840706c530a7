// Stand-in for the mvbarcodereader library's MVBarcodeScanner, written for this project.
package devliving.online.mvbarcodereader;

public class MVBarcodeScanner {

    /** SINGLE_AUTO: the first code read is reported, then reading waits for onResume. */
    public enum ScanningMode {
        SINGLE_AUTO
    }
}
