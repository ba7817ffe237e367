// Stands in for the chat SDK's DelayedLoadingImageView (utils.DelayedLoadingImageView): an image view that downloads its picture.
package im.crisp.client.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import im.crisp.client.Crisp;
import im.crisp.client.internal.network.NetworkManager;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/** Shows nothing until the picture at its URL has been downloaded. */
public class DelayedLoadingImageView extends AppCompatImageView {

    private String url;

    public DelayedLoadingImageView(Context context) {
        super(context);
    }

    public String getImageURL() {
        return url;
    }

    public void setImageURL(String url) {
        this.url = url;
        setImageDrawable(null);
        NetworkManager.createHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {}

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (InputStream body = response.body().byteStream()) {
                    final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(body) : null;
                    if (bitmap != null) {
                        // Only the picture of the URL last set is shown.
                        Crisp.runOnMainThread(() -> {
                            if (url.equals(DelayedLoadingImageView.this.url)) {
                                setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
        });
    }
}
