/*
 * Turns emoji keys in text into inline image spans and edits an EditText with them.
 * insertEmojiWithTags builds a Spannable with buildEmojiSpannable, which looks up each key through
 * getEmojiResourceId and attaches a CenteredImageSpan holding a bitmap scaled to the text size.
 * The result then replaces the current selection. deleteEmojiBeforeCursor removes content by
 * sending a delete key event rather than editing the text.
 */
package com.pelmevex.app89845.emoji.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.qianfan.DisplayRules;

import java.util.Map;

public class EmojiHelper {
    public static void deleteEmojiBeforeCursor(EditText editText) {
        if (editText == null)
            return;
        // Only a key-down of KEYCODE_DEL is sent, with zero times and no repeat, and the
        // EditText's own key handling decides what is removed before the cursor.
        KeyEvent keyEventDown = new KeyEvent(0l,
            0l,
            KeyEvent.ACTION_DOWN,
            KeyEvent.KEYCODE_DEL,
            0,
            0,
            0,
            0,
            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(keyEventDown);
    }

    public static void insertEmoji(EditText editText, EmojiItem emojiItem) {
        // With empty tags, buildEmojiSpannable tests each single character of the item text as a
        // key.
        insertEmojiWithTags(editText,emojiItem,"","");
    }

    public static void insertEmojiWithTags(EditText editText,EmojiItem emojiItem,String tags,String endTag)
    {
        if (editText == null || emojiItem == null) {
            return;
        }
        int startSelection = editText.getSelectionStart();
        int endSelection = editText.getSelectionEnd();
        Spannable spannable = buildEmojiSpannable(editText.getResources(),
            emojiItem.getText(),tags,endTag,editText.getTextSize(),editText.getHeight());

        if (startSelection < 0) {// 参数不可用
            editText.append(spannable);
        } else {
            // min and max order the bounds, so a selection made backwards (start 5, end 2) still
            // replaces characters 2 to 5.
            editText.getText().replace(Math.min(startSelection, endSelection),
                Math.max(startSelection, endSelection),
                spannable,
                0,
                spannable.length());
        }
    }
    
    public static int getEmojiResourceId(String key) {
    	Map<String, Integer> datas = DisplayRules.getMapAll();
    	Integer ret = datas.get(key);
    	// -1 marks a missing key, and buildEmojiSpannable accepts only ids greater than zero.
    	if(ret != null)
    		return ret;
    	else
    		return -1;
    }
    
	static public Spannable buildEmojiSpannable(Resources resources,
			CharSequence source,
			String startPrefix,
			String endPrefix,
			float textSize,
			int textViewHeight) {
		
		String string = source.toString();
		Spannable spannable;
		if (source instanceof Spannable) {

			spannable = (Spannable) source;
		} else {

			spannable = new SpannableString(string);
		}

		int startIndex = 0, endIndex = 0;
		Drawable drawable = null;
		Bitmap bitmap = null;

		for (int i = 0; i < string.length(); i++) {

			// Each pass searches from i for a start tag and then for an end tag after it. With
			// tags [ and ] on a[smile]b, i of 0 and 1 both find [smile] spanning 1 to 8. From i of
			// 2 no start tag is left, so substring gets -1, throws, and the catch below skips it.
			startIndex = string.indexOf(startPrefix, i);

			endIndex = string.indexOf(endPrefix, startIndex + 1);

			resources.getDimension(R.dimen.space_19);
			try
			{
				int id = getEmojiResourceId(string.substring(startIndex, endIndex
					+ endPrefix.length()));
				
				if(id > 0)
				{
					drawable = ContextCompat.getDrawable(
							MyApplication.getInstance(), id);
					
					// Any drawable that is not a BitmapDrawable throws here and is skipped by the
					// catch.
					bitmap = ((BitmapDrawable) drawable).getBitmap();

					// The bitmap is scaled to a square whose side is the text size truncated to
					// whole pixels, so the emoji is as tall as the font size.
					bitmap = Bitmap.createScaledBitmap(bitmap,
						(int) textSize, (int) textSize, true);
					spannable.setSpan(new CenteredImageSpan(
						MyApplication.getInstance(), bitmap,
						ImageSpan.ALIGN_BASELINE), startIndex, endIndex
						+ endPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} catch (Exception e) {
				// 找不到匹配的表情片段时直接跳过
			}
		}

		return spannable;
	}
    
    public static class CenteredImageSpan extends ImageSpan
    {

    public CenteredImageSpan(Context context, Bitmap bitmap, int verticalAlignment)
    {
        super(context, bitmap, verticalAlignment);
    }

    public CenteredImageSpan(Drawable d, int verticalAlignment)
    {
        super(d, verticalAlignment);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the drawable on the text. With baseline y of 100, ascent -40 and descent 10, the
        // text middle is 85, and a drawable 30 pixels tall moves up by 15 to start at 70.
        int transY = ((y +  fm.descent + y + fm.ascent) / 2 -
                      b.getBounds().bottom/2);

        canvas.save();
        // When the baseline equals the line bottom, the drawable is drawn from the line top
        // instead of being centred.
        if (y == bottom) {
            canvas.translate(x, top);
        } else {
            canvas.translate(x, transY);
        }
        b.draw(canvas);
        canvas.restore();
    }
    }
}
