package com.jaldedex.childfolio.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The camera screen that scans a class's QR code for a student's sign-in (ZXing's capture
 * screen).
 */
public class QRScannerActivity extends CaptureActivity {
}
