package app.pay.flow.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.paysdk.R;
import com.caltelix.paysdk.model.PayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of pay types on the pay sheet; one is checked at a time. A tap on a row goes to
 * payClickListener with the row's position.
 */
public class PayPanel extends RecyclerView.Adapter<PayPanel.PayTypeHolder> {

    public List<PayInfo.PayType> payTypes = new ArrayList<>();
    public PayPanelListener payClickListener;

    public void setSelectedIndex(int index) {
        for (int i = 0; i < payTypes.size(); i++) {
            payTypes.get(i).checked = i == index;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PayTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_sdk_item_pay_type, parent, false);
        return new PayTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayTypeHolder holder, int position) {
        PayInfo.PayType payType = payTypes.get(position);
        holder.name.setText(payType.payTypeName);
        holder.check.setChecked(payType.checked);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (payClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                payClickListener.onPayTypeClick(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    public static class PayTypeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RadioButton check;

        PayTypeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.pay_type_name);
            check = itemView.findViewById(R.id.pay_type_check);
            check.setClickable(false);
        }
    }

    public interface PayPanelListener {
        void onPayTypeClick(int position);
    }
}
