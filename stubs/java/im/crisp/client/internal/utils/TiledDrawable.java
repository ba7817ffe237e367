// Stands in for the chat SDK's TiledDrawable (utils.TiledDrawable): a drawable repeated over the bounds.
package im.crisp.client.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class TiledDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TiledDrawable(Drawable tile, Shader.TileMode mode) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, tile.getIntrinsicWidth()),
                Math.max(1, tile.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        tile.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        tile.draw(canvas);
        paint.setShader(new BitmapShader(bitmap, mode, mode));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
