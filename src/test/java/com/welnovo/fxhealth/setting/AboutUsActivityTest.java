/*
 * Tests the about-us screen and the contact screen it opens. Rows are checked by clicking and then
 * reading the activity shadow's next started intent; each read consumes one intent, so every click
 * is followed by exactly one read. The contact screen's QR handling is driven twice through
 * handleQRCodeFromPhoto. A bitmap painted from a zxing-encoded matrix opens the encoded address.
 * The same bitmap with its centre inverted opens nothing.
 */
package com.welnovo.fxhealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.WebViewActivity;
import com.welnovo.fxhealth.base.WebViewActivity3;
import com.welnovo.fxhealth.bean.Collection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** About us, contact us and the QR codes. */
public class AboutUsActivityTest extends SettingTestBase {

    @Test
    public void aboutUsRows() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // texts() joins the visible texts with newlines, so the four row labels must appear
        // together in this order.
        assertTrue(texts(a).contains("联系我们\n特色产品\n公司动态\n服务网点\n"));
        a.findViewById(R.id.layout_feature).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // WebViewActivity receives its title and address as a serializable Collection under this
        // extra key.
        Collection c = (Collection) web.getSerializableExtra("__collection__");
        assertEquals("特色产品", c.getTitle());
        assertEquals("http://portal.example/HealthMgr/AppCommon/aboutProducts", c.getUrl());
        a.findViewById(R.id.layout_dynamic).performClick();
        c = (Collection) shadowOf(a).getNextStartedActivity().getSerializableExtra("__collection__");
        assertEquals("公司动态", c.getTitle());
        a.findViewById(R.id.layout_service_site).performClick();
        // The service site row opens the native outlets screen rather than a web page.
        assertEquals(ServiceOutletsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsLinksAndQrCode() throws Exception {
        // nothing in the app starts AboutUsActivity: it is a declared screen; contact us is its row
        Robolectric.buildActivity(AboutUsActivity.class).setup().get().findViewById(R.id.layout_contact).performClick();
        CallUsActivity a = followTo(CallUsActivity.class);
        a.findViewById(R.id.call_us_http).performClick();
        // This overload follows the intent started by the given activity, here the contact screen.
        WebViewActivity3 site = followTo(a, WebViewActivity3.class);
        assertEquals("http://www.company.example", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(site).contains("示例官网"));
        a.findViewById(R.id.call_us_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // The phone row starts ACTION_CALL with a tel: URI, not a dial screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        a.findViewById(R.id.call_us_email).performClick();
        assertEquals("mailto:service@company.example", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.call_us_weibo).performClick();
        assertEquals("官方微博", shadowOf(a).getNextStartedActivity().getStringExtra("title"));

        // long-press the image: "识别二维码"; the placeholder holds no code, so nothing opens
        a.findViewById(R.id.imgOne).performLongClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("图片", shadowOf(d).getTitle().toString());
        // Picks the dialog's first list item, which runs the decode on the shown image.
        shadowOf(d).clickOnItem(0);
        assertNull(shadowOf(a).getNextStartedActivity());

        // a real QR code is decoded and its address opened
        BitMatrix m = new QRCodeWriter().encode("http://weixin.example/fxhealth", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Called directly, not through the long-press dialog, so only the decode result decides
        // whether a VIEW intent starts.
        a.handleQRCodeFromPhoto(bmp);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://weixin.example/fxhealth", view.getDataString());

        // a damaged code fails its checksum: nothing opens
        for (int x = 70; x < 130; x++) {
            for (int y = 70; y < 130; y++) {
                bmp.setPixel(x, y, bmp.getPixel(x, y) == Color.BLACK ? Color.WHITE : Color.BLACK);
            }
        }
        a.handleQRCodeFromPhoto(bmp);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
