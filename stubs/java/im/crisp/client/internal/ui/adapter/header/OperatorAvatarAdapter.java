// Stands in for the chat SDK's OperatorAvatarAdapter (ui.adapter.header): the header's row of operator avatars.
package im.crisp.client.internal.ui.adapter.header;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.core.AvatarLoader;
import im.crisp.client.internal.model.Operator;
import im.crisp.client.internal.utils.DimensionUtils;

import java.util.List;

public final class OperatorAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AVATAR_SIZE_DP = 26;

    private final Activity activity;
    private final List<Operator> operators;

    public OperatorAvatarAdapter(Activity activity, List<Operator> operators) {
        this.activity = activity;
        this.operators = operators;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.crisp_row_operator_avatar, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvatarLoader.getInstance().load((ImageView) holder.itemView, (int) DimensionUtils.dpToPx(AVATAR_SIZE_DP), operators.get(position));
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }
}
