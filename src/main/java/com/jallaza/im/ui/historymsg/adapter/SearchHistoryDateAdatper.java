/*
 * Shows one row per month for picking a date in message history. Each row labels its year and
 * month and passes its MonthBean to a HistoryMonthView. Day taps are forwarded to the registered
 * listener only when the month view reports that the day has data.
 */
package com.jallaza.im.ui.historymsg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.historymsg.MonthBean;
import com.jallaza.im.ui.historymsg.view.HistoryMonthView;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDateAdatper extends RecyclerView.Adapter<SearchHistoryDateAdatper.VH> {
    /**
     * Stays null until the first setData call, and getItemCount reports zero until then.
     */
    private List<MonthBean> mData;
    private Context mContext;
    private OnDateItemClickListener mListener;

    /**
     * Copies the given months into the adapter's own list and rebinds every row.
     */
    public void setData(List<MonthBean> data) {
        if(mData==null){
            mData= new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public SearchHistoryDateAdatper(Context context) {
        mContext=context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_date_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        MonthBean bean = mData.get(position);
        // The label is getYear(), then the year_start string, then getMonth(), then the month_end
        // string.
        holder.mTvDate.setText(bean.getYear()+mContext.getString(R.string.year_start)+bean.getMonth()+mContext.getString(R.string.month_end));
        holder.monthView.setData(bean);
        // Without a listener, no tap handler is attached. Call setOnDateItemClickListener before
        // setData, or rows bound earlier stay without one until they are rebound.
        if(mListener==null){
            return;
        }
        holder.monthView.setOnDateClickListener((isHasData, year, month, day) -> {
            // Taps on days that the month view marks as having no data are dropped.
            if(isHasData){
                mListener.OnDateItemClick(year,month,day);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    public static class VH extends RecyclerView.ViewHolder{
        private TextView mTvDate;
        private HistoryMonthView monthView;

        public VH(@NonNull View itemView) {
            super(itemView);
            mTvDate=itemView.findViewById(R.id.tv_date_item_history_date);
            monthView=itemView.findViewById(R.id.month_view_item_history_date);
        }
    }

    public interface OnDateItemClickListener{
        void OnDateItemClick(int year,int month,int day);
    }

    public void setOnDateItemClickListener(OnDateItemClickListener listener){
        mListener=listener;
    }

}
