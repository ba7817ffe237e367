// Stand-in for Play asset-delivery's follow-up work after a pack promotion.
package app.util;

import java.io.File;

public final class PackRunnable implements Runnable {
    public final PackPromoter promoter;
    public final PackPromotion promotion;
    public final int kind;

    public PackRunnable(PackPromoter promoter, PackPromotion promotion, int kind) {
        this.promoter = promoter;
        this.promotion = promotion;
        this.kind = kind;
    }

    /** Removes the source location's directory once the move has left it empty. */
    @Override
    public void run() {
        File source = promoter.storage.getPackDirectory(promotion.packName, promotion.sourceLocation, promotion.packVersion);
        source.getParentFile().delete();
    }
}
