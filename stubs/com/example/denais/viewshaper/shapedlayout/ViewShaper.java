package com.example.denais.viewshaper.shapedlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the "ViewShaper" shaped layout (com.example.denais.viewshaper, not served by any registry): a
 * FrameLayout whose drawing is clipped to the path its {@link #getShaper() shaper} draws for the view's size.
 */
public abstract class ViewShaper extends FrameLayout {

    /** Draws the outline of a view of the given size. */
    public interface ShapePathProvider {
        Path createPath(int width, int height);
    }

    public ViewShaper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public abstract ShapePathProvider getShaper();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ShapePathProvider shaper = getShaper();
        if (shaper == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(shaper.createPath(getWidth(), getHeight()));
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
