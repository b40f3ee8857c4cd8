package com.jaldedex.childfolio.activity;

import android.view.View;

import com.jaldedex.childfolio.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The camera screen that scans a class's QR code for a student's sign-in (ZXing's capture
 * screen, framed by ZiXingView). Its e-mail button answers OK with no code, which opens the
 * student's e-mail sign-in.
 */
public class QRScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_qr_scanner);
        findViewById(R.id.btn_qr_login_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        return findViewById(R.id.zxing_barcode_scanner);
    }
}
