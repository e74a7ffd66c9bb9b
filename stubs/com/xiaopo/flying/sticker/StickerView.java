/*
 * Stand-in for the sticker library's StickerView: it draws every sticker it holds, each at half
 * the view's shorter side, the first in the centre and each next one a step lower and to the right.
 * The newest sticker has a mark around it while editing, left out once the view is locked.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    /** Set when the view is drawn for a capture, without the editing mark. */
    private boolean locked;
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private final Paint markPaint = new Paint();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4);
        markPaint.setColor(Color.WHITE);
    }

    public void addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight()) / 2;
        for (int index = 0; index < stickers.size(); index++) {
            DrawableSticker sticker = stickers.get(index);
            float scale = Math.min((float) size / sticker.getWidth(), (float) size / sticker.getHeight());
            int width = (int) (sticker.getWidth() * scale), height = (int) (sticker.getHeight() * scale);
            int left = (getWidth() - width) / 2 + index * size / 8, top = (getHeight() - height) / 2 + index * size / 8;
            Rect bounds = new Rect(left, top, left + width, top + height);
            sticker.draw(canvas, bounds);
            if (!locked && index == stickers.size() - 1) canvas.drawRect(bounds, markPaint);
        }
    }
}
