/*
 * Robolectric tests drive UploadActivity through its two image sources and its upload button. The
 * activity is reached either from the check form's upload button or built directly with a
 * SubjectNo extra. choose() opens the source dialog and hands back the intent the activity
 * started, and the test answers that intent with a result. The upload outcome shows in the toast,
 * in whether the activity finishes, and in what RecordRoutes.photos holds afterwards.
 */
package com.welnovo.fxhealth.health.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.jasonchen.base.utils.StringUtils;
import com.welnovo.fxhealth.AppTestBase;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.health.check.CheckFormsTest;
import com.welnovo.fxhealth.health.check.CheckNormalActivity;
import com.welnovo.fxhealth.server.RecordRoutes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UploadActivityTest extends AppTestBase {

    /**
     * Skips the health-tab navigation and starts the activity with a fixed subject number; setup()
     * carries it through create, start and resume so its views can be clicked at once.
     */
    private UploadActivity open() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("SubjectNo", "B0000000000000000076");
        return Robolectric.buildActivity(UploadActivity.class, it).setup().get();
    }

    /** Chooses a source in the select_pic dialog and returns the intent it started. */
    private Intent choose(UploadActivity a, int button) {
        a.findViewById(R.id.select_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        // Picking a source must dismiss the dialog before the started intent is read.
        assertTrue(!d.isShowing());
        // getNextStartedActivity removes the intent from the shadow's queue, so each choose() call
        // sees only the intent its own click produced.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void picksPhotoAndUploadsItForTheSubject() throws Exception {
        // from the start: health tab, record manager, 一般检查 form, its upload button
        login("13800000001");
        // The form's upload button is the way into UploadActivity here, and followTo waits for
        // that activity to come up.
        CheckFormsTest.formFromStart(0, CheckNormalActivity.class).findViewById(R.id.upload).performClick();
        final UploadActivity a = followTo(UploadActivity.class);
        Intent pick = choose(a, R.id.pick_photo);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed to PNG gives real, decodable image bytes for the picked uri to
        // serve.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/5");
        // The stream is registered before the result is delivered, so the activity can read the
        // image from the returned uri and show it in img_view.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(((ImageView) a.findViewById(R.id.img_view)).getDrawable());

        a.findViewById(R.id.btn_upload).performClick();
        // The activity finishes only after a successful upload, so the test waits for that before
        // it reads the toast and the recorded photo.
        waitFor(finishing(a));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        RecordRoutes.Photo f = RecordRoutes.photos.get(0);
        assertEquals("B0000000000000000076", f.subjectNo);
        assertEquals("7", f.member);
        // checkTime is compared with date2String() at assert time, so the upload must stamp the
        // date in the same format.
        assertEquals(StringUtils.date2String(), f.checkTime);
        assertTrue(f.bytes.length > 0);
    }

    @Test
    public void uploadNeedsAPhotoAndAKnownMember() throws Exception {
        login("13900000000");
        server.members.clear();   // the server does not know the phone
        final UploadActivity a = open();
        a.findViewById(R.id.btn_upload).performClick();
        // With no image chosen, the click only shows a toast and sends nothing.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        Intent shot = choose(a, R.id.take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A camera result carries a Bitmap in the "data" extra instead of a uri, so no content
        // stream is needed here.
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        a.findViewById(R.id.btn_upload).performClick();
        // With the member list cleared, the upload fails: the activity stays open and no photo
        // reaches RecordRoutes.
        waitForToast("上传失败");
        assertTrue(!a.isFinishing());
        assertEquals(0, RecordRoutes.photos.size());
    }
}
