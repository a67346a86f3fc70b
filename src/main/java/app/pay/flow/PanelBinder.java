package app.pay.flow;

import com.caltelix.paysdk.PayListActivity;

import app.pay.flow.ui.PayPanel;

/**
 * Holds the list page and the panel whose listener this is.
 */
public class PanelBinder implements PayPanel.PayPanelListener {

    public final PayListActivity activity;
    public final PayPanel panel;

    public PanelBinder(PayListActivity activity, PayPanel panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onPayTypeClick(int position) {
        activity.selectedPayType = panel.payTypes.get(position);
        panel.setSelectedIndex(position);
    }
}
