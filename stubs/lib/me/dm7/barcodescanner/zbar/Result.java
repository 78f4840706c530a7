// Stand-in for the dm7 barcodescanner library's ZBar Result, written for this project.
package me.dm7.barcodescanner.zbar;

/** A code read by ZBarScannerView. */
public class Result {

    private final String mContents;

    Result(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }

    @Override
    public String toString() {
        return "Result{" + mContents + "}";
    }
}
