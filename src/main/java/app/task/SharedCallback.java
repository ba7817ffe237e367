/*
 * Works as a multi-purpose callback holding one target object and an int kind, used as a mapper,
 * player event forwarder, buffer owner, task continuation, failure listener, LiveData observer and
 * animation callback. apply either runs a SQL string on a database (kind 0) or, for any other
 * kind, POSTs a gzip-compressed JSON body through HttpURLConnection and maps the outcome to an
 * HttpResponse. onChanged switches on kind to update the order-details, saved-card, wallet or
 * logout UI. The remaining methods ignore kind and cast target to the type their interface needs,
 * so pairing a target with the wrong method throws ClassCastException. Checked exceptions leave
 * apply unchecked through rethrow.
 */
package app.task;

import android.animation.Animator;
import android.view.View;
import android.widget.Toast;

import androidx.arch.core.util.Function;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.config.RemoteConfigManager;

import ist.swh.pazarapp.R;
import ist.swh.pazarapp.activities.DetailsOrderActivity;
import ist.swh.pazarapp.activities.SavedCreditsActivity;
import ist.swh.pazarapp.activities.WalletTransactionsActivity;
import ist.swh.pazarapp.models.BagModel;
import ist.swh.pazarapp.models.CouponModel;
import ist.swh.pazarapp.models.CreditCardModel;
import ist.swh.pazarapp.models.OrderModel;
import ist.swh.pazarapp.models.PaymentMethodModel;

import app.fragments.LogoutDialog;
import app.ui.recycler.OrderItemAdapter;
import app.util.AppUtils;
import app.viewholder.ProductViewHolder;

import com.google.firebase.encoders.EncodingException;

import logging.Logger;

import network.ApiRequest;

import pooling.PooledDecoder;

import responses.ResponseParser;

import sqlite.Database;

import strings.StringUtils;

