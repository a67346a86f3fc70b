/*
 * Carries the id, avatar and name of a to-do item's source and can be passed through a Parcel.
 * Identity rests on the id alone: equals and hashCode ignore the avatar and name, so two sources
 * with the same id, or both with null ids, count as equal.
 */
package com.jallaza.todo.source.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TodoSource implements Parcelable {
    private String sourceId;
    private String sourceAvatar;
    private String sourceName;


    public String getSourceId() {
        return sourceId;
    }

    public String getSourceAvatar() {
        return sourceAvatar;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceAvatar(String sourceAvatar) {
        this.sourceAvatar = sourceAvatar;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public TodoSource() {
    }

    protected TodoSource(Parcel in) {
        // The read order must match writeToParcel: id, then avatar, then name.
        sourceId = in.readString();
        sourceAvatar = in.readString();
        sourceName = in.readString();
    }

    public static final Creator<TodoSource> CREATOR = new Creator<TodoSource>() {
        @Override
        public TodoSource createFromParcel(Parcel in) {
            return new TodoSource(in);
        }

        @Override
        public TodoSource[] newArray(int size) {
            return new TodoSource[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeString(sourceAvatar);
        dest.writeString(sourceName);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TodoSource)) return false;
        TodoSource todoSource = (TodoSource) obj;
        // A null id equals another null id and never equals a non-null id.
        return sourceId == null ? todoSource.sourceId == null : sourceId.equals(todoSource.sourceId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, so a null id hashes to 0.
        return sourceId == null ? 0 : sourceId.hashCode();
    }
}
