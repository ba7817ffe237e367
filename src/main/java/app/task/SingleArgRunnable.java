/*
 * Runs one of eleven deferred actions chosen by kind, casting the single stored target to the type
 * each branch expects. Several branches call one method on a library object. The app-side branches
 * shake the checkout terms layout, refresh the cart's delivery minimum, hide the home address
 * label, and load the next page of brand products.
 */
package app.task;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DashRefresh;

import app.fragments.BrandProductsFragment;
import app.fragments.CartFragment;
import app.fragments.HomeFragment;
import app.fragments.PagingScrollListener;
import effects.DelayedScrollTask;
import ist.swh.pazarapp.activities.CheckoutActivity;

import java.util.Objects;

import v4.y0_2;

public final class SingleArgRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleArgRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CallbackHolder callbackHolder = (CallbackHolder) target;
                Store.Callback callbacks = callbackHolder.callback;
                callbacks.invoke();
                return;
            }
            case 1: {
                y0_2 instance = (y0_2) target;
                instance.d();
                return;
            }
            case 2: {
                a5.a_2 instance = (a5.a_2) target;
                instance.c(null);
                return;
            }
            case 3: {
                x5.ProgressiveMediaPeriod owner = (x5.ProgressiveMediaPeriod) target;
                // When T is true the branch does nothing; otherwise t must already be set, or
                // requireNonNull throws NullPointerException.
                if (!owner.T) {
                    SequenceableLoader.Callback<x5.ProgressiveMediaPeriod> callback = owner.t;
                    Objects.requireNonNull(callback);
                    callback.onContinueLoadingRequested(owner);
                    return;
                }
                return;
            }
            case 4: {
                DashMediaSource dashMediaSource = (DashMediaSource) target;
                DashRefresh.F(dashMediaSource);
                return;
            }
            case 5: {
                c6.n_2 instance = (c6.n_2) target;
                // J is set before D() so that D already sees it as true.
                instance.J = true;
                instance.D();
                return;
            }
            case 6: {
                im.crisp.client.internal.utils.b_2.a_2 task = (im.crisp.client.internal.utils.b_2.a_2) target;
                task.c();
                return;
            }
            case 7: {
                CheckoutActivity checkoutActivity = (CheckoutActivity) target;
                // Shakes the terms layout for 800 ms, starting at once on playOn.
                YoYo.with(Techniques.Shake).
                        duration(800L).
                        playOn(checkoutActivity.termsLayout);
                return;
            }

            case 8:{
                CartFragment fragment = (CartFragment) target;
                // Reads every stored address on whatever thread runs this; with none stored, the
                // minimum is left unchanged and no scroll task is posted.
                if(!fragment.getHostActivity().database.addressDao().getAll().isEmpty()){
                    fragment.minPriceForDelivery = fragment.address.getMinimumShippingAmount();
                    // The follow-up DelayedScrollTask is posted to the UI thread instead of
                    // running here.
                    fragment.getHostActivity().runOnUiThread(new DelayedScrollTask(fragment, 8));
                }
                return;
            }

            case 9 :
                HomeFragment mFragment = (HomeFragment) target;
                // GONE also frees the label's space in the layout, unlike INVISIBLE.
                mFragment.addressTextView.setVisibility(View.GONE);
                return;

            default: {
                BrandProductsFragment fragment = ((PagingScrollListener) target).fragment;
                // page advances only while it is below pageCount. For example, page 2 of 3 becomes
                // 3 and loads, while page 3 of 3 does nothing, so no request goes past the last
                // page.
                if (fragment.page < fragment.pageCount) {
                    fragment.page++;
                    fragment.loadProducts();
                }
            }
        }
    }
}