import transport.TransportBackend;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Callback shared by several call sites; {@code kind} selects what it does with {@code target}. */
public final class SharedCallback implements Function, ListenerSet.IterationFinishedEvent, OutputBuffer.Owner,
        Continuation, OnFailureListener, androidx.lifecycle.Observer, YoYo.AnimatorCallback {
    /**
     * Read only by apply and onChanged; the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Cast differently by each method: a String or TransportBackend in apply; a PooledDecoder,
     * screen or dialog, TaskCompletionSource, Player, ProductViewHolder or RemoteConfigManager
     * elsewhere.
     */
    public final Object target;

    // Mapper
    @Override public final Object apply(Object input) {
        // The whole body is wrapped so that IOExceptions from opening the connection or reading
        // the response escape unchecked through rethrow.
        try {
            switch (kind) {
                case 0: {
                    // Here the input is a Database. The statement runs and null is returned, since
                    // only the side effect matters.
                    String sql = (String) target;
                    ((Database) input).execSql(sql);
                    return null;
                }
                default: {
                    TransportBackend backend = (TransportBackend) target;
                    TransportBackend.HttpRequest request = (TransportBackend.HttpRequest) input;
                    Objects.requireNonNull(backend);
                    Logger.logDebugFormat("CctTransportBackend", "Making request to: %s", request.url);
                    // openConnection only prepares the connection. No network traffic happens
                    // until getOutputStream below.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms. The read timeout comes from the
                    // backend instance.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed, so 301, 302 and 307 can be returned to the
                    // caller with their Location header instead of being chased here.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    // The body is sent gzip-compressed and the server is allowed to answer in
                    // gzip. The response branch checks Content-Encoding before it decompresses.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is added only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }

                    try {
                        OutputStream o = httpURLConnection.getOutputStream();
                        try {
                            // The encoder writes JSON through a BufferedWriter and an
                            // OutputStreamWriter using the default charset, then through gzip into
                            // the connection stream.
                            GZIPOutputStream g = new GZIPOutputStream(o);
                            try {
                                backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(g)));
                            } catch (Throwable j) {
                                try {
                                    g.close();
                                } catch (Throwable k) {
                                    j.addSuppressed(k);
                                }
                                throw j;
                            }
                            // Closing the gzip stream writes its trailer and closes the connection
                            // stream under it, completing the body before the response code is
                            // asked for.
                            g.close();
                        } catch (Throwable j) {
                            if (o != null) {
                                try {
                                    o.close();
                                } catch (Throwable k) {
                                    j.addSuppressed(k);
                                }
                            }
                            throw j;
                        }
                        if (o != null) o.close();
                    } catch (ConnectException | UnknownHostException e4) {
                        Logger.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e4);
                        return new TransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e2) {
                        Logger.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                        return new TransportBackend.HttpResponse(400, null, 0L);
                    }
                    // failures while reading the response are passed on to the caller
                    int responseCode = httpURLConnection.getResponseCode();
                    // Logs the status and the two headers before branching, whatever the outcome.
                    Logger.logTransportInfo("Status Code: " + responseCode);
                    Logger.logTransportInfo("Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    Logger.logTransportInfo("Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // Redirect codes return the Location header as a URL. Any other code besides
                    // 200 returns only the code, so 503 gives HttpResponse(503, null, 0). A 200
                    // response is parsed for the wait time.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new TransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        InputStream inputStream = httpURLConnection.getInputStream();
                        TransportBackend.HttpResponse response;
                        try {
                            // Decompresses only when the server reports gzip; otherwise the raw
                            // stream is read.
                            InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // Only nextRequestWaitMillis is kept from the parsed response; the
                                // reader is not closed separately from the streams below.
                                long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(inputStream2))).nextRequestWaitMillis;
                                response = new TransportBackend.HttpResponse(responseCode, null, waitMillis);
                            } catch (Throwable j) {
                                if (inputStream2 != null) {
                                    try {
                                        inputStream2.close();
                                    } catch (Throwable k) {
                                        j.addSuppressed(k);
                                    }
                                }
                                throw j;
                            }
                            if (inputStream2 != null) inputStream2.close();
                        } catch (Throwable j) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable k) {
                                    j.addSuppressed(k);
                                }
                            }
                            throw j;
                        }
                        if (inputStream != null) inputStream.close();
                        return response;
                    } else {
                        // If the Location header is absent, building the URL throws, and that
                        // exception leaves through the outer catch.
                        return new TransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                }
            }
        } catch (Throwable _throw) {
            // Keeps the original exception type, checked or not, instead of wrapping it.
            throw rethrow(_throw);
        }
    }

    // OutputBuffer.Owner
    @Override public final void releaseOutputBuffer(OutputBuffer buffer) {
        // Returns the buffer to the decoder's pool. Flags and content are cleared first so a
        // reused buffer carries no data from its earlier use. kind is not consulted.
        PooledDecoder decoder = (PooledDecoder) target;
        PooledDecoder.PooledBuffer pooledBuffer = (PooledDecoder.PooledBuffer) buffer;
        Objects.requireNonNull(decoder);
        pooledBuffer.flags = 0;
        pooledBuffer.content = null;
        decoder.availableBuffers.add(pooledBuffer);
    }

    // androidx.lifecycle.Observer callback
    @SuppressWarnings("unchecked") @Override public final void onChanged(Object t) {
        // The default branch covers every kind other than 6, 7 and 8 and expects a LogoutDialog
        // with an Integer code.
        switch (kind) {
            default: {
                LogoutDialog logoutDialog = (LogoutDialog) target;
                // Unboxing for the comparison means a null code throws NullPointerException.
                Integer resultCode = (Integer) t;
                logoutDialog.showProgress(false);
                // Only 401 calls handleUnauthorized. The progress indicator is hidden for every
                // code.
                if (resultCode == 401) logoutDialog.handleUnauthorized();
                break;
            }
            case 7: //DELETE_CARD
            {
                SavedCreditsActivity savedCreditsActivity = (SavedCreditsActivity) target;
                CreditCardModel creditCardToDelete;
                // Matching relies on CreditCardModel equality. If the card is not in the list,
                // nothing is removed, but the empty state is still refreshed.
                creditCardToDelete = ((CreditCardModel) t);
                savedCreditsActivity.showProgress(false);
                if (savedCreditsActivity.creditCards.contains(creditCardToDelete)) {
                    // The index is taken before removal so notifyItemRemoved points at the row
                    // that was removed.
                    int index = savedCreditsActivity.creditCards.indexOf(creditCardToDelete);
                    savedCreditsActivity.creditCards.remove(index);
                    savedCreditsActivity.adapter.notifyItemRemoved(index);
                }
                savedCreditsActivity.updateEmptyState();
                break;
            }
            case 8: {
                WalletTransactionsActivity walletTransactionsActivity = (WalletTransactionsActivity) target;
                Integer responseCode;
                responseCode = (Integer) t;
                walletTransactionsActivity.binding.progressLayout.container.setVisibility(View.GONE);
                // The progress overlay is hidden for every code. Only 401 warns,
                // clears the session and closes the screen.
                if (responseCode == 401) {
                    Toast.makeText(walletTransactionsActivity, walletTransactionsActivity.getString(R.string.logged_out_warning), Toast.LENGTH_LONG).show();
                    AppUtils.clearSession(walletTransactionsActivity);
                    walletTransactionsActivity.finish();
                }
                break;
            }
            case 6: {
                // Fills the order details screen from an OrderModel. The content layout becomes
                // visible only at the end, after every field is set.
                DetailsOrderActivity detailsOrderActivity = (DetailsOrderActivity) target;
                OrderModel orderModel = (OrderModel) t;
                detailsOrderActivity.binding.progressLayout.container.setVisibility(View.GONE);
                detailsOrderActivity.binding.orderIdText.setText(String.format(detailsOrderActivity.getString(R.string.details_order_id), orderModel.getId()));
                detailsOrderActivity.binding.headerTotalText.setText(AppUtils.formatPrice(detailsOrderActivity, orderModel.getTotal()));
                detailsOrderActivity.binding.orderDateText.setText(String.format(detailsOrderActivity.getString(R.string.details_order_date), orderModel.getDate()));
                String orderStatusId = orderModel.getStatusId();
                String orderStatusTitle = orderModel.getStatus();
                detailsOrderActivity.statusText.setText(orderStatusTitle);
                // Status id "4" colours the status red and "3" colours it green. Any other id
                // keeps the text view's existing colour.
                if (orderStatusId.contentEquals("4")) {
                    detailsOrderActivity.statusText.setTextColor(ContextCompat.getColor(detailsOrderActivity, R.color.red));
                } else if (orderStatusId.contentEquals("3")) {
                    detailsOrderActivity.statusText.setTextColor(ContextCompat.getColor(detailsOrderActivity, R.color.green));
                }
                // Source id "3" hides the whole address layout, which also skips setting the
                // delivery time text.
                if (orderModel.getSourceID().contentEquals("3")) {
                    detailsOrderActivity.binding.addressLayout.setVisibility(View.GONE);
                } else {
                    detailsOrderActivity.binding.addressTitleText.setText(orderModel.getAddressTitle());
                    // Floor and apartment are parsed as ints for the format string, so a
                    // non-numeric or null value throws here.
                    detailsOrderActivity.binding.addressDescriptionText.setText(String.format(detailsOrderActivity.getResources().getString(R.string.address_row_description),
                            orderModel.getAddressNeighborhood(),
                            orderModel.getAddressBlock(),
                            Integer.parseInt(orderModel.getAddressFloor()),
                            Integer.parseInt(orderModel.getAddressApartment()),
                            orderModel.getAddressCity(),
                            orderModel.getAddressDistrict()));
                    // Without a delivery time model, only the delivery date is shown.
                    if (orderModel.getDeliveryTimeModel() != null) {
                        detailsOrderActivity.deliveryTimeText.setText(String.format(detailsOrderActivity.getString(R.string.details_order_date_and_time_text),
                                orderModel.getDeliveryDate(),
                                orderModel.getDeliveryTimeModel().getFromTime(),
                                orderModel.getDeliveryTimeModel().getToTime()));
                    } else {
                        detailsOrderActivity.deliveryTimeText.setText(orderModel.getDeliveryDate());
                    }
                }
                //set note
                String note = orderModel.getNote();
                // A null note, an empty note or a single space count as no note and hide the
                // label, the text and the divider.
                if (note != null && !note.isEmpty() && !note.contentEquals(" ")) {
                    detailsOrderActivity.noteText.setText(note);
                } else {
                    //hide views
                    detailsOrderActivity.binding.noteLabelText.setVisibility(View.GONE);
                    detailsOrderActivity.noteText.setVisibility(View.GONE);
                    detailsOrderActivity.binding.noteDivider.setVisibility(View.GONE);
                }
                //set payment
                final PaymentMethodModel paymentModel = orderModel.getPaymentMethodModel();
                // Payment, bag and coupon are each filled only when present. A missing bag or
                // coupon leaves its layout at whatever visibility it already had.
                if (paymentModel != null) {
                    detailsOrderActivity.binding.paymentNameText.setText(paymentModel.getName());
                    // The image path is appended to the uploads base URL and loaded into
                    // paymentImage.
                    Glide.with(detailsOrderActivity)
                            .load(StringUtils.newBuilder(ApiRequest.UPLOADS_URL)
                                    .append(paymentModel.getImage()).toString())
                            .into(detailsOrderActivity.binding.paymentImage);
                }
                //set bag fees
                final BagModel bag = orderModel.getBagModel();
                if (bag != null) {
                    detailsOrderActivity.binding.bagLayout.setVisibility(View.VISIBLE);
                    detailsOrderActivity.binding.bagNameText.setText(String.format(detailsOrderActivity.getString(R.string.details_order_bag), bag.getName()));
                    detailsOrderActivity.binding.bagPriceText.setText(AppUtils.formatPrice(detailsOrderActivity, bag.getPrice()));
                }
                //set coupon
                final CouponModel coupon = orderModel.getCouponModel();
                if (coupon != null) {
                    detailsOrderActivity.binding.couponLayout.setVisibility(View.VISIBLE);
                    detailsOrderActivity.binding.couponCodeText.setText(coupon.getCode());
                    // The coupon value is shown with a leading minus; a value formatted as some
                    // price p is displayed as "-p".
                    String val = String.format("-%s", AppUtils.formatPrice(detailsOrderActivity, coupon.getValue()));
                    detailsOrderActivity.binding.couponValueText.setText(val);
                }
                //set online total
                double onlineTotal = orderModel.getOnlineTotal();
                // The online total row appears only for positive amounts and the wallet row only
                // for negative ones. For example, a wallet total of -12.5 is shown, while 0 is
                // not.
                if (onlineTotal > 0) {
                    detailsOrderActivity.binding.onlineTotalLayout.setVisibility(View.VISIBLE);
                    detailsOrderActivity.binding.onlineTotalText.setText(AppUtils.formatPrice(detailsOrderActivity, onlineTotal));
                }
                //set wallet total
                double walletTotal = orderModel.getWalletTotal();
                if (walletTotal < 0) {
                    detailsOrderActivity.binding.walletTotalLayout.setVisibility(View.VISIBLE);
                    detailsOrderActivity.binding.walletTotalText.setText(AppUtils.formatPrice(detailsOrderActivity, walletTotal));
                }
                //pricing summary
                detailsOrderActivity.binding.subtotalText.setText(AppUtils.formatPrice(detailsOrderActivity, orderModel.getSubtotal()));
                detailsOrderActivity.binding.taxesText.setText(AppUtils.formatPrice(detailsOrderActivity, orderModel.getTaxes()));
                detailsOrderActivity.binding.shippingText.setText(AppUtils.formatPrice(detailsOrderActivity, orderModel.getShipping()));
                detailsOrderActivity.binding.totalDueText.setText(AppUtils.formatPrice(detailsOrderActivity, orderModel.getTotalDue()));
                detailsOrderActivity.binding.totalText.setText(AppUtils.formatPrice(detailsOrderActivity, orderModel.getTotal()));
                // Replaces the adapter's item list and redraws all rows, rather than diffing them.
                OrderItemAdapter adapter = detailsOrderActivity.productsAdapter;
                adapter.items = orderModel.getProductsList();
                adapter.notifyDataSetChanged();
                detailsOrderActivity.binding.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Continuation
    @SuppressWarnings("unchecked") @Override public final Object then(Task task) {
        // Copies the task's outcome into the source. The trySet calls do nothing if the source has
        // already completed. A task that is not successful and has no exception, such as a
        // cancelled one, makes requireNonNull throw.
        TaskCompletionSource<Object> taskCompletionSource = (TaskCompletionSource<Object>) target;
        if (task.isSuccessful()) taskCompletionSource.trySetResult(task.getResult());
        else taskCompletionSource.trySetException(Objects.requireNonNull(task.getException()));
        return null;
    }

    /**
     * The argument order is target first, then kind.
     */
    public SharedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards one batch of player events, wrapping the flags as Player.Events.
     */
    @Override public final void invoke(Object listener, ExoFlags flags) {
        // The target must be the Player and the listener a Player.Listener; each call creates a
        // new Events wrapper.
        Player player = (Player) target;
        ((Player.Listener) listener).onEvents(player, new Player.Events(flags));
    }

    /**
     * Ignores the animator argument and makes the bound holder's cart layout visible.
     */
    @Override public final void call(Animator animator) {
        ((ProductViewHolder) target).cartLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the manager and the exception on to RemoteConfigManager.b unchanged.
     */
    @Override public final void onFailure(Exception exception) {
        RemoteConfigManager.b((RemoteConfigManager) target, exception);
    }

    /**
     * Same unchecked rethrow helper that apply uses to pass checked exceptions on.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
