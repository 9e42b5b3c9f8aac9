/*
 * Draws a dial sized to the smaller side of the view: a grey ring, and a teal arc that starts at
 * twelve o'clock and sweeps clockwise by currentValue percent. The value with a percent sign sits
 * at the centre, with secondaryText below it. The setters only store values, which the view shows
 * on its next draw.
 */
package boost.ram.boosterfree.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: a ring with an arc for a percentage, the percentage in the middle and a short text
 * under it.
 */
public class RadialProgressWidget extends View {

    private int currentValue = 0;
    private String secondaryText = "";

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RadialProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0, 150, 136));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Percent, 0 to 100.
     */
    public void setCurrentValue(int percent) {
        // Nothing here clamps the value or invalidates the view.
        currentValue = percent;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setSecondaryText(String text) {
        secondaryText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the radius, so taking a full stroke off half the size keeps the
        // ring inside the view; a 240 px square gives stroke 20, radius 100 and an outer edge 110
        // from the centre.
        float radius = size / 2 - stroke;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // A value of 26 sweeps 93.6 degrees; the float factor keeps the product from integer
        // truncation.
        canvas.drawArc(oval, -90, 360f * currentValue / 100, false, arcPaint);

        textPaint.setTextSize(size / 5);
        canvas.drawText(currentValue + "%", cx, cy, textPaint);
        textPaint.setTextSize(size / 12);
        canvas.drawText(secondaryText, cx, cy + size / 7, textPaint);
    }
}
