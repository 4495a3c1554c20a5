/*
 * Copies text to and reads text from the system clipboard through ClipboardManager, trimming
 * surrounding whitespace in both directions.
 */
package com.welnovo.fxhealth.bean;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;

@SuppressLint("NewApi")
public class TextManager {

    /**
     * Stores msg trimmed, replacing whatever the clipboard held; a null msg throws
     * NullPointerException at trim.
     */
    public static void copyText(Context context, String msg)
    {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(msg.trim());
    }


    /**
     * Returns the clipboard text trimmed, so a clip of "  abc " comes back as "abc".
     */
    public static String pasteText(Context context)
    {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        // an empty clipboard yields null
        return text == null ? "" : text.toString().trim();
    }
}
