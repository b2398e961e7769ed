/*
 * Drives scanning and redeeming through a real ZXingScannerView. The test draws a QR code into a
 * made-up camera preview frame, feeds the frame to the view and passes the scanner's result back
 * to the event list. The main case checks four things: junk codes are refused, and attendance is
 * posted for the tapped event even after the list is recreated. A visitor gets a gift only once,
 * and with no local booth the booth name is empty. It ends with a lost server, which gives a
 * failure dialog. The helpers keep the order: camera open, frame fed, result returned, dialog
 * tapped.
 */
package com.od.go40scanner.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.R;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.event.booth.Booth;
import com.od.go40scanner.qrcode.QRScanner;

import java.lang.reflect.Field;
import java.util.Arrays;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScanAndRedeemTest extends AppTest {
    /**
     * A QR payload is JSON with a name and an email, and the email becomes the visitor id in the
     * records checked below.
     */
    static final String SITI = "{\"name\": \"Siti Noor\", \"email\": \"siti@visitor.test\"}";
    static final String RAJ = "{\"name\": \"Raj\", \"email\": \"raj@visitor.test\"}";

    static Camera cameraOf(ZXingScannerView view) throws Exception {
        // Reads the library's private camera field. It stays null until the view has opened the
        // camera, which is why showQrCode polls it first.
        Field field = BarcodeScannerView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        return (Camera) field.get(view);
    }

    /** Shows the camera a QR code: an NV21 frame at the preview size, drawn in the framing rect. */
    static void showQrCode(ZXingScannerView view, String text) throws Exception {
        idleUntil(() -> { try { return cameraOf(view) != null; } catch (Exception e) { return false; } });
        Camera camera = cameraOf(view);
        // The frame must have the preview size that the view uses to decode it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        boolean portrait = view.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_PORTRAIT;
        // In portrait, width and height are passed swapped, so the rect matches the turned frame
        // that the view decodes.
        Rect rect = portrait ? view.getFramingRectInPreview(size.height, size.width)
                : view.getFramingRectInPreview(size.width, size.height);
        // Three quarters of the rect's shorter side leaves a margin around the code. For example,
        // a 600x400 rect gives a 300-pixel code.
        int qrSize = Math.min(rect.width(), rect.height()) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrSize, qrSize);
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane, so it
        // needs width*height*3/2 bytes. A 640x480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luma 0xFF paints the whole frame white, and chroma 128 is neutral, so the frame has no
        // colour.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // Centres the code on the framing rect.
        int left = rect.centerX() - qr.getWidth() / 2, top = rect.centerY() - qr.getHeight() / 2;
        for (int r = 0; r < qr.getHeight(); r++) {
            for (int c = 0; c < qr.getWidth(); c++) {
                // Only the dark modules are written, as luma 0, over the white background.
                if (!qr.get(c, r)) continue;
                // row and col are positions on screen. In portrait each pixel is stored where the
                // view's turn maps it back to (col, row). With a 640x480 preview, screen point
                // (0,0) lands at index 479*640.
                int col = left + c, row = top + r;
                // the view turns portrait frames by 90 degrees before it decodes them
                frame[portrait ? (size.height - 1 - col) * size.width + row : row * size.width + col] = 0;
            }
        }
        // Delivers the frame the way the camera's preview callback would. The idle that follows
        // runs whatever the result handling posted to the main looper.
        view.onPreviewFrame(frame, camera);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the event row and shows the scanner that opens a QR code. */
    static QRScanner scan(EventListActivity events, String qrText) throws Exception {
        // findViewById returns the first card in the tree, so this always scans for the first
        // event row.
        events.findViewById(R.id.cardview).performClick();
        // The scanner is started for a result, so this polls the for-result queue and not the
        // plain started-activity one.
        idleUntil(() -> shadowOf(events).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(events).getNextStartedActivityForResult().intent;
        assertEquals(QRScanner.class.getName(), intent.getComponent().getClassName());
        QRScanner scanner = Robolectric.buildActivity(QRScanner.class, intent).setup().get();
        // The scanner view is the first child of the content view.
        showQrCode((ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0), qrText);
        return scanner;
    }

    /** Scans the visitor's code and hands the scanner's result back to the event list. */
    static void scanVisitor(EventListActivity events, String qrText) throws Exception {
        receive(events, scan(events, qrText));
    }

    static void receive(EventListActivity events, QRScanner scanner) {
        // A readable visitor code makes the scanner finish with RESULT_OK. Its result intent is
        // then delivered to the list's onActivityResult.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(events).receiveResult(new Intent(events, QRScanner.class), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    /**
     * Clicks a button on the latest dialog. Each step below closes the current dialog before the
     * next scan or redeem opens another.
     */
    static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void scanMarksAttendanceThenRedeemsTheGiftOncePerVisitor() throws Exception {
        shadowOf(com.od.go40scanner.GoApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        EventListActivity first = openEventList();
        QRScanner junk = scan(first, "not a visitor");
        assertEquals("Not a visitor's QR code", ShadowToast.getTextOfLatestToast());
        // A code that is not visitor JSON only shows a toast, and the scanner stays open for
        // another try.
        assertFalse(junk.isFinishing());
        // the list is recreated (as on rotation) while the scanner is open; the result still finds the event
        QRScanner scanner = scan(first, SITI);
        Bundle state = new Bundle();
        first.onSaveInstanceState(state);
        // The saved state goes into a new activity, which must get the tapped event back from the
        // Bundle, since attendance below is still for e-1.
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup(state).get();
        receive(events, scanner);
        idleUntil(() -> dialogText().contains("Attendance marked"));
        JsonObject attendance = server.data.getAsJsonArray(AppConstants.ATTENDANCE_TABLE).get(0).getAsJsonObject();
        // The attendance row records the visitor's email as the id, the name from the code, the
        // event, the merchant's booth name and the merchant id.
        assertEquals("siti@visitor.test|Siti Noor|e-1|Booth A1|m-1", attendance.get("visitorId").getAsString() + "|"
                + attendance.get("visitorName").getAsString() + "|" + attendance.get("eventId").getAsString() + "|"
                + attendance.get("booth").getAsString() + "|" + attendance.get("merchantId").getAsString());

        // The positive button on the attendance dialog starts the redemption.
        tap(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> dialogText().contains("Gift Redeemed"));
        JsonObject voucher = record(AppConstants.VoucherListId, "v-1");
        JsonObject redemption = voucher.getAsJsonArray("redeemedBy").get(0).getAsJsonObject();
        assertEquals("siti@visitor.test", redemption.get("visitorID").getAsString());
        assertEquals("merchant@go40.test", redemption.get("merchantID").getAsString());
        // The redemption is written twice, once inside the voucher's redeemedBy array and once as
        // its own row in the redemption table, with the same fields. Gson's equals compares the
        // contents.
        assertEquals(redemption, record(AppConstants.RedeemptionListId, redemption.get("id").getAsString()));

        // the same visitor again: the server has no gift left for them
        tap(DialogInterface.BUTTON_POSITIVE);
        scanVisitor(events, SITI);
        idleUntil(() -> dialogText().contains("Attendance marked"));
        tap(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> dialogText().contains("Unable to Redeem\nNo free gift available for this visitor."));
        // redeemedBy still has one entry, so the refused second attempt wrote nothing.
        assertEquals(1, voucher.getAsJsonArray("redeemedBy").size());

        // the merchant has no booth at the event: the gift is redeemed with an empty booth
        tap(DialogInterface.BUTTON_POSITIVE);
        // The booths are deleted only from the local Realm, and the server still has them.
        GoApplication.realm.executeTransaction(realm -> realm.delete(Booth.class));
        scanVisitor(events, RAJ);
        idleUntil(() -> dialogText().contains("Attendance marked"));
        tap(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> dialogText().contains("Gift Redeemed"));
        JsonObject boothless = voucher.getAsJsonArray("redeemedBy").get(1).getAsJsonObject();
        // boothName is sent as an empty string, not left out, because getAsString on a missing
        // field would fail here.
        assertEquals("raj@visitor.test|", boothless.get("visitorID").getAsString() + "|" + boothless.get("boothName").getAsString());

        // the server goes away before the availability check
        tap(DialogInterface.BUTTON_POSITIVE);
        scanVisitor(events, RAJ);
        idleUntil(() -> dialogText().contains("Attendance marked"));
        // The server stops after the attendance answer but before the positive tap, so the
        // availability request is the one that fails.
        server.stop();
        tap(DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> dialogText().contains("Redemption failed"));
    }
}
