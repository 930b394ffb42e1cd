/*
 * Tests the WeChat callback screen. A request of command type 4 that carries a page address and a
 * title makes the screen finish and start the web screen with both. The same command without them
 * starts the main screen. An answer carrying an error code shows the matching toast and finishes.
 */
package com.evravex.msparts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYWebActivity;
import com.evravex.msparts.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

/** The WeChat entry: a request to show a message opens its page or home; an answer shows its toast. */
public class WeChatEntryTest extends AppTestBase {

    @Test
    public void showMessageOpensItsPageOrHome() {
        // The extended info becomes the page address and the object title becomes the page title,
        // and both must arrive unchanged as key_intent_url and key_intent_title.
        Intent request = new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, 4)
                .putExtra("_wxappextendobject_extInfo", "http://127.0.0.1/h5/offer.html")
                .putExtra("_wxobject_title", "报价");
        WXEntryActivity entry = launch(WXEntryActivity.class, request);
        assertTrue(entry.isFinishing());
        Intent page = nextStarted();
        assertEquals(CMYWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/offer.html", page.getStringExtra("key_intent_url"));
        assertEquals("报价", page.getStringExtra("key_intent_title"));

        // Leaving the page opened from WeChat goes home.
        CMYWebActivity web = launch(CMYWebActivity.class, page);
        // Back is passed to onKeyDown directly, not through a window.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CMYMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(web.isFinishing());

        // With no extended info there is no page to open, so the same command type starts the main
        // screen.
        launch(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, 4));
        assertEquals(CMYMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void answersShowTheToastOfTheirCode() {
        // codes and toasts are parallel arrays: the answer carrying codes[i] must show toasts[i],
        // so -2 shows 分享已取消, and every answer finishes the entry.
        int[] codes = { 0, -2, -4, -5 };
        String[] toasts = { "分享成功", "分享已取消", "分享被拒绝", "分享返回" };
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity entry = launch(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, codes[i]));
            assertEquals(toasts[i], lastToast());
            assertTrue(entry.isFinishing());
        }
    }
}
