/*
 * Binds MarkVoice items in a multitype list to a voice-mark row. The shared MarkViewHolder setters
 * fill in the name, time and click callback. The clip length is then clamped, shown as a seconds
 * label and passed to the VoiceImageView through setDuring.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkVoice;
import com.jallaza.im.view.VoiceImageView;

import me.drakeet.multitype.ItemViewBinder;

public class VoiceViewBinder extends ItemViewBinder<MarkVoice, VoiceViewBinder.ViewHolder> {
    private OnItemClick onItemClick;
    public VoiceViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected VoiceViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mark_voice , parent, false);
        return new VoiceViewBinder.ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull VoiceViewBinder.ViewHolder holder, @NonNull MarkVoice item ) {
        holder.setMarkerName(item);
        holder.setMarkerTime(item);
        holder.setOnItemClick(onItemClick, item);

        // Clamps the length: zero or negative hides the label and gives the bubble 30, while 60 or
        // more becomes 60. For example, 75 shows a label of 60 followed by a double-quote mark,
        // and -1 shows no label.
        int time =  item.getTime();

        // The label is made visible first because holders are recycled, and an earlier bind may
        // have hidden it.
        holder.voiceTime.setVisibility(View.VISIBLE);
        if(time <= 0){
            holder.voiceTime.setVisibility(View.GONE);
            time = 30;
        }else if(time >= 60){
            time = 60;
        }

        holder.voiceTime.setText(time+"\"");
        holder.voiceShow.setDuring(time);
    }

    public static class ViewHolder extends MarkViewHolder {

        TextView voiceTime;
        VoiceImageView voiceShow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            voiceTime = itemView.findViewById(R.id.chatting_voice_time);
            voiceShow = itemView.findViewById(R.id.chatting_voice_content);
        }
    }
}
