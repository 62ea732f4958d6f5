package com.peltaza.androidapp.view.VerificationCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The login picture code: four random digits drawn in random colours and tilts over a few noise
 * lines. isEquals tells whether a typed code matches the one shown; refresh draws a new one.
 */
public class ValidationCode extends View {

    private static final int LENGTH = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    private long drawSeed;

    public ValidationCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        refresh();
    }

    /**
     * Picks a new random code and redraws.
     */
    public void refresh() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(random.nextInt(10));
        }
        code = sb.toString();
        // The colours, tilts and lines come from this seed, so redraws of one code look the same.
        drawSeed = random.nextLong();
        invalidate();
    }

    public boolean isEquals(String input) {
        return code.equals(input);
    }

    private static int randomColor(Random random) {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Random random = new Random(drawSeed);
        canvas.drawColor(0xFFEEEEEE);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor(random));
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        float cell = (float) width / LENGTH;
        float baseline = height / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < LENGTH; i++) {
            float cx = cell * i + cell / 2;
            paint.setColor(randomColor(random));
            canvas.save();
            canvas.rotate(random.nextInt(41) - 20, cx, height / 2f);
            canvas.drawText(String.valueOf(code.charAt(i)), cx, baseline, paint);
            canvas.restore();
        }
    }
}
