/*
 * A full-screen camera scanner. The camera runs only between onResume and onPause, and only once
 * permission is granted. Permission is asked for in onCreate, and afterwards either the grant
 * callback or a later onResume starts the camera. A readable result ends the activity with the
 * visitor's name and email. Any other content shows a message and the scanner is re-armed.
 */
package com.od.go40scanner.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.Result;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.AppConstants;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a visitor's QR code, a JSON object {"name": ..., "email": ...}, and returns RESULT_OK with
 * the extras "name" and "email". Other content shows a message and scanning goes on.
 */
public class QRScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    AppConstants.MY_PERMISSIONS_REQUEST_READ_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts.
        scannerView.setResultHandler(this);
        if (hasCameraPermission()) {
            scannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause and started again in onResume.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the permission dialog is dismissed or interrupted, so the
        // length check comes first.
        if (requestCode == AppConstants.MY_PERMISSIONS_REQUEST_READ_CAMERA
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scannerView.startCamera();
        }
    }

    @Override
    public void handleResult(Result result) {
        try {
            // Text that is not a JSON object, or an object missing "name" or "email", throws
            // JSONException; {"name":"A"} alone, for example, ends in the message below.
            JSONObject visitor = new JSONObject(result.getText());
            Intent data = new Intent();
            data.putExtra("name", visitor.getString("name"));
            data.putExtra("email", visitor.getString("email"));
            setResult(RESULT_OK, data);
            // Finishing hands RESULT_OK and the extras to the activity that started the scanner.
            finish();
        } catch (JSONException e) {
            Toast.makeText(this, R.string.qr_invalid, Toast.LENGTH_SHORT).show();
            // The scanner stops after each result, so without this call no further code would be
            // read.
            scannerView.resumeCameraPreview(this);
        }
    }
}
